/*
 * Turns refreshLayout off while a finger drags on the watched view and back on at lift or cancel,
 * so dragging there cannot start a refresh.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.MotionEvent;
import android.view.View;

final class FragmentTouchListener3 implements View.OnTouchListener {
	final Home_PageFragment_3 fragment;
	FragmentTouchListener3(Home_PageFragment_3 fragment) {
		this.fragment = fragment;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			fragment.refreshLayout.setEnabled(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			fragment.refreshLayout.setEnabled(true);
			break;
		}
		// Returning false lets the view still process the event itself.
		return false;
	}
}
