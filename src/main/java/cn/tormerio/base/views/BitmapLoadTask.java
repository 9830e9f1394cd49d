/*
 * Loads a bitmap in the background and shows it as the background of an AppsPageView. The first
 * execute argument is the image URL, and its last path segment names a cache file in
 * AppsPageView.cacheDirPath. If that file exists the image is decoded from it; otherwise it is
 * fetched with an HTTP GET and written to the file, so later loads skip the network.
 */
package cn.tormerio.base.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class BitmapLoadTask extends AsyncTask {

	private static Bitmap downloadBitmap(String s[]) {
		try {
			if (s[0] != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;

				String fileName = null;
				// For "img/a/logo.png" the cache file name is "logo.png".
				if(s[0]!=null&&s[0].length()!=0){
					fileName = s[0].substring(s[0].lastIndexOf("/") + 1);
				}
				File appLogoDir = new File(AppsPageView.cacheDirPath);
				if (!appLogoDir.exists()) {
					appLogoDir.mkdir();
				}
				
				File file = new File(appLogoDir, fileName);
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file.getPath());
					Bitmap b = BitmapFactory.decodeStream(fis, null, options);
					fis.close();
					return b;
				} else {
					/* Open a new URL and get the InputStream to load data from it. */
					HttpClient httpclient = new DefaultHttpClient();
					HttpGet request = new HttpGet(s[0]);
					HttpResponse response = httpclient.execute(request);

					// Only a 200 response is decoded; any other status falls through to the null
					// result.
					if(response.getStatusLine().getStatusCode() == 200){
						Bitmap b = BitmapFactory.decodeStream(response.getEntity().getContent(), null, options);
						if (b == null) {
							return null;
						}

						/*写入本地缓存文件*/
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
						// The cached copy is re-encoded as JPEG at quality 80, whatever the source
						// format was.
						b.compress(Bitmap.CompressFormat.JPEG, 80, bos);
						bos.close();

						return b;
					}
				}

			}
		} catch (Exception e) {
			// Any network, file or decode failure ends in a null result, which onPostExecute
			// ignores.
			e.printStackTrace();
		}
		return null;
	}

	public BitmapLoadTask(AppsPageView pageView, Bitmap bitmap) {
		this.pageView = pageView;
	}

	final AppsPageView pageView;

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadBitmap((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object object) {
		// Runs on the UI thread; a null result leaves the page view's bitmap and background
		// unchanged.
		if(object != null){
			Bitmap bitmap = (Bitmap) object;
			pageView.bitmap = bitmap;
			SoftReference softReference = new SoftReference<Bitmap>(bitmap);
			pageView.backgroundView.setBackgroundDrawable(new BitmapDrawable((Bitmap)softReference.get()));
			softReference.clear();
		}
		super.onPostExecute(object);
	}

}
