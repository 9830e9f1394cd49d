/*
 * HTTP callback for the hand-result fragment's request. Every path closes the fragment's loading
 * dialog. A non-empty reply is parsed into a JSON object, and its flags decide whether the
 * apply-distributor dialog is shown.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import org.json.JSONObject;

final class HandResultHttpListener implements HttpRequestListener {
    final ShopCar_HandResultFragment fragment;

    HandResultHttpListener(ShopCar_HandResultFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFail(HttpRequest httpRequest, String url)
    {
        fragment.loadingDialog.cancel();
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest httpRequest, String url, String callback)
    {
        // An empty reply only closes the loading dialog; the second check below then skips all
        // parsing.
        if(TextUtils.isEmpty(callback))
        {
            fragment.loadingDialog.cancel();
        }
        if(!TextUtils.isEmpty(callback))
        {
            try
            {
                JSONObject result = AppHelper.subStringToJSONObject(callback);
                // When isNeedBuyProduct is "true" (trimmed, any case), the dialog is shown only if
                // neither isCreate nor canApply is "false". For example, isCreate="true" with
                // canApply="false" returns without a dialog. isCreate is trimmed and matched
                // case-sensitively; canApply is untrimmed and matched in any case.
                if(result != null && result.has("isNeedBuyProduct") && !TextUtils.isEmpty(result.getString("isNeedBuyProduct")) && result.getString("isNeedBuyProduct").trim().equalsIgnoreCase("true"))
                {
                    if((result != null && result.has("isCreate") && !TextUtils.isEmpty(result.getString("isCreate")) && result.getString("isCreate").trim().equals("false")) || (result != null && result.has("canApply") && !TextUtils.isEmpty(result.getString("canApply")) && result.getString("canApply").equalsIgnoreCase("false")))
                    {
                        fragment.loadingDialog.cancel();
                        return;
                    } else
                    {
                        fragment.loadingDialog.cancel();
                        fragment.showApplyDistributorDialog();
                    }
                    
                } else
                {
                    // A missing or non-"true" isNeedBuyProduct, including a null parse result,
                    // goes straight to the dialog.
                    fragment.loadingDialog.cancel();
                    fragment.showApplyDistributorDialog();
                }
            }
            catch(Exception ex)
            {
                // A failure while parsing or reading keys closes the loading dialog without
                // showing the apply dialog.
                fragment.loadingDialog.cancel();
                ex.printStackTrace();
            }			
        }
    }
}
