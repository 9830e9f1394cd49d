/*
 * Button listener for the update dialog. The left button closes the dialog, starts the APK
 * download with the version JSON through the outer listener's activity, and shows a progress
 * toast. The right and single buttons only close the dialog.
 */
package cn.tormerio.weishang.home_page;

import android.widget.Toast;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

import org.json.JSONObject;

/**
 * Update dialog button listener; the left button starts the APK download
 * @see VersionCheckListener#httpRequestDidFinish
 */
final class UpdateDialogListener implements ButtonsDialogListener {

	final VersionCheckListener outer;
	final ButtonsDialog dialog;
	final JSONObject json;
	
	UpdateDialogListener(VersionCheckListener outer, ButtonsDialog dialog, JSONObject json) {
		this.outer = outer;
		this.dialog = dialog;
		this.json = json;
	}
	
	/**
	 * Left empty; only the button callbacks act.
	 */
	@Override
	public void callBack() {
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		outer.activity.DownLoadApk(json);
		Toast.makeText(outer.activity, "正在下载...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();
	}

	@Override
	public void DialogOneButton() {
		dialog.DialgCancel();
	}
}
