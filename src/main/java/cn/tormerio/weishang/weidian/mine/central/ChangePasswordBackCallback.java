/*
 * Back callback for the password-change fragment: whenever Back is called it pops that fragment's
 * navigation stack, ignoring the position argument, so the current page closes.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.mine.store.MineStore_MineInfoPasswordFixFragment;
import cn.tormerio.base.utilities.ItemSelectCallback;

/**
 * ★返回回调，关闭当前页面<br>
 */
final class ChangePasswordBackCallback implements ItemSelectCallback {
    final MineStore_MineInfoPasswordFixFragment changePasswordFragment;

    ChangePasswordBackCallback(MineStore_MineInfoPasswordFixFragment activity) {
        this.changePasswordFragment = activity;
    }

    @Override
    public final void Back(int position) {
        changePasswordFragment.navigationFragment.pop();
    }
}
