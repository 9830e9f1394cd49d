/*
 * Clear action for the category picker. It blanks the stored big and small category names and
 * codes, still marks isSelect "true", and after 500 ms returns to tab 1 through
 * TypeSelectNavigateRunnable.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;
import android.view.View;

import cn.tormerio.base.utilities.ConfigUtils;

final class TypeSelectClearClickListener implements View.OnClickListener {
    final TypeSelect_Fragment fragment;

    TypeSelectClearClickListener(TypeSelect_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "smallCategoryName", "", 5, true);
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "smallCategoryCode", "", 5, true);
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "bigCategoryName", "", 5, true);
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "bigCategoryCode", "", 5, true);
        ConfigUtils.saveConfig(this.fragment.activity, "categorySelect", "isSelect", "true", 5, true);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new TypeSelectNavigateRunnable(this), 500);
    }
}
