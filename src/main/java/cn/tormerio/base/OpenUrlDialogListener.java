/*
 * Update-prompt dialog handler. The left button only dismisses the dialog. The right button
 * dismisses it and opens the activity's upgradeUrl with a VIEW intent, so the system picks an app
 * that handles that URI.
 */
package cn.tormerio.base;

import android.content.Intent;
import android.net.Uri;

import cn.tormerio.base.views.ButtonsDialogListener;

final class OpenUrlDialogListener implements ButtonsDialogListener {

	final AppsFragmentActivity activity;
	OpenUrlDialogListener(AppsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void DialogLeftBTOnClick() {
		activity.messageDialog.DialgCancel();

	}

	@Override
	public final void DialogOneButton() {

	}

	@Override
	public final void DialogRigtBTOnClick() {
		activity.messageDialog.DialgCancel();
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(activity.upgradeUrl);
		intent.setData(content_url);
		// If no installed app handles the URI, startActivity throws ActivityNotFoundException to
		// the caller.
		activity.startActivity(intent);
	}

	@Override
	public final void callBack() {

	}

}
