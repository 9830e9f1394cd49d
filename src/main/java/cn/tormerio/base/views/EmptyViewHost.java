/*
 * Two methods, each taking a View to act as the empty view.
 */
package cn.tormerio.base.views;

import android.view.View;

/** 用于设置emptyView
 */
public interface EmptyViewHost {
    public void setEmptyView(View v);

    public void setEmptyViewInternal(View v);
}
