/*
 * Listener for drawable changes on a zoomable image that keeps a reference to the image detail
 * fragment and takes no action when the drawable changes.
 */
package cn.tormerio.weishang.weidian.product;

import android.graphics.drawable.Drawable;

final class ProductImageDrawableListener implements it.sephiroth.android.library.imagezoom.ImageViewTouchBase.OnDrawableChangedListener {
	
	final Product_ImageDetailFragment product_imagedetailfragment;
	
	ProductImageDrawableListener(Product_ImageDetailFragment product_imagedetailfragment){
		this.product_imagedetailfragment=product_imagedetailfragment;
	}

	@Override
	public void onDrawableChanged(Drawable drawable) {
	}
}
