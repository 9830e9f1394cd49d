/*
 * Shows one product's detail page in a WebView and lets the member share it or switch proxying it
 * on or off with add and remove proxy requests. onCreate reads the product bean and a type string
 * from the arguments, falling back to an empty ProductBean and "", then onCreateView wires the
 * WebView and buttons, and onActivityCreated loads the page. The proxy button posts the add
 * request directly, or asks for confirmation first when the product is already proxied;
 * removeProxy posts the removal. Replies update the product's proxy flag and the button label,
 * send a local broadcast whose action is the type string, and report through dialogs that are
 * created once and reused.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ProductDetailConnFragment extends AppsNormalFragment implements View.OnClickListener,HttpRequestListener,
        LoadingCancelListener {

    private Button shareButton;
    private Button proxyButton;
    private LinearLayout bottomBar;
    private WebView webView;

    HttpRequest httpHelper;
    LoadingDialog loadingDialog;
    String removeProxyUrl;
    String serverUrl;
    private String addProxyUrl;
    /**
     * Consumed only in onActivityResult for request code 1, and cleared after one delivery.
     */
    ValueCallback<Uri> fileCallback;
    /**
     * Never null after onCreate. It picks which product id is sent, whether the bottom bar shows,
     * and which action the success broadcasts use.
     */
    String type;
    ProductBean product;
    FragmentActivity activity;
    ButtonsDialog cancelProxyDialog;
    ButtonsDialog successDialog;
    ButtonsDialog noticeDialog;

    /**
     * The dialog is created and shown on the first call, then reused. On later calls the message
     * is replaced, and the dialog is shown again only if it is hidden.
     */
    private void showProxyMessage(String msg) {
        if (null == successDialog) {
            successDialog = new ButtonsDialog(activity, 1);
            successDialog.show();
            successDialog.setDialogMessage(msg);
            successDialog.setDialogMessageCental();
            successDialog.setDialogSumitButText(R.string.ap_buttons_dialog_ok_text);
            successDialog.setDialogBtClickinterfaceListen(new ProductDetailCancelDialogListener(this));
        }
        if (successDialog.isShowing()) {
            successDialog.setDialogMessage(msg);
        } else {
            successDialog.setDialogMessage(msg);
            successDialog.show();
        }
    }

    /**
     * Works like showProxyMessage but keeps its own dialog with a different button listener, so
     * add results and removal results do not share a dialog.
     */
    private void showProxyNotice(String msg) {
        if (null == noticeDialog) {
            noticeDialog = new ButtonsDialog(activity, 1);
            noticeDialog.show();
            noticeDialog.setDialogMessage(msg);
            noticeDialog.setDialogMessageCental();
            noticeDialog.setDialogSumitButText(R.string.ap_buttons_dialog_ok_text);
            noticeDialog.setDialogBtClickinterfaceListen(new ProductDetailSecondCancelDialogListener(this));
        }
        if (noticeDialog.isShowing()) {
            noticeDialog.setDialogMessage(msg);
        } else {
            noticeDialog.setDialogMessage(msg);
            noticeDialog.show();
        }
    }

    /**
     * Posts the removal for the current product; the reply is handled by the non-add branch of
     * httpRequestDidFinish.
     */
    void removeProxy() {
        if (httpHelper == null) {
            httpHelper = new HttpRequest(activity);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("memberId", AppHelper.getMemBerId(activity));
        // For the share type the bean's productId is sent, otherwise its id; the add request uses
        // the same rule.
        if (type.trim().equalsIgnoreCase("DistriBution_ShoppingFragment_share")) {
            params.put("productId", product.getProductId());
        } else {
            params.put("productId", product.getId());
        }
        StringBuffer address = new StringBuffer();
        address.append(serverUrl);
        address.append("/EPlus/product_removeProxyAppProduct.action");
        removeProxyUrl = address.toString();
        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_wait));
        }
        httpHelper.post(this, removeProxyUrl, params);
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String url) {
        onCancelLoadingDialog();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String result)
            throws JSONException {
        // An empty result leaves the loading dialog open.
        if (!TextUtils.isEmpty(result)) {
            JSONObject object = null;
            try {
                // A parse failure is logged, and the null object then dismisses the loading dialog
                // and ends handling.
                object = AppHelper.subStringToJSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (object == null) {
                onCancelLoadingDialog();
                return;
            }
            // Reference comparison with addProxyUrl picks the add branch; every other reply is
            // treated as a removal.
            if (url == addProxyUrl) {

                // getString throws JSONException when isSuccess is missing, and that exception
                // leaves this method as declared.
                if (object.getString("isSuccess").trim().equals("1")) {
                    showProxyNotice("成功代理\n已将商品加入店铺");
                    product.setIsProxy("true");
                    proxyButton.setText("取消代理");
                    // Lets local receivers registered for this action know that the proxy state
                    // changed.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(type));
                } else {
                    showProxyNotice(object.getString("msg"));
                }

            } else {
                if (object.getString("isSuccess").trim().equals("1")) {
                    product.setIsProxy("false");
                    proxyButton.setText("我要代理");
                    showProxyMessage("成功取消该产品代理");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(type));
                } else {
                    showProxyMessage("取消该产品代理失败");
                }
            }
            onCancelLoadingDialog();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The member id is appended under the query key type, after an ampersand.
        webView.loadUrl(product.getProductUrl() + "&type=" + AppHelper.getMemBerId(activity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && fileCallback != null) {
            // -1 is Activity.RESULT_OK; a cancelled pick or a missing intent delivers null, so the
            // page's file request still completes.
            Uri result = intent == null || resultCode != -1 ? null : intent
                    .getData();
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        }
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareButton:
                // This broadcast is sent on every share tap; the share dialog opens only when type
                // is non-empty.
                LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(new Intent("DistriBution_ShoppingFragment_share"));
                if (!TextUtils.isEmpty(type)) {
                    ((Home_PageFragmentActivity) activity).showShareDialog(product.getId(), AppHelper.getBrandName(activity),
                            product.getProductName(), product.getProductUrl(), product.getImageUrl(), false);
                }
                break;
            case R.id.ProxyButton:
                // parseBoolean is true only for "true", ignoring case, so a null or other flag
                // counts as not proxied.
                if (Boolean.parseBoolean(product.getIsProxy())) {
                    // The confirmation dialog is built once and reused; its listener receives this
                    // fragment.
                    if (cancelProxyDialog == null) {
                        cancelProxyDialog = new ButtonsDialog(activity, 2);
                        cancelProxyDialog.show();
                        cancelProxyDialog.setDialogMessage("确定不再代理该产品吗？");
                        cancelProxyDialog.setDialogLeftButText("确定");
                        cancelProxyDialog.setDialogRightButText(R.string.common_cancel);
                        cancelProxyDialog.setDialogBtClickinterfaceListen(new ProductDetailConfirmDialogListener(this));
                    }
                    if (!cancelProxyDialog.isShowing()) {
                        cancelProxyDialog.show();
                    }
                } else {
                    // Adding posts straight away with no confirmation; the reply goes to the
                    // addProxyUrl branch.
                    if (httpHelper == null) {
                        httpHelper = new HttpRequest(activity);
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("jsoncallback", "apps123callback");
                    params.put("memberId", AppHelper.getMemBerId(activity));
                    if (type.trim().equalsIgnoreCase("DistriBution_ShoppingFragment_share")) {
                        params.put("productId", product.getProductId());
                    } else {
                        params.put("productId", product.getId());
                    }
                    StringBuffer address = new StringBuffer();
                    address.append(serverUrl);
                    address.append("/EPlus/product_addProxyAppProduct.action");

                    addProxyUrl = address.toString();
                    if (loadingDialog != null) {
                        loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_wait));
                    }
                    httpHelper.post(this, addProxyUrl, params);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        serverUrl = AppsDataInfo.getInstance(activity).getServer();
        loadingDialog = new LoadingDialog(activity,
                R.style.AppsNormalTheme_Dialog_Inter, this);
        // Missing arguments give an empty ProductBean and an empty type, so later code can
        // dereference both.
        product = (getArguments() == null || getArguments().getSerializable(
                "bean") == null) ? new ProductBean() : (ProductBean) getArguments().getSerializable(
                "bean");
        type = (getArguments() == null || getArguments().getString("type") == null) ? "" : getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appsnormal_product_detail,
                container, false);
        bottomBar = (LinearLayout) view.findViewById(R.id.lr_bottom_bar);
        shareButton = (Button) view.findViewById(R.id.shareButton);
        proxyButton = (Button) view.findViewById(R.id.ProxyButton);
        webView = (WebView) view.findViewById(R.id.webView);
        webView.setSelected(true);
        @SuppressWarnings("deprecation")
        WebSettings webSettings = webView.getSettings();
        // The later call at the end of this group wins, so pages cannot open windows
        // automatically.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setNeedInitialFocus(false);
        WebChromeClient wvcc = new WebChromeClient();
        webView.setWebChromeClient(wvcc);
        shareButton.setOnClickListener(this);
        proxyButton.setOnClickListener(this);
        // The initial label follows the same parseBoolean test that onClick uses.
        if (Boolean.parseBoolean(product.getIsProxy())) {
            proxyButton.setText("取消代理");
        } else {
            proxyButton.setText("我要代理");
        }

        // The replace and unReplace types hide the share and proxy bar, ignoring case and
        // surrounding spaces.
        if (type.trim().equalsIgnoreCase("DistriBution_ShoppingFragment_replace") || type.trim().equalsIgnoreCase("DistriBution_ShoppingFragment_unReplace")) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
        // This client replaces the plain WebChromeClient set above, so only this one stays
        // attached.
        webView.setWebChromeClient(new ProductDetailFileChooserClient(this));
        webView.setWebViewClient(new ProductDetailWebViewClient(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title and navigation bar are set again on every resume.
        setTitle("商品详情");
        showNavigationBar(true);

    }
}
