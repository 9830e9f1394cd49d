/*
 * Two-button dialog handler for an AppsFragmentActivity. The left button dismisses the dialog,
 * clears the image loader's memory cache, clears the AppsPasswordInfo instance, finishes the
 * activity and kills the process. The right button only dismisses the dialog.
 */
package cn.tormerio.base;

import cn.tormerio.base.views.ButtonsDialogListener;
import cn.tormerio.base.vo.AppsPasswordInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

final class ExitDialogListener implements ButtonsDialogListener {

	final AppsFragmentActivity activity;
	ExitDialogListener(AppsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void DialogLeftBTOnClick() {

		try {
			activity.messageDialog.DialgCancel();

			ImageLoader.getInstance().clearMemoryCache();
			AppsPasswordInfo.getInstance(activity).clear();
			activity.finish();
			// Killing our own process ends everything running in it, not only this activity.
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void DialogOneButton() {

	}

	@Override
	public final void DialogRigtBTOnClick() {
		activity.messageDialog.DialgCancel();
	}

	@Override
	public final void callBack() {

	}
}
