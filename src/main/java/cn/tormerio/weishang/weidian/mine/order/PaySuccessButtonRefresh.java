/*
 * Runnable that PaySuccessDialogListener posts 500 ms after its button is pressed. It reloads the
 * order detail through the parent chain to the fragment, then broadcasts "reFresh".
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Intent;

/** 刷新订单详情 */
final class PaySuccessButtonRefresh implements Runnable {
    final PaySuccessDialogListener parent;
    
    PaySuccessButtonRefresh(PaySuccessDialogListener parent){
        this.parent = parent;
    }


    @Override
    public void run() {
        parent.parent.fragment.loadOrderDetail();
        Intent data = new Intent("reFresh");
        parent.parent.fragment.hostActivity.sendBroadcast(data);
    }
}
