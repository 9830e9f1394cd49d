/*
 * Timer callback that posts a message tagged with the pager's view id to the pager's handler, so
 * the page change runs on the handler's thread.
 */
package cn.tormerio.base.views;

import android.os.Message;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask {
	final AppsPdImagViewPager pager;
	
	AutoScrollTask(AppsPdImagViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = pager.getId();
		pager.handler.sendMessage(message);
	}
}
