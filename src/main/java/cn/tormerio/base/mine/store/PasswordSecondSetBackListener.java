/*
 * Back callback for the second password-set screen of the draw-money flow. It pops that fragment's
 * navigation stack whatever position it receives.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class PasswordSecondSetBackListener implements ItemSelectCallback {
	final MineStore_DrawMoneyPasswordSecondSetFragment fragment;
	PasswordSecondSetBackListener(MineStore_DrawMoneyPasswordSecondSetFragment fragmentpar){
		fragment = fragmentpar;
	}
	@Override
	public void Back(int position) {
		fragment.navigationFragment.pop();
	}
}
