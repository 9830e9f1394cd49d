/*
 * Supplies a plain ScrollView, built from the same context and attributes, as the content view
 * that the AppsPullToRefreshBase superclass requests through createRefreshableView.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView
 */
public class AppsPullToRefreshScrollView extends AppsPullToRefreshBase<ScrollView> {

	public AppsPullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new ScrollView(context, attrs);
	}
}
