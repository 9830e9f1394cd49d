/*
 * Carries one load's result back to the thread that built it: Handler() binds to that thread's
 * Looper, and each message's obj is passed with the stored url to imageLoaded.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageLoadHandler2 extends Handler {
    final ImageLoader2 owner;
    final String url;
    final ImageLoadCallback listener;

    ImageLoadHandler2(final ImageLoader2 owner, final ImageLoadCallback listener, final String url) {
	super();
	this.owner = owner;
	this.listener = listener;
	this.url = url;
    }

    @Override
    public final void handleMessage(final Message message) {
	this.listener.imageLoaded(message.obj, this.url);
    }
}
