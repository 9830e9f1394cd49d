/*
 * Handles message 98 by moving the owning view's pager one page forward, wrapping at the end, and
 * syncing its page indicator. It then replaces any queued autoPlayMessageWhat message with one
 * delayed 4000 ms.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Handler;
import android.os.Message;

/**
 * 顶部广告Banner自动轮播的handler
 * 
 */
final  class AutoPlayHandler extends Handler {
    /**
     * Instantiates a new auto-play handler.
     *
     * @param autoPlayView 自动轮播的view	
     */
    AutoPlayHandler(TOPAutoPlayViewpage_2 autoPlayView) {
        this.autoPlayView = autoPlayView;
    }

    final TOPAutoPlayViewpage_2 autoPlayView;

    @Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 98:
            	//自动向前滚动
                int cur = autoPlayView.viewPager.getCurrentItem();
                // This wraps past the last page. With 5 pages, item 4 becomes 0 and item 2 becomes
                // 3. With 0 pages the count minus one is -1, so every item becomes 0.
                cur = cur >= autoPlayView.adapter.getCount() - 1 ? 0 : cur + 1;
                autoPlayView.viewPager.setCurrentItem(cur);
                // 同步pagecontrol layout
                autoPlayView.pageControl.setCurrentPage(cur);
                // 再次发送消息，形成循环
                autoPlayView.autoPlayHandler.removeMessages(autoPlayView.autoPlayMessageWhat);
                autoPlayView.autoPlayHandler.sendEmptyMessageDelayed(autoPlayView.autoPlayMessageWhat, 4000L);
                break;
        }
    }
}
