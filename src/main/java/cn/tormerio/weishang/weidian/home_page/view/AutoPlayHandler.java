/*
 * Advances the owning carousel one page each time message 98 arrives, wrapping from the last page
 * to the first, then requeues itself four seconds later to keep the rotation going.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.os.Handler;
import android.os.Message;

final class AutoPlayHandler extends Handler
{

	final TOPAutoPlayViewpage2 viewPage;
	
	AutoPlayHandler(TOPAutoPlayViewpage2 viewpage)
	{
		viewPage = viewpage;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
		case 98:
			int i = viewPage.viewPager.getCurrentItem();
			// With 3 pages, item 2 is the last page, so i becomes 0, while item 0 becomes 1.
			if(i >= viewPage.adapter.getCount() - 1)
				i = 0;
			else
				i++;
			viewPage.viewPager.setCurrentItem(i);
			viewPage.pageControl.setCurrentPage(i);
			// Clearing pending copies first keeps at most one tick queued.
			viewPage.autoPlayHandler.removeMessages(viewPage.autoPlayMessage);
			viewPage.autoPlayHandler.sendEmptyMessageDelayed(viewPage.autoPlayMessage, 4000L);
			break;
		default:
			break;
		}
	}
	
}
