/*
 * Drives the resend countdown on the apply-saler captcha button, using countdownMillis on the
 * fragment as shared state. Each message shows the remaining seconds, subtracts one second and
 * schedules the next message one second later. When the value drops below zero, the pending
 * message is removed, the button is re-enabled with the resend label, and the count resets to
 * 60000 ms.
 */
package cn.tormerio.base.mine.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.base.R;

final class ApplySalerCountdownHandler extends Handler {
	final MineStore_ApplySalerFragment fragment;

	ApplySalerCountdownHandler(MineStore_ApplySalerFragment fragmentPar) {
		fragment = fragmentPar;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.captchaButton
				.setText(fragment.activity.getResources().getString(
						R.string.Apps123_secondAgainSend)
						+ "("
						+ fragment.countdownMillis / 1000 + ")");
		fragment.countdownMillis -= 1000;
		fragment.countdownHandler.sendEmptyMessageDelayed(
				fragment.countdownMessage, 1000);
		// Example: from 60000 the label runs 60 down to 0; after 0 is shown the value becomes
		// -1000, so this branch cancels the message just scheduled.
		if (fragment.countdownMillis < 0) {
			fragment.captchaButton.setEnabled(true);
			fragment.countdownHandler
					.removeMessages(fragment.countdownMessage);
			fragment.captchaButton.setVisibility(View.VISIBLE);
			fragment.captchaButton.setText(fragment.activity.getResources()
					.getString(R.string.Apps123_SecondSendauthCode));
			fragment.countdownMillis = 60 * 1000;
		}
	}

}
