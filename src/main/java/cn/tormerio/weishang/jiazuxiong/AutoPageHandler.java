/*
 * Runs the splash activity's timed work on the main thread. Message 1, sent by TokenThread after a
 * token is saved, submits device info. Message 2 turns the carousel one page: on the last page it
 * leaves for the home screen, and otherwise it re-posts itself after pageIntervalSeconds.
 */
package cn.tormerio.weishang.jiazuxiong;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.tormerio.apn.client.Tools;

// 翻页效果
final class AutoPageHandler extends Handler {
	AutoPageHandler(AppsSplashActivity activity) {
		this.activity = activity;
	}

	final AppsSplashActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Tools toos = Tools.getInstance();
			toos.submitDeviceInfo();
			break;
		case 2:
			if (activity.imageViews != null
					&& activity.imageViews.size() > 0
					&& activity.homeViewPager.getCurrentItem() == activity.imageViews
							.size() - 1) {
				Log.d("msg", "收到消息");
				activity.jumpToActivity();
				this.removeMessages(2);
				return;
			} else {
				activity.homeViewPager
						.setCurrentItem(activity.homeViewPager
								.getCurrentItem() + 1);
				this.sendEmptyMessageDelayed(2,
						activity.pageIntervalSeconds * 1000);// 继续自动翻页
			}
			break;

		}
	}

}
