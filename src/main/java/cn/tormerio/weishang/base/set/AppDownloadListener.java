/*
 * Opens the app download link held by the member settings fragment's version info, using whatever
 * app handles a VIEW intent for that URI, when the selection callback fires.
 */
package cn.tormerio.weishang.base.set;

import android.content.Intent;
import android.net.Uri;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class AppDownloadListener implements ItemSelectCallback {
	final MemberSetFragment fragment;

	AppDownloadListener(MemberSetFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * The selected index is ignored, so every selection launches the same link.
	 */
	public final void Back(int which) {
		String link = this.fragment.versionInfo.getApkDownloadLink();
		Uri uri = Uri.parse(link);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		this.fragment.startActivity(intent);
	}
}
