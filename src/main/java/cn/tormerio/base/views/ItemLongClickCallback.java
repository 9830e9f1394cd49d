/*
 * Long-click callback with the same signature as AdapterView.OnItemLongClickListener, without
 * extending it.
 */
package cn.tormerio.base.views;

import android.view.View;
import android.widget.AdapterView;

public interface ItemLongClickCallback {
    public boolean onItemLongClick(AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3);
}
