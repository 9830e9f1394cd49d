/*
 * Loads remote images into Drawables on a background executor, keeping a file copy in the app
 * cache directory and soft references in memory keyed by URL. On a memory miss, loadDrawable
 * queues an ImageLoadTask. The task calls loadImageFromUrl, stores the result in the map, and
 * posts it through ImageLoadHandler to the caller's listener. After release the executor is null,
 * so loadDrawable must not then be asked for an image that is not in memory.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class AsyncImageLoader {
	private static final String tag = "AsyncImageLoader";
	
	/**
	 * Target folder for the zoomout JPEG copies; loadImageFromUrl creates it with a single mkdir
	 * when it is missing.
	 */
	public static final String photoDir = Environment.getExternalStorageDirectory() + "/photosShow";
	
	/**
	 * Package-visible so ImageLoadTask can fill it. A key can stay present after its Drawable is
	 * reclaimed, so a lookup must check get() for null.
	 */
	HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
	
	private BlockingQueue taskQueue = new LinkedBlockingQueue();
	/**
	 * Because the queue is unbounded, the pool never grows past its one core thread, so loads run
	 * one at a time in submission order.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 50, 180, TimeUnit.SECONDS, taskQueue);
	
	/**
	 * Returns null for a null url or on an IO failure. The cache file is named after the last path
	 * segment, so .../a/x.jpg and .../b/x.jpg share the file x.jpg.
	 */
	public static Drawable loadImageFromUrl(Context context, String url, String suffix,
			boolean zoomout) {
		Drawable drawable = null;
		if (url != null) {
			String fileName = "";
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			options.inInputShareable = true;
			if (url != null && url.length() != 0)
				fileName = url.substring(url.lastIndexOf("/") + 1);
			
			String cacheFile = context.getCacheDir() + "/" + fileName;
			File imageFile = new File(context.getCacheDir(), fileName);
			
			// An existing file is reused with no freshness check.
			if (!imageFile.exists() && !imageFile.isDirectory()) {
				FileOutputStream fos;
				try {
					fos = new FileOutputStream(imageFile);
					
					// The cached copy comes from the suffix-adjusted URL and is copied one byte
					// per read call.
					InputStream is = new URL(ImageCacheUtils.dealImageURL(url, suffix)).openStream();
					int r;  
					while((r=is.read())!=-1)  
				    fos.write(r); 
					
					// zoomout fetches the plain url a second time. Only on HTTP 200 does it store
					// a JPEG at quality 80 in photoDir under the same name.
					if (zoomout) {
						File cachedImage = new File(photoDir);
						if(!cachedImage.exists()){
							cachedImage.mkdir();
						}
						File photoFile = new File(cachedImage, fileName);
						
						HttpClient client = new DefaultHttpClient();
						HttpResponse response = client.execute(new HttpGet(url));
						StatusLine status = response.getStatusLine();	
						int code = status.getStatusCode();
						if (code == 200) {
							HttpEntity entity = response.getEntity();
							is = entity.getContent();
							Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
							BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photoFile));
							if(bitmap!=null){
								bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);		
							}	
							is.close();
							bos.close();
						}
					}
					
					fos.close();
					is.close();
					
					drawable = Drawable.createFromPath(imageFile.toString()); 
				} catch (IOException e) {
					imageFile.delete();// a download cut short leaves no broken cache file
					Log.e(tag, e.toString() + "");
				}
			} else {
				drawable = Drawable.createFromPath(imageFile.toString()); 
			}
		}
		
		return drawable;
	}
	
	/**
	 * Returns null while a load is pending; the image then arrives through callback. Each call for
	 * an uncached url queues another download.
	 */
	public final Drawable loadDrawable(final Context context, final String url, final String suffix,
			final boolean zoomout,
			final ImageLoadListener callback) {
		
		if (drawableCache.containsKey(url)) {
			SoftReference<Drawable> softReference = drawableCache.get(url);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		
		// The Handler binds to the calling thread's Looper, so the caller needs one, and
		// imageLoaded runs on that thread.
		ImageLoadHandler handler = new ImageLoadHandler(this, callback, url, suffix);
		executor.execute(new ImageLoadTask(this, context, url, suffix, zoomout, handler));
		
		return null;
	}
	
	/**
	 * Clearing the queue before shutdown discards tasks not yet started, so their callbacks never
	 * fire; a running task still finishes. Cleared references make later lookups miss.
	 */
	public final void release() {
		if (drawableCache != null && drawableCache.size() > 0) {
			for (Map.Entry<String, SoftReference<Drawable>> entry : drawableCache.entrySet()) {
				entry.getValue().clear();
			}
		}

		if (taskQueue != null) {
			taskQueue.clear();
			taskQueue = null;
		}
		
		if (executor != null) {
			executor.shutdown();	
			executor = null;
		}
	}
}
