/*
 * A ListView that intercepts a touch only when its own rule and a gesture detector driven by a
 * HomePageGestureListener both accept it.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class AppsHomePageListView extends ListView {

	private GestureDetector gestureDetector = new GestureDetector(new HomePageGestureListener(this));

	public AppsHomePageListView(Context context) {
		super(context);
	}

	public AppsHomePageListView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	public AppsHomePageListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// Because && short-circuits, the detector sees only the events that ListView itself would
		// intercept.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
	
}
