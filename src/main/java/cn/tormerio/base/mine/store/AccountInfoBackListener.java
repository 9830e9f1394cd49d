/*
 * Back callback for the account-info screen: whatever position it is given, it pops that
 * fragment's navigation stack to leave the screen.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class AccountInfoBackListener implements ItemSelectCallback{
	final MineStore_AccountInfoFragment fragment;
	AccountInfoBackListener(MineStore_AccountInfoFragment fragmentPar){
		fragment =fragmentPar;
	}
	@Override
	public void Back(int position) {
		fragment.navigationFragment.pop();
	}
}
