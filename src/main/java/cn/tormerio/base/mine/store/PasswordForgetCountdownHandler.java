/*
 * Runs the resend countdown on the forgotten-password send-code view, sharing countdownMillis with
 * the fragment. Each message shows the remaining seconds, subtracts 1000 ms and schedules itself
 * again one second later. Once the value goes below zero, the pending message is removed, the
 * resend label is restored, the view is re-enabled and the count goes back to 60000 ms.
 */
package cn.tormerio.base.mine.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.base.R;

final class PasswordForgetCountdownHandler extends Handler {
	final MineStore_DrawMoneyPasswordForgetSetFragment fragment;
	PasswordForgetCountdownHandler(MineStore_DrawMoneyPasswordForgetSetFragment fragmentpar){
		fragment = fragmentpar;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.sendCodeView.setText(fragment.activity.getResources().getString(
				R.string.Apps123_secondAgainSend)
				+ "("
				+ fragment.countdownMillis / 1000 + ")");
		fragment.countdownMillis -= 1000;
		fragment.countdownHandler.sendEmptyMessageDelayed(
				fragment.smsMessageWhat, 1000);
		// Example: after "(0)" is shown the value is -1000, so the message queued just above is
		// removed and the timer stops.
		if (fragment.countdownMillis < 0) {
			fragment.countdownHandler.removeMessages(fragment.smsMessageWhat);
			fragment.sendCodeView.setVisibility(View.VISIBLE);
			fragment.sendCodeView.setText(fragment.activity.getResources().getString(
					R.string.Apps123_SecondSendauthCode));
			fragment.sendCodeView.setEnabled(true);
			fragment.countdownMillis = 60 * 1000;
		}
	}
}
