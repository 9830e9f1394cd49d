/*
 * Turns swipe-to-refresh off while a finger drags on the watched view and back on when the gesture
 * ends or is cancelled, so a drag there does not start a refresh.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.MotionEvent;
import android.view.View;

final class FragmentTouchListener implements View.OnTouchListener {
	
	final Home_PageFragment_2 fragment;
	
	FragmentTouchListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			fragment.swipeRefresh.setEnabled(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			fragment.swipeRefresh.setEnabled(true);
			break;
		}
		// Returning false leaves the event to the view's own handling.
		return false;
	}

}
