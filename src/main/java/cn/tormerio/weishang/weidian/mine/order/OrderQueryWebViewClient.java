/*
 * Keeps link navigation inside the order-query WebView. Each requested URL is loaded into the same
 * view, and returning true tells WebView the load is already handled, so no outside browser is
 * opened.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OrderQueryWebViewClient extends WebViewClient{
    final Mine_OrderManageQueryWebViewFragment fragment;
    
    OrderQueryWebViewClient(Mine_OrderManageQueryWebViewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
