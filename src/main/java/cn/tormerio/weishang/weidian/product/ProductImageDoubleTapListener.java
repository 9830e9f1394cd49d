/*
 * Double-tap listener for a zoomable image that keeps a reference to the image detail fragment but
 * takes no action when a double tap arrives.
 */
package cn.tormerio.weishang.weidian.product;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

final class ProductImageDoubleTapListener implements ImageViewTouch.OnImageViewTouchDoubleTapListener {
	
	final Product_ImageDetailFragment product_imagedetailfragment;

	ProductImageDoubleTapListener(Product_ImageDetailFragment product_imagedetailfragment){
		this.product_imagedetailfragment=product_imagedetailfragment;
	}

	@Override
	public void onDoubleTap() {
	}
}
