/*
 * Ties the product detail WebView to the fragment's loading dialog, which is shown when a page
 * starts and dismissed when it finishes. URLs containing "mailto" open a send-mail chooser instead
 * of being loaded.
 */
package cn.tormerio.base.distribution_page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class ProductDetailWebViewClient extends WebViewClient {
    ProductDetailConnFragment fragment;

    ProductDetailWebViewClient(ProductDetailConnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.loadingDialog.show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any URL containing "mailto" anywhere qualifies. The text after "body=" is decoded and
        // used as the message body; without "body=", indexOf gives -1, so substring starts at
        // index 4 (e.g. "mailto:x" gives "to:x").
        if (url.contains("mailto")) {
            String query = url.substring(url.indexOf("body=") + 5);
            String text = "";
            try {
                // If decoding fails, the stack trace is printed and the body stays empty.
                text = URLDecoder.decode(query, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Intent mailTo = new Intent(android.content.Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle email.
            mailTo.setType("message/rfc822");
            mailTo.putExtra(Intent.EXTRA_TEXT, text);
            fragment.startActivity(Intent.createChooser(mailTo, "Send Email"));
            // Returning true stops the WebView from loading the mailto URL itself.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);

    }
}
