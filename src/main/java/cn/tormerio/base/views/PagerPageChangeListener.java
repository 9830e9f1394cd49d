/*
 * Keeps the dot indicator in step with the image pager. On each page change it notifies the
 * optional page-selected listener. It then resets every dot to the normal drawable and marks the
 * dot at the new position.
 */
package cn.tormerio.base.views;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.tormerio.weishang.R;

/**
 *<p>文件名称:PagerPageChangeListener.java</p>
 *<p>文件描述:当页面跳转时调用这个类，修改显示的点</p>
 */
final class PagerPageChangeListener implements OnPageChangeListener {

	private final AppsPdImagViewPager pager;

	PagerPageChangeListener(AppsPdImagViewPager pager) {
		this.pager = pager;
	}

	/**页面切换完毕时回调这个方法，更新索引点*/
	public final void onPageSelected(int position) {
		if (pager.pageSelectedListener != null) {
			pager.pageSelectedListener.itemclik(position);
		}
		// Assumes pointLayout has a child for every image URL, since getChildAt returns null for a
		// missing index.
		for (int i = 0; i < pager.imageUrls.size(); i++) {
			pager.pointLayout.getChildAt(i).setBackgroundResource(R.drawable.appsbase_point_normal);
		}
		// 选中当前位置对应的点
		pager.pointLayout.getChildAt(position).setBackgroundResource(R.drawable.round_point_seleted);
	}

	/**页面正在切换时回调这个方法*/
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**页面状态发生变化时回调这个方法*/
	public final void onPageScrollStateChanged(int arg0) {

	}

}
