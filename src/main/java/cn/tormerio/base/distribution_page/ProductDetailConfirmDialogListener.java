/*
 * Button callback for the cancel-proxy dialog on the product detail page. Both the left and right
 * buttons close cancelProxyDialog, but only the left one then calls removeProxy. The single-button
 * and callBack hooks do nothing.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.views.ButtonsDialogListener;

class ProductDetailConfirmDialogListener implements ButtonsDialogListener {
    ProductDetailConnFragment fragment;

    ProductDetailConfirmDialogListener(ProductDetailConnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void DialogOneButton() {

    }

    @Override
    public void DialogRigtBTOnClick() {
        fragment.cancelProxyDialog.DialgCancel();
    }

    @Override
    public void DialogLeftBTOnClick() {
        fragment.cancelProxyDialog.DialgCancel();
        //删除初办单
        fragment.removeProxy();
    }

    @Override
    public void callBack() {

    }
}
