/*
 * Back callback for the forgotten-password screen of the draw-money password flow. It pops that
 * fragment's navigation stack for any position.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class PasswordForgetBackListener implements ItemSelectCallback {
	final MineStore_DrawMoneyPasswordForgetSetFragment fragment;
	PasswordForgetBackListener(MineStore_DrawMoneyPasswordForgetSetFragment fragmentpar){
		fragment = fragmentpar;
	}
	@Override
	public void Back(int position) {
		fragment.navigationFragment.pop();
	}
}
