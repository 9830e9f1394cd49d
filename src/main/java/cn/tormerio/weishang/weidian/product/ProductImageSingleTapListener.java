/*
 * Single-tap listener for a zoomable image that keeps a reference to the image detail fragment and
 * takes no action on a confirmed tap.
 */
package cn.tormerio.weishang.weidian.product;

final class ProductImageSingleTapListener implements it.sephiroth.android.library.imagezoom.ImageViewTouch.OnImageViewTouchSingleTapListener {
	
	final Product_ImageDetailFragment product_imagedetailfragment;
	
	ProductImageSingleTapListener(Product_ImageDetailFragment product_imagedetailfragment){
		this.product_imagedetailfragment=product_imagedetailfragment;
	}

	@Override
	public void onSingleTapConfirmed() {
	}
}
