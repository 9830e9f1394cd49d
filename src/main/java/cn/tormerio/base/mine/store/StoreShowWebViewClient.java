/*
 * Web client for the store preview page. It shows the fragment's loading dialog when a page starts
 * and dismisses it when a page finishes. URLs containing "mailto" are not loaded. Instead, the
 * text after "body=" is URL-decoded and offered through a send chooser as message/rfc822 mail
 * text.
 */
package cn.tormerio.base.mine.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class StoreShowWebViewClient extends WebViewClient {
	final mineStore_StoreShowFragment fragment;

	StoreShowWebViewClient(mineStore_StoreShowFragment fragmentPar) {
		fragment = fragmentPar;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		fragment.loadingDialog.show();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean used = false;
		// Returning true here tells the WebView the URL was handled, so it does not try to open
		// the mail link itself.
		if (url.contains("mailto")) {
			String emailContent = url.substring(url.indexOf("body=")
					+ "body=".length());
			// Example: a body of Hi%20there decodes to "Hi there".
			try {
				emailContent = URLDecoder.decode(emailContent, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// If UTF-8 decoding is rejected, the mail text falls back to empty.
				emailContent = "";
				e.printStackTrace();
			}
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("message/rfc822");
			i.putExtra(android.content.Intent.EXTRA_TEXT, emailContent);
			fragment.startActivity(Intent.createChooser(i, "Send Email"));
			used = true;
		} else {
			// Every other URL gets the default handling.
			used = super.shouldOverrideUrlLoading(view, url);
		}
		return used;
	}

}
