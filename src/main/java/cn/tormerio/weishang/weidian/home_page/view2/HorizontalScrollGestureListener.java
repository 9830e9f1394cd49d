/*
 * A gesture callback for LynxHomeViewPage_2. onScroll compares absolute distances: 10 across and 4
 * down returns false, while 3 and 3 returns true.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

//横向滑动距离不大于纵向时返回true
final class HorizontalScrollGestureListener extends
        SimpleOnGestureListener {
	final LynxHomeViewPage_2 viewPage;
    HorizontalScrollGestureListener(LynxHomeViewPage_2 viewPage) {
        this.viewPage = viewPage;
    }
    @Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return !(Math.abs(distanceX) > Math.abs(distanceY));
    }
}
