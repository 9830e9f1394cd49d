/*
 * Handles the delayed message 1 posted by initActivityData. If the carousel has not started after
 * delayMillis, it hides the splash with the hide_splash animation and shows the loading dialog
 * until data arrives.
 */
package cn.tormerio.weishang.jiazuxiong;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.tormerio.base.utilities.ResourceUtils;

final class SplashImageHandler extends Handler {
	SplashImageHandler(AppsSplashActivity activity) {
		this.activity = activity;
	}

	final AppsSplashActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.splashImage != null) {
				activity.splashImage.setVisibility(View.GONE);
				activity.splashImage.setAnimation(AnimationUtils.loadAnimation(
						activity, R.anim.hide_splash));
				if (activity.loadingDialog != null) {
					activity.loadingDialog.show(ResourceUtils.getString(activity,
							R.string.loading));
				}
			}
			break;
		}
	}
}
