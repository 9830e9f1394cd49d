/*
 * A handler that only holds the category view it was built with and overrides no message handling.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.os.Handler;

final class CategoryViewHandler extends Handler
{

	
	private final LynxCategoryView2 categoryView;
	
	CategoryViewHandler(LynxCategoryView2 view)
	{
		categoryView = view;
	}
	
}
