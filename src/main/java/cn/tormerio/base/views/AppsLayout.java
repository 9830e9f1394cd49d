/*
 * LinearLayout that fills itself from a BaseAdapter, removing every child and adding one view per
 * item in order.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 按adapter依次排列子视图的横向布局（AppsChooseView的内容）
 */
public class AppsLayout extends LinearLayout {

	public AppsLayout(Context context) {
		super(context);
	}

	public AppsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is null, so the adapter has to build a new view each time; the layout
			// does not watch the adapter, so changes need another setAdapter call.
			addView(adapter.getView(i, null, this));
		}
	}
}
