/*
 * Click handler for one attribute's value list on the product detail page. It records the chosen
 * value index for that attribute and, once every attribute that offers values has a choice, asks
 * the fragment to load the matching model.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.vo.ws.WAttributekeyListBean;

final class ProductAttributeItemClickListener implements ProductItemClickListener {
    final ProductDetail_PageFragment fragment;
    final LynxProductListLayoutDeailView detailView;

    ProductAttributeItemClickListener(ProductDetail_PageFragment productDetail_PageFragment, LynxProductListLayoutDeailView lynxProductListLayoutDeailView) {
        this.fragment = productDetail_PageFragment;
        this.detailView = lynxProductListLayoutDeailView;
    }

    @Override
    public final void itemclik(View item, int position) {
        boolean flag = false;
        // The detail view's tag is the attribute's index. For example, tag 1 with position 2
        // stores "2" in slot 1 of selectedAttributeValues.
        this.fragment.selectedAttributeValues.set(((Integer) this.detailView.getTag()).intValue(), position + "");
        // Look for an attribute that has values but none chosen yet
        int i = 0;
        while (i < this.fragment.selectedAttributeValues.size()) {
            // An attribute is skipped when it is null, has no values, or already has a choice.
            // Every index i must also be valid in the attribute key list.
            if (this.fragment.product.getAttributeKeyList().get(i) == null || ((WAttributekeyListBean) this.fragment.product.getAttributeKeyList().get(i)).getValueList() == null || ((WAttributekeyListBean) this.fragment.product.getAttributeKeyList().get(i)).getValueList().size() <= 0 || !TextUtils.isEmpty((CharSequence) this.fragment.selectedAttributeValues.get(i))) {
                i++;
            } else {
                flag = true;
                break;
            }
        }
        if (!flag) {
            this.fragment.loadModelByAttribute();
        }
    }
}
