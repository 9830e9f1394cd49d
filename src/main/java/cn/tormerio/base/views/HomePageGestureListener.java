/*
 * Tells the gesture detector whether a scroll is mostly vertical.
 */
package cn.tormerio.base.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HomePageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final AppsHomePageListView view;

    HomePageGestureListener(final AppsHomePageListView view) {
        super();
        this.view = view;
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
            final float distanceY) {
        // Returns true when the vertical distance is at least the horizontal one. For example, dx
        // 10 and dy 5 give false, and dx 5 and dy 5 give true.
        return !(Math.abs(distanceX) > Math.abs(distanceY));
    }
}
