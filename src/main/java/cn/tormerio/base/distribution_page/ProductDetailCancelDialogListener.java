/*
 * Button callback for the product detail page's success dialog. The single-button press cancels
 * successDialog; the left, right and callBack hooks have empty bodies, so those events do nothing.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.views.ButtonsDialogListener;

class ProductDetailCancelDialogListener implements ButtonsDialogListener {
    ProductDetailConnFragment fragment;

    ProductDetailCancelDialogListener(ProductDetailConnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void DialogOneButton() {
        fragment.successDialog.DialgCancel();
    }

    @Override
    public void DialogRigtBTOnClick() {

    }

    @Override
    public void DialogLeftBTOnClick() {

    }

    @Override
    public void callBack() {

    }
}
