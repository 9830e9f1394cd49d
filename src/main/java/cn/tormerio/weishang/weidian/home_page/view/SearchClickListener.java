/*
 * Opens the product search screen on a tap by pushing a new search fragment onto the navigation
 * stack of the header view's root fragment.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.view.View;

import cn.tormerio.weishang.weidian.product.Product_SearChFragment;

final class SearchClickListener implements android.view.View.OnClickListener
{

	
	private final LynxScodeView2 scodeView;
	
	SearchClickListener(LynxScodeView2 view)
	{
		scodeView = view;
	}

	public final void onClick(View view)
	{
		Product_SearChFragment conter = new Product_SearChFragment();

		// A fresh search fragment is built for every tap.
		scodeView.rootFragment.navigationFragment.pushNext(conter, true);		
		
	}
}
