/*
 * Reacts to a tap on a bank-card row. It closes the picker dialog, records the chosen card's id on
 * the draw-money fragment, and shows the bank name and a masked card number in that fragment's two
 * text views.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择银行卡
 */
class BankCardSelectListener implements AdapterView.OnItemClickListener {


    DistriBution_BrokerageDrawMoneyFragment fragment;
    Dialog dialog;

    BankCardSelectListener(DistriBution_BrokerageDrawMoneyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
        dialog.dismiss();
        // The row position indexes fragment.bankList directly, so the rows shown must be in the
        // same order as bankList.
        fragment.selectedBankId = fragment.bankList.get(position).getId();
        fragment.accountView.setText(fragment.bankList.get(position).getBank().getBankName());
        String emptyFlag = fragment.bankList.get(position).getCartNO();

        // 卡号只显示前4位和后4位
        if (!TextUtils.isEmpty(fragment.bankList.get(position).getCartNO())) {
            // Keeps the first four and last four characters around five asterisks, e.g.
            // "6222001234567890" becomes "6222*****7890"; a null or empty number shows as empty
            // text.
            emptyFlag = emptyFlag.substring(0, 4) + "*****" + emptyFlag.substring(emptyFlag.length() - 4, emptyFlag.length());
        } else {
            emptyFlag = "";
        }
        fragment.hintView.setText(emptyFlag);

    }

}
