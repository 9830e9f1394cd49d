/*
 * Click handler for the subcategory list. It takes the subcategory at the clicked position under
 * the parent picked earlier, then saves both levels' names, codes and list positions to the
 * categorySelect config with isSelect "true". After 500 ms it returns to tab 1 through
 * TypeSelectSubNavigateRunnable.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;
import android.view.View;

import cn.tormerio.base.distribution_adapter.OnItemClickListener;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.vo.AppsSearchTypeBean;

final class TypeSelectSubItemClickListener implements OnItemClickListener {
    final TypeSelect_Fragment fragment;

    TypeSelectSubItemClickListener(TypeSelect_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // selectedPosition must still point at the parent whose sublist is shown; otherwise the
        // lookup reads the wrong list or fails on its index.
        this.fragment.selectedSubCategoryName = ((AppsSearchTypeBean) ((AppsSearchTypeBean) this.fragment.categories.get(this.fragment.selectedPosition)).getSubList().get(position)).getItemName();
        this.fragment.selectedSubCategoryCode = ((AppsSearchTypeBean) ((AppsSearchTypeBean) this.fragment.categories.get(this.fragment.selectedPosition)).getSubList().get(position)).getCode();
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "smallCategoryName", this.fragment.selectedSubCategoryName, 5, true);
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "smallCategoryCode", this.fragment.selectedSubCategoryCode, 5, true);
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "bigCategoryName", this.fragment.selectedCategoryName, 5, true);
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "bigCategoryCode", this.fragment.selectedCategoryCode, 5, true);
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "isSelect", "true", 5, true);
        // Names and codes are saved as strings with code 5, and positions as Integers with code 1.
        // For example, parent 2 with subcategory 0 stores 2 and 0.
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "bigCategoryPosition", Integer.valueOf(this.fragment.selectedPosition), 1, true);
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "smallCategoryPosition", Integer.valueOf(position), 1, true);
        new Handler().postDelayed(new TypeSelectSubNavigateRunnable(this), 500);
    }
}
