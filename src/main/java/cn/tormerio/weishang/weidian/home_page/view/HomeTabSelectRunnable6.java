/*
 * Selects tab 1 on the home tab host that is the parent of the category view's activity; the cast
 * fails if the parent has another type.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class HomeTabSelectRunnable6 implements Runnable
{

	
	private final LynxCategoryView2 categoryView;
	
	HomeTabSelectRunnable6(LynxCategoryView2 view)
	{
		categoryView = view;
	}
	
	public final void run()
	{
		((Home_PageLayoutHomeFragmentActivity) categoryView.activity.getParent()).selectTab(1);
	}
}
