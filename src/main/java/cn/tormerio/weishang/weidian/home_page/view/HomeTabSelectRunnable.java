/*
 * When run, asks the category view's parent activity to select tab 1; that parent must be a
 * Home_PageLayoutHomeFragmentActivity or the cast fails.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class HomeTabSelectRunnable implements Runnable
{

	final LynxCategoryView2 categoryView;
	
	HomeTabSelectRunnable(LynxCategoryView2 view)
	{
		categoryView = view;
	}

	@Override
	public final void run()
	{
		((Home_PageLayoutHomeFragmentActivity) categoryView.activity.getParent()).selectTab(1);
	}
	
}
