/*
 * Handles a detail-screen request whose reply body is never read. A failure only dismisses the
 * loading dialog, while any finished reply also broadcasts "reFresh" and re-runs the fragment's
 * onResume.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Intent;

import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

final class RefreshResponseListener implements HttpRequestListener {
    final Mine_OrderManageDetailFragment fragment;
    
    RefreshResponseListener(Mine_OrderManageDetailFragment fragment){
        this.fragment = fragment;
    }
    

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        fragment.onCancelLoadingDialog();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String response) {
        fragment.onCancelLoadingDialog();
        Intent data = new Intent("reFresh");
        fragment.hostActivity.sendBroadcast(data);
        // Calling onResume directly reloads the screen without waiting for a lifecycle change.
        fragment.onResume();
    }
}
