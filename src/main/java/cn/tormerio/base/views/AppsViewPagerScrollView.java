/*
 * A ScrollView that intercepts a touch only when its own scroll check, a gesture detector built on
 * ScrollGestureListener and an optional ViewPagerTouchInterceptor all agree. ACTION_UP resets
 * canIntercept to true.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AppsViewPagerScrollView extends ScrollView {

	private GestureDetector gestureDetector;
	
	private ViewPagerTouchInterceptor listener;
	
    boolean canIntercept = true;
    
	public AppsViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new ScrollGestureListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			canIntercept = true;
		}
		// Short-circuit order matters: the detector only sees events the ScrollView would
		// intercept, and a listener that returns false vetoes interception.
		return super.onInterceptTouchEvent(event) && gestureDetector.onTouchEvent(event) && !(listener != null && !listener.appsViewPagerScrollViewInterceptTouchEvent(this, event));
	}
	
	public void setListener(ViewPagerTouchInterceptor listener) {
		this.listener = listener;
	}
}
