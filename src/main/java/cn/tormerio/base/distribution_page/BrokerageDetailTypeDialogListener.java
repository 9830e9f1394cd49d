/*
 * Handles picks in the period dialog of the brokerage detail page. Position 5 only closes the
 * dialog. Any other position resets paging to page 1, copies that position's label and query value
 * onto the page, and reloads. Position 4 enables pull-to-load-more and loads through
 * loadCommissionPage; positions below 4 disable it and use loadCommissionRecords.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.views.ItemsDialogListener;

class BrokerageDetailTypeDialogListener implements ItemsDialogListener{
    DistriBution_BrokerageDetailFragment page;

    BrokerageDetailTypeDialogListener(DistriBution_BrokerageDetailFragment page) {
        this.page = page;
    }

    @Override
    public void DialogItemsnClick(int position) {
        // periodLabels and periodValues are read with the same index, so both arrays need entries
        // for positions 0 through 4.
        if (position == 5) {
            page.itemsDialog.cancel();
        } else if (position==4) {
            page.listView.setPullLoadEnable(true);
            page.pageIndex = 1;
            page.periodText.setText(page.periodLabels[position]);
            page.searchTime = page.periodValues[position];
            page.currentPeriodLabel = page.periodLabels[position];
            page.loadCommissionPage();
        } else {
            page.listView.setPullLoadEnable(false);
            page.pageIndex = 1;
            page.periodText.setText(page.periodLabels[position]);
            page.searchTime = page.periodValues[position];
            page.currentPeriodLabel = page.periodLabels[position];
            page.loadCommissionRecords();
        }

    }

    @Override
    public void callBack() {
        page.itemsDialog.cancel();

    }
}
