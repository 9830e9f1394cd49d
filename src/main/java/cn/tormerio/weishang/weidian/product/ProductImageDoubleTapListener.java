package cn.tormerio.weishang.weidian.product;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

final class ProductImageDoubleTapListener implements ImageViewTouch.OnImageViewTouchDoubleTapListener {
	
	final Product_ImageDetailFragment product_imagedetailfragment;

	ProductImageDoubleTapListener(Product_ImageDetailFragment paramProduct_ImageDetailFragment){
		this.product_imagedetailfragment=paramProduct_ImageDetailFragment;
	}

	@Override
	public void onDoubleTap() {
	}
}
