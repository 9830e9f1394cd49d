/*
 * Extends ViewPager so that it reports each touch phase to a TouchActionListener and treats a
 * release as a click when the finger's net horizontal travel is 10 px or less. While a finger is
 * down it asks the ancestor three levels up not to intercept touches, and it lets go of that on
 * release or cancel.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.tormerio.base.utilities.AppLog;

public class LynxHomeViewPage extends ViewPager {

	/**
	 * Set through SetLynxHomeViewPageListener. DOWN, UP and CANCEL call it without a null check,
	 * so it must be set before the first touch.
	 */
	private TouchActionListener listener;
	private ViewGroup parentGroup;

	public LynxHomeViewPage(Context context) {
		super(context);
	}

	public LynxHomeViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetLynxHomeViewPageListener(TouchActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Net horizontal travel of the current gesture in raw screen pixels; reset on down and on up.
	 */
	float totalDeltaX = 0;
	float currentX = 0;
	float lastX = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
		return onInterceptTouchEvent;
	}

	private GestureDetector gestureDetector = new GestureDetector(new HorizontalScrollDetector(LynxHomeViewPage.this));

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The ancestor is looked up again on every event and assumes at least three levels of
		// parents.
		parentGroup = (ViewGroup) getParent().getParent().getParent();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			parentGroup.requestDisallowInterceptTouchEvent(true);
			
			listener.onTouchEventACTION_DOWN();
			totalDeltaX = 0;
			// Raw screen coordinates are used, so the pager's own scrolling does not change the
			// measured travel.
			currentX = lastX = ev.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			parentGroup.requestDisallowInterceptTouchEvent(true);
			
			currentX = ev.getRawX();
			float deltaX = currentX - lastX;
			// Signed deltas add up, so moving 6 px right and then 3 px left gives a net of 3 and
			// still counts as a click.
			totalDeltaX += deltaX;
			lastX = currentX;
			if (listener != null) {
				listener.onTouchEventACTION_ACTION_MOVE();
			}
			break;
		case MotionEvent.ACTION_UP:
			parentGroup.requestDisallowInterceptTouchEvent(false);

			AppLog.i("ACTION_UP-moveTotal", totalDeltaX + "");
			// a short total movement counts as a click
			if (Math.abs(totalDeltaX) <= 10) {
				listener.onTouchEventACTION_ACTION_Click();
			} else {
				listener.onTouchEventACTION_ACTION_UP();
			}
			totalDeltaX = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			
			parentGroup.requestDisallowInterceptTouchEvent(false);
			listener.onTouchEventACTION_ACTION_UP();
			break;
		}

		boolean onTouchEvent = false;
		
		// Any exception thrown by ViewPager's handling is printed and the event is reported as not
		// consumed.
		try {
			onTouchEvent = super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onTouchEvent;
	}
}
