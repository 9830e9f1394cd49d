/*
 * Click listener that creates a DistriBution_ShoppingFragment and pushes it onto the activity's
 * root fragment stack.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

import cn.tormerio.base.distribution_page.DistriBution_ShoppingFragment;

/**
 * Distribution shopping click
 */
final class DistributionShoppingClickListener implements View.OnClickListener {

	final Home_PageFragmentActivity activity;
	
	DistributionShoppingClickListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View view) {
		// A new instance is built per click, so repeated taps push separate fragments.
		DistriBution_ShoppingFragment fragment = new DistriBution_ShoppingFragment();
		activity.rootFragment.pushNext(fragment, true);
	}
}
