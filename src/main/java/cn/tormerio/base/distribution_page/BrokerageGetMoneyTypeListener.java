/*
 * Handles the type dialog on the brokerage withdrawal detail page. Position 5 and the dialog's own
 * callBack just cancel the dialog. Any other position shows types[which], takes the matching
 * arr_type value as the search filter, and reloads the list from page "1".
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.views.ItemsDialogListener;

/**
 * 类型选择
 */
class BrokerageGetMoneyTypeListener implements ItemsDialogListener {
    DistriBution_BrokerageGetMoneyDetailFragment fragment;
    String[] types;

    BrokerageGetMoneyTypeListener(DistriBution_BrokerageGetMoneyDetailFragment fragment, String[] types) {
        this.fragment = fragment;
        this.types = types;
    }

    @Override
    public void DialogItemsnClick(int which) {
        if (which != 5) {
            fragment.tv_brokerage_type.setText(types[which]);
            fragment.searchTime = fragment.arr_type[which];
            fragment.initListData("1");

        } else {
            fragment.dialog.cancel();
        }
    }

    @Override
    public void callBack() {
        fragment.dialog.cancel();
    }
}
