/*
 * Loads a bitmap for the zoom fragment off the UI thread, either from a file cache under the
 * fragment's photoDir or by an HTTP download that is then cached as PNG. onPreExecute shows the
 * fragment's loading dialog, doInBackground runs loadBitmap, and onPostExecute dismisses the
 * dialog and fits the image to the screen width, centred vertically. The task stores its result in
 * the fragment's bitmap field and reads the fragment's screenWidth, activity and loadingDialog.
 */
package cn.tormerio.weishang.home_page.base.datail;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.weishang.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ImageLoadTask extends AsyncTask {

	final Home_PageLayoutBaseFragmentDetailImage_Zoom fragment;

	ImageView imageView;

	public ImageLoadTask(Home_PageLayoutBaseFragmentDetailImage_Zoom fragment,
			ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	/**
	 * Only urls[0] is used. Any exception is printed, and whatever bitmap was obtained so far is
	 * returned, which is null unless decoding had already finished.
	 */
	private static Bitmap loadBitmap(String... urls) {
		String str = null;
		Bitmap bitmap = null;
		try {
			// 构造缓存文件地址
			str = urls[0];
			if (str != null) {
				Options localOptions = new Options();
				localOptions.inJustDecodeBounds = false;
				localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				localOptions.inPurgeable = true;
				localOptions.inInputShareable = true;
				localOptions.inSampleSize = 1;
				String name = null;
				if (str != null && str.length() != 0) {
					// The cache name is the last path segment, so ".../a/b.png" gives "b.png".
					// With no slash, index is -1 and the whole string is used.
					int index = str.lastIndexOf("/");
					name = str.substring(index + 1);
				}

				File photofile = new File(
						Home_PageLayoutBaseFragmentDetailImage_Zoom.photoDir);
				if (!photofile.exists()) {
					photofile.mkdir();
				}

				File cachefile = new File(photofile, name);
				// A cached file that fails to decode, such as an empty file left by an earlier
				// non-200 response, is deleted here and fetched again below.
				if (cachefile.exists()) {// 如果缓存文件存在
					// 读取本地缓存文件
					FileInputStream fileInputStream = new FileInputStream(
							cachefile.getPath());
					bitmap = BitmapFactory.decodeStream(fileInputStream, null,
							localOptions);
					if (fileInputStream != null) {
						fileInputStream.close();
						fileInputStream = null;
					}
					if (bitmap != null) {// 如果读取到的Bitmap存在,则返回
						return bitmap;
					}
					cachefile.delete();// 删除缓存文件
				}
				if (!cachefile.exists()) {
					// 创建新的缓存文件
					try {
						cachefile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(new HttpGet(
						urls[0]));
				int code = response.getStatusLine().getStatusCode();
				if (code == 200) {
					InputStream is = response.getEntity().getContent();
					// The decoded image, not the downloaded bytes, is written to the cache; PNG is
					// lossless, so the quality value 100 has no effect.
					Bitmap downloaded = BitmapFactory.decodeStream(is, null, localOptions);
					FileOutputStream fos = new FileOutputStream(cachefile);
					downloaded.compress(CompressFormat.PNG, 100, fos);
					fos.close();
					bitmap = downloaded;
				}
			}
		} catch (Exception localURISyntaxException) {
			localURISyntaxException.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The cast succeeds because initViewShow passes a String[] as the whole varargs array.
		String[] urls = (String[]) params;
		Object localObject = loadBitmap(urls);
		return localObject;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap localbitmap = (Bitmap) result;
		fragment.onCancelLoadingDialog();
		if (localbitmap != null) {
			this.fragment.bitmap = localbitmap;
			// Scales the image to fill the screen width: a screen width of 1080 and a 540x400
			// bitmap give f = 2.0 and a scaled height of 800.
			float f = (float) this.fragment.screenWidth
					/ localbitmap.getWidth();
			this.imageView.setImageBitmap(localbitmap);
			Matrix localMatrix = new Matrix();
			localMatrix.set(this.imageView.getImageMatrix());

			int scaledHeight = (int) (localbitmap.getHeight() * f);
			localMatrix.postScale(f, f, 0.0F, 0.0F);
			// Centres the image vertically: in a 1600-pixel view the offset is (1600 - 800) / 2 =
			// 400. Integer division drops any half pixel.
			localMatrix.postTranslate(0.0F, (this.imageView.getHeight() - scaledHeight) / 2);
			this.imageView.setImageMatrix(localMatrix);
		}
		super.onPostExecute(localbitmap);
	}

	@Override
	protected final void onPreExecute() {
		if (this.fragment.loadingDialog != null) {
			this.fragment.loadingDialog.show(ResourceUtils.getString(this.fragment.activity,
							R.string.loading));
		}
		super.onPreExecute();
	}
}
