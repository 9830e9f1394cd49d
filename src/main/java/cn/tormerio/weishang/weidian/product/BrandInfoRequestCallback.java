/*
 * Handles the reply to the brand-info request made by the product detail fragment. A non-empty
 * body is passed through AppHelper.subStringToString, parsed with fastjson into a BrandInfoBean
 * and stored on the fragment, and then the loading dialog is dismissed. A failed request only
 * dismisses the dialog.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.BrandInfoBean;

import com.alibaba.fastjson.JSON;

final class BrandInfoRequestCallback implements HttpRequestListener {
    final ProductDetail_PageFragment fragment;

    BrandInfoRequestCallback(ProductDetail_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void httpRequestDidFail(HttpRequest request, String msg) {
        this.fragment.onCancelLoadingDialog();
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest request, String msg, String responseStr) {
        if (!TextUtils.isEmpty(responseStr)) {
            String jsonStr = AppHelper.subStringToString(responseStr);
            try {
                this.fragment.brandInfo = JSON.parseObject(jsonStr, BrandInfoBean.class);
                // The branch name is saved to the loginFile config only when defaultType is
                // exactly the string "false" and the name is non-empty. A null parse result throws
                // here and is caught below, and the dialog is still dismissed after the try.
                if (!TextUtils.isEmpty(this.fragment.brandInfo.getDefaultType()) && this.fragment.brandInfo.getDefaultType().equals("false") && !TextUtils.isEmpty(this.fragment.brandInfo.getBranchName())) {
                    ConfigUtils.saveConfig(this.fragment.activity, "loginFile", "BrandInfoName", this.fragment.brandInfo.getBranchName(), 5, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.fragment.onCancelLoadingDialog();
        }
    }
}
