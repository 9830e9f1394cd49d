/*
 * Listener for the one-button dialog that ImagePicker.setImag shows when the camera photo path is
 * empty; its one button dismisses the dialog and the remaining callbacks do nothing.
 */
package cn.tormerio.base.utilities;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

/**
 * 拍照图片异常提示框的监听事件
 */
final class ImageDialogListener implements ButtonsDialogListener {
	final ImagePicker picker;
	final ButtonsDialog dialog;
	ImageDialogListener(ImagePicker picker, ButtonsDialog dialog) {
		this.picker = picker;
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
