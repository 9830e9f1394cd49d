/*
 * A ViewPager that measures horizontal drag distance and tells a listener whether a touch ended as
 * a swipe or a click. While a finger is down, it stops its great-grandparent from intercepting the
 * gesture so the enclosing scroller does not take the horizontal drag. After reporting, it still
 * lets the normal ViewPager paging handle the event.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.tormerio.base.utilities.AppLog;

public class LynxHomeViewPage_2 extends ViewPager {
	/**
	 * Must be set before the first touch, because the DOWN, UP and CANCEL branches call it without
	 * a null check.
	 */
	private TouchEventListener listener; //触摸事件状态监听器
	private ViewGroup parentGroup;
	/**
	 * Signed sum of the x movement in pixels since ACTION_DOWN, built from raw screen coordinates.
	 */
	float moveDistance = 0.0f;
	float currentX = 0.0f;
	float lastX = 0.0f;
	private GestureDetector gestureDetector = new GestureDetector(
			new HorizontalScrollGestureListener(this));

	public LynxHomeViewPage_2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LynxHomeViewPage_2(Context context) {
		super(context);
	}

	/**
	 * 绑定触摸事件状态监听器
	 */
	public void SetLynxHomeViewPageListener(TouchEventListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consume = false;
		// Assumes the pager sits at least three levels below the container whose interception it
		// blocks.
		parentGroup = (ViewGroup)getParent().getParent().getParent();
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			parentGroup.requestDisallowInterceptTouchEvent(true);
			listener.onTouchEventACTION_DOWN();
			moveDistance = 0.0f;
			currentX = event.getRawX();
			lastX =  event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			parentGroup.requestDisallowInterceptTouchEvent(true);
			currentX = event.getRawX();
			// Adds each step's change. For example, moves of +6, +8 and -3 total 11, so the touch
			// counts as a swipe at ACTION_UP.
			moveDistance += currentX - lastX;
			lastX = currentX;
			if(listener!=null){
				listener.onTouchEventACTION_ACTION_MOVE();
			}
			break;
		case MotionEvent.ACTION_UP:
			parentGroup.requestDisallowInterceptTouchEvent(false);
			AppLog.i("ACTION_UP-moveTotal", moveDistance+"");
			// A net movement of 10 px or less counts as a click, so a small back-and-forth wiggle
			// is still a click.
			if(Math.abs(moveDistance)>10){
				listener.onTouchEventACTION_ACTION_UP();
			}else{
				listener.onTouchEventACTION_ACTION_Click();
			}
			moveDistance = 0.0f;
			break;
		case MotionEvent.ACTION_CANCEL:
			parentGroup.requestDisallowInterceptTouchEvent(false);
			// A cancelled gesture is reported as a swipe end, never as a click.
			listener.onTouchEventACTION_ACTION_UP();
			break;
		}
		// Any exception from the ViewPager's own handling is printed, and the event is then
		// reported as not consumed.
		try {
			consume = super.onTouchEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return(consume);
	}
}
