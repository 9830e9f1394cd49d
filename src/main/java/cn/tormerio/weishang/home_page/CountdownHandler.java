/*
 * Drives the resend countdown on the captcha button: each message shows the remaining seconds,
 * disables the button, lowers countdownMillis and queues the next tick one second later on
 * smsHandler. Once countdownMillis goes below zero, the queued tick is removed, the button shows
 * the retry text and is enabled again, and the count is reset.
 */
package cn.tormerio.weishang.home_page;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.weishang.R;

final class CountdownHandler extends Handler {
	final Mine_Apply_DistributeFragment fragment;

	CountdownHandler(Mine_Apply_DistributeFragment frag) {
		fragment = frag;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.captchaButton.setText(fragment.activity.getResources()
				.getString(R.string.Freeze_again)
				+ "("
				+ fragment.countdownMillis / 1000 + ")");
		fragment.captchaButton.setEnabled(false);
		fragment.captchaButton.setClickable(false);
		Mine_Apply_DistributeFragment.decreaseCountdown(fragment);
		fragment.smsHandler.sendEmptyMessageDelayed(fragment.smsMessageWhat,
				1000);
		// The next tick was already queued above, so removing it here is what stops the loop.
		if (fragment.countdownMillis < 0) {
			fragment.smsHandler.removeMessages(fragment.smsMessageWhat);
			fragment.captchaButton.setVisibility(View.VISIBLE);
			fragment.captchaButton.setText(fragment.activity.getResources()
					.getString(R.string.SMSRetry));
			Mine_Apply_DistributeFragment.resetCountdown(fragment);
			fragment.captchaButton.setEnabled(true);
			fragment.captchaButton.setClickable(true);
		}
	}
};
