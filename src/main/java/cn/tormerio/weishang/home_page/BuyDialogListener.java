/*
 * Button handler for the dialog shown when the platform refuses new applications. The single
 * button cancels the dialog, switches the parent activity to tab 1, and 500 ms later pops that
 * tab's stack to its root through BuyDialogPopRunnable; the left and right buttons only cancel it.
 */
package cn.tormerio.weishang.home_page;

import cn.tormerio.base.views.ButtonsDialogListener;

final class BuyDialogListener implements ButtonsDialogListener {

	final ApplyCheckCallback parent;

	BuyDialogListener(ApplyCheckCallback callback) {
		parent = callback;
	}

	@Override
	public void DialogOneButton() {
		parent.fragment.progressView.DialgCancel();
		Home_PageLayoutHomeFragmentActivity parentActivity = (Home_PageLayoutHomeFragmentActivity) parent.fragment.activity
				.getParent();
		parentActivity.selectTab(1);
		parent.fragment.countdownHandler.postDelayed(new BuyDialogPopRunnable(BuyDialogListener.this), 500);
	}

	@Override
	public void DialogLeftBTOnClick() {
		parent.fragment.progressView.DialgCancel();

	}

	@Override
	public void DialogRigtBTOnClick() {
		parent.fragment.progressView.DialgCancel();
	}

	@Override
	public void callBack() {

	}

}
