/*
 * Fragment that shows a seckill web page in a WebView and lets the page drive app navigation
 * through JsBridge. onCreate reads the "url" argument and builds the loading dialog, both needed
 * later by onCreateView and SeckillWebViewClient. onCreateView configures the WebView, registers
 * the bridge and the client, and loads the URL with app parameters appended. While resumed, the
 * fragment hides the bottom tab bar; it restores the bar when its view is destroyed.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.weishang.R;

@SuppressLint("ValidFragment")
public class SelkkillListConnFragment extends AppsNormalFragment
    implements LoadingCancelListener
{
    /**
     * The handlers are built here, so their posts run on the Looper of the thread constructing the
     * fragment.
     */
    public SelkkillListConnFragment()
    {
        jsInterfaceName = "android_js";
        jsHandler = new ConnFragmentHandler(this);
        popHandler = new ConnFragmentDelayHandler(this);
    }

    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    /**
     * Only dismisses the dialog; the WebView load is not stopped here.
     */
    public void onCancelLoadingDialog()
    {
        if(loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        activity = getActivity();
        loadingDialog = new LoadingDialog(activity, R.style.Theme_Dialog_Generic, this);
        String s;
        // A missing or empty argument leaves url as "", and then onCreateView loads nothing.
        if(getArguments() != null && !TextUtils.isEmpty(getArguments().getString("url")))
        {
            s = getArguments().getString("url");
        } else
        {
            s = "";
        }
        url = s;
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.activity_conn, viewgroup, false);
        webView = (WebView)view.findViewById(R.id.web_view);
        webView.requestFocus();
        webView.setSelected(true);
        WebSettings websettings = webView.getSettings();
        // LOAD_NO_CACHE sends every load to the network instead of the cache.
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
        websettings.setAllowFileAccess(true);
        websettings.setNeedInitialFocus(false);
        webView.setWebChromeClient(new WebChromeClient());
        JsBridge jsbridge = new JsBridge(this);
        // Registered as "android_js", so page script calls android_js.backHome() and
        // android_js.goTo(id).
        webView.addJavascriptInterface(jsbridge, jsInterfaceName);
        webView.setWebViewClient(new SeckillWebViewClient(this));
        if(!TextUtils.isEmpty(url))
        {
            // Parameters are appended with '&', so a url ending in "?id=7" becomes
            // "?id=7&from=android&appId=" followed by the project's appID.
            webView.loadUrl((new StringBuilder(String.valueOf(url))).append("&from=android&appId=").append(AppsProjectInfo.getInstance(activity).appID).toString());
        }
        return view;
    }

    public void onDestroyView()
    {
        // Restores the bottom tab bar that onResume hid, before the base class tears the view
        // down.
        setShowBottomTabbar(true);
        super.onDestroyView();
    }

    public void onResume()
    {
        super.onResume();
        setTitle("\u79D2\u6740");
        showNavigationBar(true);
        setShowBottomTabbar(false);
    }

    FragmentActivity activity;
    Handler jsHandler;
    private String jsInterfaceName;
    LoadingDialog loadingDialog;
    Handler popHandler;
    private WebView webView;
    private String url;
}
