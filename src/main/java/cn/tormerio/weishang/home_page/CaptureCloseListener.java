/*
 * Click handler that finishes the capture activity it was given, closing that screen.
 */
package cn.tormerio.weishang.home_page;

import android.view.View;

final class CaptureCloseListener implements View.OnClickListener {
	
	final MipcaActivityCapture capture;

	CaptureCloseListener(MipcaActivityCapture cap) {
		capture = cap;
	}

	public void onClick(View v) {
		capture.finish();
	}
}
