/*
 * Forwards every tap on the view it is attached to into the static checkNeedBuyProduct of the
 * fragment passed at construction, which does the actual work.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

final class ApplyButtonClickListener implements View.OnClickListener {

	final Mine_IsApplyDistributeFragment fragment;

	ApplyButtonClickListener(Mine_IsApplyDistributeFragment frag) {
		fragment = frag;
	}

	@Override
	public void onClick(View v) {
		Mine_IsApplyDistributeFragment.checkNeedBuyProduct(fragment);
	};
}
