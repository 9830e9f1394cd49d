/*
 * Handles the confirm button of a dialog on the draw-money page: it closes that dialog first, then
 * pushes a new bank-card setup page onto the fragment's navigation stack. The fragment is passed
 * in so the new page can refer back to it.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.view.View;

import cn.tormerio.base.mine.store.MineStore_DrawMoneyBankConfirSetFragment;

/**
 * 提示绑定银行卡对话框确认按钮
 */
class BankBindDialogConfirmListener implements View.OnClickListener {
    DistriBution_BrokerageDrawMoneyFragment fragment;
    Dialog dialog;

    BankBindDialogConfirmListener(DistriBution_BrokerageDrawMoneyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        MineStore_DrawMoneyBankConfirSetFragment page = new MineStore_DrawMoneyBankConfirSetFragment(fragment);
        fragment.navigationFragment.pushNext(page, true);
    }
}
