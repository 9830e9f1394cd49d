/*
 * Switches the shopping page between its two shelf modes. Checking replace_ts_button sets
 * replaceMode to 0 and replace_rs_button sets it to 1; either one then calls refreshCurrentList.
 * Any other checked id leaves the mode alone and does not refresh.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.R;
import android.widget.RadioGroup;

/**
 * 切换货架
 */
class ShoppingTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    DistriBution_ShoppingFragment page;

    ShoppingTypeCheckedListener(DistriBution_ShoppingFragment page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.replace_ts_button:
                page.replaceMode = 0;
                page.refreshCurrentList();
                break;
            case R.id.replace_rs_button:
                page.replaceMode = 1;
                page.refreshCurrentList();
                break;
        }


    }
}
