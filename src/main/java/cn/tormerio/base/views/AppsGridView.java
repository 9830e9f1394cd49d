/*
 * A GridView whose only change is the height it is measured with.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AppsGridView extends GridView {

	public AppsGridView(Context context) {
		super(context);
	}

	public AppsGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 让高度完全展开，以便嵌套在可滚动的父控件中
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 0x1FFFFFFF is Integer.MAX_VALUE >> 2, a bound so large that the grid reports the full
		// height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(0x1FFFFFFF, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
