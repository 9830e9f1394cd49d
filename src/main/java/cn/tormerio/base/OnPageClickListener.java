/*
 * Callback that the page click listeners call with the clicked view and position.
 */
package cn.tormerio.base;

import android.view.View;

public interface OnPageClickListener {
    public void didClick(View headerView, int i);
}
