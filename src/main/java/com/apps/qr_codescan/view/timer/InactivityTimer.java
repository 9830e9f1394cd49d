/*
 * Finishes the given activity after five minutes without an onActivity call. Each call cancels the
 * pending callback on the creating thread's Handler and posts it again, and shutdown cancels it.
 */
package com.apps.qr_codescan.view.timer;

import android.app.Activity;
import android.os.Handler;

/**
 * 扫描界面无操作5分钟后自动关闭
 */
public final class InactivityTimer implements Runnable {

	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler();

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	/** 有操作时重新计时 */
	public void onActivity() {
		handler.removeCallbacks(this);
		handler.postDelayed(this, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
