/*
 * AsyncTask that decodes the activity's image off the UI thread and then fits it to the screen
 * width. doInBackground reads the content at activity.uri, but only when activity.filePath ends in
 * jpg or png. onPostExecute closes the activity's loading dialog whatever the result. On success
 * it stores the bitmap in activity.bitmap and sets the view's matrix.
 */
package cn.tormerio.base.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.tormerio.weishang.jiazuxiong.AppsSplashActivity;

import java.io.InputStream;

public final class ScaleBitmapTask extends AsyncTask {
	ImageView imageView;
	final OpenPhotoActivity activity;

	public ScaleBitmapTask(OpenPhotoActivity activity, ImageView mImage) {
		this.activity = activity;
		this.imageView = mImage;
	}

	private Bitmap loadBitmap() {
		Bitmap b = null;
		try {
			// The extension test is case-sensitive, so a path ending in JPG loads nothing and the
			// task yields null.
			if (activity.filePath != null
					&& (activity.filePath.endsWith("jpg") || activity.filePath.endsWith("png"))) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inPurgeable = true;
				options.inInputShareable = true;
				InputStream is = activity.context.getContentResolver().openInputStream(activity.uri);
				b = BitmapFactory.decodeStream(is, null, options);
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Bitmap b = loadBitmap();

		return b;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);

		Bitmap b = (Bitmap) result;

		activity.onCancelLoadingDialog();

		if (b != null) {
			activity.bitmap = b;
			// Scale is screen width over bitmap width. For example, 1080 / 540 = 2.0, so a bitmap
			// 400 pixels high becomes 800, and in a view 1000 pixels high it is shifted down (1000
			// - 800) / 2 = 100.
			float scale = (float) AppsSplashActivity.screenWidth / b.getWidth();
			imageView.setImageBitmap(b);
			Matrix m = new Matrix();
			m.set(imageView.getImageMatrix());
			// 获取缩放后图片的高度
			int height = (int) (b.getHeight() * scale);
			m.postScale(scale, scale, 0, 0);// 按屏幕宽度等比缩放
			m.postTranslate(0, (imageView.getHeight() - height) / 2);// 平移
			imageView.setImageMatrix(m);// 设置ImageView的Matrix
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
};
