/*
 * Listener for the one-button dialog that UploadTask shows after a failed upload; its one button
 * dismisses the dialog and the remaining callbacks do nothing.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

/**
 * 图片上传失败提示框的监听事件
 */
final class UploadDialogListener implements ButtonsDialogListener {

	final UploadTask task;
	final ButtonsDialog dialog;
	
	UploadDialogListener(UploadTask task, ButtonsDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
	}

	@Override
	public void DialogRigtBTOnClick() {
	}

	@Override
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		dialog.DialgCancel();		
	}
}
