/*
 * ViewPager that reports each touch to a TouchActionListener before normal dispatch. It reports
 * down and every move. On up it reports a click, or the end of a drag if the finger went past the
 * touch slop.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 把按下、滑动、抬起、点击通知给监听者的ViewPager（闪屏动画页）
 */
public class AppsHomeViewPage extends ViewPager {

	/**
	 * Null means no reporting; events still reach the pager.
	 */
	private TouchActionListener listener;
	private float downX, downY;
	private boolean moved;

	public AppsHomeViewPage(Context context) {
		super(context);
	}

	public AppsHomeViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetAppsHomeViewPageListener(TouchActionListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (listener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				// Reset for each gesture so the up can tell a tap from a drag.
				moved = false;
				listener.onTouchEventACTION_DOWN();
				break;
			case MotionEvent.ACTION_MOVE:
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				// Each axis is checked alone, e.g. a slop of 24 px with a 30 px horizontal drift
				// marks a drag.
				if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
					moved = true;
				}
				listener.onTouchEventACTION_ACTION_MOVE();
				break;
			case MotionEvent.ACTION_UP:
				if (moved) {
					listener.onTouchEventACTION_ACTION_UP();
				} else {
					listener.onTouchEventACTION_ACTION_Click();
				}
				break;
			}
		}
		// Every event is passed on, so paging works whether or not a listener is set.
		return super.dispatchTouchEvent(ev);
	}
}
