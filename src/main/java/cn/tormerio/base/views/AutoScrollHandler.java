/*
 * Advances the pager's ViewPager one page, with animation, when a message tagged with the pager's
 * view id arrives while auto-scroll is enabled.
 */
package cn.tormerio.base.views;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler {
	final AppsPdImagViewPager pager;
	
	AutoScrollHandler(AppsPdImagViewPager pager) {
		this.pager = pager;
	}
	
	@Override
    public void handleMessage(Message msg)
    {
		int id = pager.getId();
            if (msg.what == id && pager.autoScrollEnabled) {
				int currentIndex = pager.viewPager.getCurrentItem();
				int size = pager.imageUrls.size();
				// Wraps from the last page back to the first: with 4 images, index 3 becomes 0.
				int newIndex = currentIndex == (size-1) ? 0 : (currentIndex+1);
				pager.viewPager.setCurrentItem(newIndex, true);
            }
    }
}
