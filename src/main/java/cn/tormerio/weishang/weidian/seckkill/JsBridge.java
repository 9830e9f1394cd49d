/*
 * Object exposed to page JavaScript under the fragment's interface name. Each annotated method
 * only posts a Runnable to the fragment's jsHandler, so navigation runs on that handler's thread
 * rather than on the thread making the bridge call.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.webkit.JavascriptInterface;

final class JsBridge {
    final SelkkillListConnFragment fragment;

    JsBridge(SelkkillListConnFragment seckkilllistconnfragment)
    {
        super();
        fragment = seckkilllistconnfragment;
    }

    @JavascriptInterface
    public final void backHome()
    {
        fragment.jsHandler.post(new PopFragmentRunnable(this));
    }

    @JavascriptInterface
    public final void goTo(String s)
    {
        // The string is passed on unchecked; OpenProductRunnable drops it if empty.
        fragment.jsHandler.post(new OpenProductRunnable(this, s));
    }
}
