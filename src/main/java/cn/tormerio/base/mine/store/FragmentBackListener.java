/*
 * Turns a Back callback into one pop of the fragment's navigation stack, ignoring the int
 * argument.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class FragmentBackListener implements ItemSelectCallback {

    final MineStore_MineInfoPasswordSecondFixFragment fragment;

    FragmentBackListener(MineStore_MineInfoPasswordSecondFixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Back(int parm) {
        this.fragment.navigationFragment.pop();
    }

}
