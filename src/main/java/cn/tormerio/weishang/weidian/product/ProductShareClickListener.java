/*
 * Builds a share of the current product from the detail menu. The image comes from the selected
 * model, or else from the first product image, and the link is the product URL. A logged-in member
 * (non-empty member id) shares under a brand name, while anyone else shares the product name with
 * a formatted price. With no product loaded, only a toast appears.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.vo.ws.WProductIMageListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.weishang.R;

final class ProductShareClickListener implements View.OnClickListener {
    final ProductDetail_PageFragment fragment;

    ProductShareClickListener(ProductDetail_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The popup is dismissed first on every path, including the no-data one.
        this.fragment.menuPopup.dismiss();
        String price = "";
        String img = "";
        if (this.fragment.product != null) {
            if (this.fragment.selectedModel == null) {
                if (this.fragment.product.getProductModelList() != null && this.fragment.product.getProductModelList().size() > 0) {
                    price = "￥" + ((WProductModeListBean) this.fragment.product.getProductModelList().get(0)).getPrice();
                }
            } else {
                price = "￥" + this.fragment.selectedModel.getPrice();
            }
            // With no selected model and no product images, img stays "" and is shared empty.
            if (this.fragment.selectedModel == null) {
                if (this.fragment.product.getProductImageList() != null && this.fragment.product.getProductImageList().size() > 0) {
                    img = ((WProductIMageListBean) this.fragment.product.getProductImageList().get(0)).getImageUrl();
                }
            } else {
                img = this.fragment.selectedModel.getImageUrl();
            }
            String url = this.fragment.product.getProductUrl();
            if (!TextUtils.isEmpty(AppHelper.getMemBerId(this.fragment.activity))) {
                String brandName = "";
                // The brand name falls back from the stored brand name, to the main shop name, to
                // the app_name string resource.
                if (!TextUtils.isEmpty(AppHelper.getBrandName(this.fragment.activity))) {
                    brandName = AppHelper.getBrandName(this.fragment.activity);
                } else if (!TextUtils.isEmpty(AppHelper.getMainShopName(this.fragment.activity))) {
                    brandName = AppHelper.getMainShopName(this.fragment.activity);
                } else {
                    brandName = this.fragment.getResources().getString(R.string.app_name);
                }
                this.fragment.activity.showShareDialog("", brandName, this.fragment.product.getProductname(), url, img, false);
                return;
            }
            // For a non-member, the price comes from the selected model or else from the first
            // model, passed through getDoubleDigit and prefixed with "￥ ". With neither, it stays
            // "".
            String sharePrice = "";
            if (this.fragment.selectedModel != null) {
                sharePrice = "￥ " + AppHelper.getDoubleDigit(this.fragment.selectedModel.getPrice());
            } else if (this.fragment.product.getProductModelList() != null && this.fragment.product.getProductModelList().size() > 0) {
                sharePrice = "￥ " + AppHelper.getDoubleDigit(((WProductModeListBean) this.fragment.product.getProductModelList().get(0)).getPrice());
            }
            // Both share paths return right after the dialog, so the toast below is reached only
            // when product is null.
            this.fragment.activity.showShareDialog("", this.fragment.product.getProductname(), sharePrice, url, img, false);
            return;
        }
        Toast.makeText(this.fragment.activity, "暂无数据分享!", Toast.LENGTH_SHORT).show();
    }
}
