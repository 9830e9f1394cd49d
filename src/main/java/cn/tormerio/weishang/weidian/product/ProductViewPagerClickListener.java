package cn.tormerio.weishang.weidian.product;

import android.view.View;

/**
 * 滑动显示的ViewPager的图片项单击监听
 */
final class ProductViewPagerClickListener implements View.OnClickListener{
	
	final ProductViewPagerAdapter adapter;
	final int position;
	
	ProductViewPagerClickListener(ProductViewPagerAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public final void onClick(View view) {
		// Clicks are dropped when no image listener is set. The position is the page index fixed
		// at construction.
		if(this.adapter.onImageClickListener!=null){
			this.adapter.onImageClickListener.click(this.position);
		}	
	}	
}
