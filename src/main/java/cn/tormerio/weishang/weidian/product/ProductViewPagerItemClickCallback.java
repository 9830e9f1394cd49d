package cn.tormerio.weishang.weidian.product;

/** 滑动显示的产品ViewPager的图片项单击事件回调接口 */
public interface ProductViewPagerItemClickCallback {
	
	/**
	 * 滑动显示的产品ViewPager的图片项单击事件回调接口
	 */
	public void click(int position);
}
