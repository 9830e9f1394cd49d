package cn.tormerio.weishang.weidian.product;

final class ProductImageSingleTapListener implements it.sephiroth.android.library.imagezoom.ImageViewTouch.OnImageViewTouchSingleTapListener {
	
	final Product_ImageDetailFragment product_imagedetailfragment;
	
	ProductImageSingleTapListener(Product_ImageDetailFragment paramProduct_ImageDetailFragment){
		this.product_imagedetailfragment=paramProduct_ImageDetailFragment;
	}

	@Override
	public void onSingleTapConfirmed() {
	}
}
