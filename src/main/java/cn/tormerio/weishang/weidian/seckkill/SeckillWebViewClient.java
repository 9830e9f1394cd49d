/*
 * Runs a seckill list page inside a WebView for its owning fragment. While each page loads it
 * shows the fragment's loading dialog, and it hides the dialog when the page finishes. It also
 * sorts each link the page follows. A URL containing "mailto" opens an email-send chooser that
 * carries the decoded body text. A link to another host opens outside the WebView, and a same-host
 * link loads in place.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class SeckillWebViewClient extends WebViewClient {
    /**
     * Owning fragment; every callback uses its loadingDialog or startActivity.
     */
    final SelkkillListConnFragment fragment;

    SeckillWebViewClient(SelkkillListConnFragment seckkilllistconnfragment)
    {
        super();
        fragment = seckkilllistconnfragment;
    }

    public final void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        // Closes the dialog opened in onPageStarted for the same load.
        fragment.loadingDialog.dismiss();
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        fragment.loadingDialog.show();
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Matches the text anywhere in the URL, not only as the scheme.
        if(s.contains("mailto"))
        {
            // Adding 5 skips "body=", so "mailto:x?body=hi%20there" yields "hi%20there".
            String s1 = s.substring(5 + s.indexOf("body="));
            String s2 = "";
            try
            {
                // Turns "hi%20there" into "hi there"; if decoding throws, s2 stays empty.
                s2 = URLDecoder.decode(s1, "UTF-8");
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                unsupportedencodingexception.printStackTrace();
            }
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.TEXT", s2);
            fragment.startActivity(Intent.createChooser(intent, "Send Email"));
            // Returning true stops the WebView from loading this URL itself.
            return true;
        } else if(!TextUtils.equals(Uri.parse(s).getHost(), Uri.parse(webview.getUrl()).getHost()))
        {
            // only the seckill page's own site may reach the page's bridge; another site opens in the browser
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
            return true;
        } else
        {
            // Same host: the default handling lets the WebView load the link.
            return super.shouldOverrideUrlLoading(webview, s);
        }
    }
}
