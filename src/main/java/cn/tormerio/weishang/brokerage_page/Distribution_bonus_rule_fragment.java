/*
 * Shows the bonus rules page. Each time the fragment resumes, it posts a description request with
 * type 2, shows a loading dialog, and renders the returned HTML in a WebView. onCreate must run
 * first because it sets the activity, the server address and the dialog that onResume and the
 * callbacks use. onCreateView supplies the WebView that the success callback fills, and both
 * callbacks end by closing the dialog.
 */
package cn.tormerio.weishang.brokerage_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import cn.tormerio.weishang.R;

/**
 * 分红规则
 */
public class Distribution_bonus_rule_fragment extends AppsNormalFragment implements HttpRequestListener, LoadingCancelListener {

    /**
     * Created on the first resume and reused for the request sent on each later resume.
     */
    private HttpRequest requestHelper;

    private Home_PageFragmentActivity activity;

    private LoadingDialog loadingDialog;

    private WebView webView;

    private String serverUrl;

    private String requestUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.distribution_bonusrule, container, false);
        webView = (WebView) view.findViewById(R.id.distribution_bonusrule_webView);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (Home_PageFragmentActivity) getActivity();
        serverUrl = AppsDataInfo.getInstance(activity).getServer();
        loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 设置标题
        setTitle("分红规则");
        if (requestHelper == null) {
            requestHelper = new HttpRequest(activity);
        }
        Map<String, String> params = new HashMap<String, String>();
        // Type 2 selects the bonus rule text; the brokerage rule fragment posts the same action
        // with type 1.
        params.put("type", "2");
        params.put("jsoncallback", "apps123callback");
        requestUrl = new StringBuffer().append(serverUrl)
                .append("/EPlus/branch_getDescription.action").toString();
        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(activity,
                    R.string.brand_getDescription));
        }
        requestHelper.post(this, requestUrl, params);
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String requestUrl,
                                     String response) {
        if (response != null) {
            try {
                // The raw reply goes through AppHelper.subStringToString before JSONObject parses
                // it; if parsing still fails, the exception is caught below and the WebView keeps
                // what it showed.
                String rule = AppHelper.subStringToString(response);
                JSONObject jsonObject = new JSONObject(rule);
                // Without a description key nothing is loaded, but the dialog is still closed
                // after the try block.
                if (jsonObject.has("description")) {
                    String ruleH5 = jsonObject.getString("description");
                    webView.getSettings().setDefaultTextEncodingName("UTF-8") ;
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // The description is an HTML string, loaded with no base URL and decoded as
                    // UTF-8.
                    webView.loadDataWithBaseURL(null, ruleH5, "text/html", "UTF-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sits outside the try, so the dialog closes whether or not parsing succeeded.
        onCancelLoadingDialog();
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String requestUrl) {
        onCancelLoadingDialog();
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }
}
