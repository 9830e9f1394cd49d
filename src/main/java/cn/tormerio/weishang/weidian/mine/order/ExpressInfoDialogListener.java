/*
 * Left-button handler of the dialog that confirms the return shipment details on
 * Mine_SureRefundFragment. It closes the dialog and posts the order id, courier company and
 * tracking number to the return-info endpoint, and ExpressInfoResponseListener handles the reply.
 * The right button only closes the dialog.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

import java.util.HashMap;
import java.util.Map;

final class ExpressInfoDialogListener implements ButtonsDialogListener {
    final Mine_SureRefundFragment fragment;
    final ButtonsDialog dialog;
    
    ExpressInfoDialogListener(Mine_SureRefundFragment fragment, ButtonsDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void DialogRigtBTOnClick() {
        dialog.DialgCancel();
    }

    @Override
    public void DialogLeftBTOnClick() {
        dialog.DialgCancel();
        // The URL is rebuilt from the current AppsDataInfo server on every press and written back
        // into the fragment's shared serverUrl and refundUrl fields.
        fragment.serverUrl = AppsDataInfo.getInstance(fragment.activity).getServer()
                + "/EPlus";
        // 地址服务器url
        fragment.refundUrl = fragment.serverUrl + "/appOrder_updateReturnInfo.action";
        Map<String,String> params=new HashMap<String,String>();
        // detailBean must already be loaded, and SureRefundResponseListener is what fills it. The
        // two text fields are the same ones SureRefundClickListener required to be non-empty.
        params.put("orderId", fragment.detailBean.getOrderId());
        params.put("companyName", fragment.contactEdit.getText().toString().trim());
        params.put("expressNo", fragment.remarkEdit.getText().toString().trim());
        params.put("jsoncallback", "appjsoncallback");
        fragment.http.post(new ExpressInfoResponseListener(this),
                fragment.refundUrl, params);
    }

    @Override
    public void DialogOneButton() {
    }

    @Override
    public void callBack() {
    }
}
