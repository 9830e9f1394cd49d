/*
 * Click handler for the top-level category list. It records the chosen index, name and code on the
 * fragment and fills the subcategory list with that category's children.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

import cn.tormerio.base.distribution_adapter.OnItemClickListener;
import cn.tormerio.base.vo.AppsSearchTypeBean;

final class TypeSelectItemClickListener implements OnItemClickListener {
    final TypeSelect_Fragment fragment;

    TypeSelectItemClickListener(TypeSelect_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // TypeSelectSubItemClickListener later uses selectedPosition to find the parent category.
        this.fragment.selectedPosition = position;
        this.fragment.selectedCategoryName = ((AppsSearchTypeBean) this.fragment.categories.get(position)).getItemName();
        this.fragment.selectedCategoryCode = ((AppsSearchTypeBean) this.fragment.categories.get(position)).getCode();
        // A category with a null or empty sublist clears the subcategory name and list.
        // selectedSubCategoryCode keeps its previous value.
        if (((AppsSearchTypeBean) this.fragment.categories.get(position)).getSubList() == null || ((AppsSearchTypeBean) this.fragment.categories.get(position)).getSubList().size() <= 0) {
            this.fragment.selectedSubCategoryName = "";
            this.fragment.subCategoryAdapter.setDatas(null);
            return;
        }
        this.fragment.subCategoryAdapter.setDatas(((AppsSearchTypeBean) this.fragment.categories.get(position)).getSubList());
    }
}
