/*
 * Reacts to the buttons of the fragment's success dialog. Either side button only closes the
 * dialog, while the single-button variant also pops the fragment off its navigation stack.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.views.ButtonsDialogListener;

final class DialogButtonListener implements ButtonsDialogListener {
    final MineStore_SupplyShoperFragment fragment;

    DialogButtonListener(MineStore_SupplyShoperFragment mineStoreSupplyShoperFragment) {
        this.fragment = mineStoreSupplyShoperFragment;
    }
    @Override
    public void DialogRigtBTOnClick() {
        fragment.successDialog.DialgCancel();

    }

    @Override
    public void DialogOneButton() {
        fragment.successDialog.DialgCancel();
        fragment.navigationFragment.pop();
    }

    @Override
    public void DialogLeftBTOnClick() {
        fragment.successDialog.DialgCancel();
    }

    @Override
    public void callBack() {

    }
}
