/*
 * Dialog callback for the personal-information screen that pops the navigation stack whatever
 * index it receives; it is passed to the dialog shown after a successful save.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class BackPopCallback implements ItemSelectCallback {
    final Mine_PersonalInformationFragment personalInfoFragment;

    BackPopCallback(Mine_PersonalInformationFragment fragment) {
        personalInfoFragment = fragment;
    }

    @Override
    public final void Back(int index) {
        personalInfoFragment.navigationFragment.pop();
    }
}
