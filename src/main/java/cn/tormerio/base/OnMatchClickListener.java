/*
 * Callback that MatchClickListener calls with the clicked view and its position.
 */
package cn.tormerio.base;

import android.view.View;

public interface OnMatchClickListener {
    public void didMatchClick(View headerView, int i);
}
