/*
 * Routes links inside the brand introduction web page. Any URL containing "mailto" opens an email
 * chooser instead of loading. Page start and page finish show and cancel the fragment's loading
 * dialog.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class BrandWebViewClient extends WebViewClient {

	final Home_BrandIntroductionFragment_2 fragment;

	BrandWebViewClient(Home_BrandIntroductionFragment_2 fragment) {
		this.fragment = fragment;
	}
	


	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String url) {

		// Returning true tells the WebView not to load the mailto URL itself.
		boolean handled = true;
		if (url.contains("mailto")) {
			String body = "body=";
			// Skips past the five characters of "body=", so "mailto:x?body=Hi%20there" yields
			// "Hi%20there", which is decoded below to "Hi there"; everything after "body=" up to
			// the end of the URL becomes the body.
			int bodyIndex = url.indexOf(body) + 5;
			String paramsBoby = url.substring(bodyIndex);
			String decodeBody;
			try {
				decodeBody = URLDecoder.decode(paramsBoby, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				decodeBody = "";
				e.printStackTrace();
			}
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that handle email.
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_TEXT, decodeBody);
			fragment.startActivity(Intent.createChooser(emailIntent,
					"Send Email"));
		} else {
			handled = super.shouldOverrideUrlLoading(view, url);
		}

		return handled;
	}

	@Override
	public void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show(fragment.activity
					.getString(R.string.string_loading));
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.onCancelLoadingDialog();
	}
}
