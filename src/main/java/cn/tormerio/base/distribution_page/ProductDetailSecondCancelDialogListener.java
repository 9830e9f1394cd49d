/*
 * Button callback for the notice dialog on the product detail page. The single-button press
 * cancels noticeDialog; the left, right and callBack hooks have empty bodies and do nothing.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.views.ButtonsDialogListener;

class ProductDetailSecondCancelDialogListener implements ButtonsDialogListener {
    ProductDetailConnFragment fragment;

    ProductDetailSecondCancelDialogListener(ProductDetailConnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void DialogOneButton() {
        fragment.noticeDialog.DialgCancel();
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
