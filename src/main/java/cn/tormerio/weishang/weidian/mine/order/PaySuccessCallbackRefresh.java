/*
 * Runnable that PaySuccessDialogListener.callBack posts. It does the same work as
 * PaySuccessButtonRefresh: it reloads the order detail, then broadcasts "reFresh".
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Intent;

/** 支付完成，刷新界面 */
final class PaySuccessCallbackRefresh implements Runnable {
    final PaySuccessDialogListener parent;
    
    PaySuccessCallbackRefresh(PaySuccessDialogListener parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.loadOrderDetail();
        Intent data = new Intent("reFresh");
        parent.parent.fragment.hostActivity.sendBroadcast(data);
    }
}
