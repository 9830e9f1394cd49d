/*
 * A gesture listener that answers scroll events by comparing horizontal and vertical travel.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener
{

	
	private final LynxHomeViewPage viewPager;
	
	HorizontalScrollDetector(LynxHomeViewPage page)
	{
		viewPager = page;
	}

	@Override
	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		// f and f1 are the x and y distances since the last event, so a move of 10 across and 3
		// down returns false, and a mostly vertical move returns true.
		if(Math.abs(f) > Math.abs(f1))
			return false;
		else
			return true;
	}
	
}
