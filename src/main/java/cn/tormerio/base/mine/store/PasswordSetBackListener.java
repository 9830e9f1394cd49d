/*
 * Back callback for the draw-money password-set screen. It pops that fragment's navigation stack
 * whatever position is passed.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class PasswordSetBackListener implements ItemSelectCallback {
	final MineStore_DrawMoneyPasswordSetFragment fragment;
	PasswordSetBackListener(MineStore_DrawMoneyPasswordSetFragment fragmentPar){
		fragment = fragmentPar;
	}
	@Override
	public void Back(int position) {
		fragment.navigationFragment.pop();
	}
}
