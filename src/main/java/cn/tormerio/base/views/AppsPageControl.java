/*
 * Centered row of page dots. setPageSize rebuilds one 6 dp dot per page, all unselected.
 * setCurrentPage gives the selected drawable to the dot at that index and the normal one to the
 * rest.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.tormerio.weishang.R;

/**
 * 翻页索引点
 */
public class AppsPageControl extends LinearLayout {

	public AppsPageControl(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public AppsPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/**
	 * 设置总页数
	 */
	public void setPageSize(int pageSize) {
		removeAllViews();
		// 6 dp in pixels, truncated, e.g. density 2.0 gives 12 px, with half that as the margin on
		// each side.
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		// A page count of 0 or less leaves no dots.
		for (int i = 0; i < pageSize; i++) {
			View point = new View(getContext());
			point.setBackgroundResource(R.drawable.appsbase_point_normal);
			LayoutParams params = new LayoutParams(size, size);
			params.leftMargin = size / 2;
			params.rightMargin = size / 2;
			addView(point, params);
		}
	}

	/**
	 * 设置当前页
	 */
	public void setCurrentPage(int page) {
		// An index outside 0 to count-1 leaves every dot normal.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setBackgroundResource(i == page ? R.drawable.round_point_seleted : R.drawable.appsbase_point_normal);
		}
	}
}
