/*
 * View holder for a gallery row, keeping its image view together with the owning adapter.
 */
package cn.tormerio.weishang.weidian.product;

import android.widget.ImageView;

final class ProductGalleryHolder{
	
	final ProductGalleryListAdapter adapter;
	ImageView imageView;
	
	ProductGalleryHolder(ProductGalleryListAdapter adapter){
		this.adapter=adapter;
	}
}
