// Stand-in for Baidu Frontia's social share (com.baidu.frontia.api.FrontiaSocialShare): the share services (Weibo, QQ,
// WeChat) are not reached; a share answers the listener as a user who cancelled would, unless a test's own call
// (setShareDone) says the shares that follow are done. SMS and copy-link go through Android as Frontia's do: the
// SMS composer is started with the content and the link, the link is put on the clipboard; both answer done.
package com.baidu.frontia.api;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FrontiaSocialShare {

	private static boolean shareDone;

	private Context context;

	/** a test's call: whether the shares to the share services that follow end as done (else cancelled) */
	public static void setShareDone(boolean done) {
		shareDone = done;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void share(FrontiaSocialShareContent content, String mediaType,
			FrontiaSocialShareListener listener, boolean hideContent) {
		boolean done = shareDone;
		if (FrontiaAuthorization.MediaType.SMS.toString().equals(mediaType)) {
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			sms.putExtra("sms_body", content.getContent() + " " + content.getLinkUrl());
			sms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(sms);
			done = true;
		} else if (FrontiaAuthorization.MediaType.COPYLINK.toString().equals(mediaType)) {
			((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(content.getLinkUrl());
			done = true;
		}
		if (listener == null) {
			return;
		}
		if (done) {
			listener.onSuccess();
		} else {
			listener.onCancel();
		}
	}
}
