/*
 * Narrows the refreshable view to an AbsListView; subclasses still supply it through
 * createRefreshableView.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * 可刷新视图为列表（ListView、GridView）的下拉刷新基类
 */
public abstract class AppsPullToRefreshAdapterViewBase<T extends AbsListView> extends AppsPullToRefreshBase<T> {

	public AppsPullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
