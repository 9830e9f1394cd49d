/*
 * Handles a tap on a subcategory in the search-by-type popup. Working from the parent category at
 * parentPosition, it stores the parent's code as bigCategory and the tapped subcategory's code as
 * smallCategory, or empty when that code is empty. It then closes the popup, reloads products from
 * page 1 and shows the parent's name.
 */
package cn.tormerio.base.distribution_page;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.distribution_adapter.OnItemClickListener;

class SearchTypeItemClickListener implements OnItemClickListener {
    DistriBution_SearChByTypeFragment page;

    SearchTypeItemClickListener(DistriBution_SearChByTypeFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(View parent, int position) {
        // parentPosition must already point at the expanded parent row, because the position
        // argument only indexes that parent's subList.
        page.bigCategory = page.categoryList.get(page.parentPosition).getCode();
        page.subPosition = position;
        page.popupWindow.dismiss();
        if (!TextUtils.isEmpty(page.categoryList.get(page.parentPosition).getSubList().get(position).getCode())) {
            page.smallCategory = page.categoryList.get(page.parentPosition).getSubList().get(position).getCode();
        } else {
            page.smallCategory = "";
        }
        page.loadProducts(1);
        page.categoryText.setText(page.categoryList.get(page.parentPosition).getItemName());
    }
}
