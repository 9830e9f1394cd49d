/*
 * Static helpers that build a timestamped photo file name and pass image URLs to the Universal
 * Image Loader singleton, with memory and disk caching and RGB_565 bitmaps. Each loader first
 * requires a non-empty URL containing .jpg, .png or .bmp in all-lower or all-upper case; other
 * URLs are ignored. The loaders differ in scale type, EXIF handling, placeholder, rounded corners,
 * and whether the bitmap is returned synchronously or sized by FitImageLoadListener.
 * ImageLoader.getInstance() must already be initialised when these run.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Calendar;

public final class ImageLoadUtils {

	/**
	 * Name is the four-digit year followed by two-digit month, day, hour, minute and second plus
	 * .jpg, so two calls within the same second return the same name.
	 */
	public static String createPhotoName() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		// Calendar.MONTH counts from zero, so January is 0 and must become 1.
		month = month + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int sec = calendar.get(Calendar.SECOND);
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		sb.append(formatNum(month));
		sb.append(formatNum(day));
		sb.append(formatNum(hour));
		sb.append(formatNum(minute));
		sb.append(formatNum(sec));
		sb.append(".jpg");
		return sb.toString();
	}

	/**
	 * Pads single digits to two characters, e.g. 7 gives "07" and 12 gives "12"; any value below
	 * 10 gets the prefix, so -3 gives "0-3".
	 */
	public static String formatNum(int num) {
		return num < 10 ? "0" + new Integer(num) : new Integer(num).toString();
	}

	/**
	 * Loads the image at the given size and lets the listener resize the
	 * view to the image's aspect ratio.
	 */
	public static void imageFitload(final Context context,final  ImageView img, String url,
			int width, int height) {
		// contains is used rather than endsWith, so an extension anywhere in the URL passes, while
		// mixed case such as .Jpg does not.
		if (!TextUtils.isEmpty(url)
				&& (url.contains(".jpg") || url.contains(".JPG")
						|| url.contains(".PNG") || url.contains(".png")
						|| url.contains(".BMP") || url.contains(".bmp"))) {
			try {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				// width and height only set the decode size; the view's on-screen size comes from
				// the listener.
				ImageSize imageSize = new ImageSize(width, height);
				// loadImage does not bind img, so the listener is what puts the bitmap into the
				// view.
				ImageLoader.getInstance().loadImage(url, imageSize, options, new FitImageLoadListener(context,img));

			} catch (Exception e) {
				// Only exceptions thrown while starting the request land here; failures during the
				// load go to the listener's empty onLoadingFailed.
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Blocks the calling thread until the bitmap is loaded; returns null when the URL fails the
	 * filter or loading throws.
	 */
	public static Bitmap imageLoadRe(String url) {
		Bitmap bm = null;
		if (!TextUtils.isEmpty(url)
				&& (url.contains(".jpg") || url.contains(".JPG")
						|| url.contains(".PNG") || url.contains(".png")
						|| url.contains(".BMP") || url.contains(".bmp"))) {
			try {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				
				bm = ImageLoader.getInstance().loadImageSync(url, options);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bm;
	}

	public static void imageload(Context context, ImageView img, String url) {
		// Set before the URL check, so even a rejected URL changes the view's scale type.
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		if (!TextUtils.isEmpty(url)
				&& (url.contains(".jpg") || url.contains(".JPG")
						|| url.contains(".PNG") || url.contains(".png")
						|| url.contains(".BMP") || url.contains(".bmp"))) {
			try {
				// considerExifParams lets the loader apply the file's EXIF orientation.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.considerExifParams(true).build();

				ImageLoader.getInstance().displayImage(url, img, options);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * imgDefImgRes shows while loading and on failure, but not for a URL rejected by the filter;
	 * EXIF orientation is not applied here.
	 */
	public static void imageloadDefultImg(Context context, ImageView img,
			String url,int imgDefImgRes) {
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		if (!TextUtils.isEmpty(url)
				&& (url.contains(".jpg") || url.contains(".JPG")
						|| url.contains(".PNG") || url.contains(".png")
						|| url.contains(".BMP") || url.contains(".bmp"))) {
			try {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.showImageOnLoading(imgDefImgRes)
						.showImageOnFail(imgDefImgRes)
						.build();

				ImageLoader.getInstance().displayImage(url, img, options);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as imageload but keeps whatever scale type the view already has.
	 */
	public static void imageloadNoScaleType(Context context, ImageView img,
			String url) {
		if (!TextUtils.isEmpty(url)
				&& (url.contains(".jpg") || url.contains(".JPG")
						|| url.contains(".PNG") || url.contains(".png")
						|| url.contains(".BMP") || url.contains(".bmp"))) {
			try {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.considerExifParams(true).build();

				ImageLoader.getInstance().displayImage(url, img, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * RoundedBitmapDisplayer(20) draws the bitmap with 20-pixel rounded corners; the options are
	 * built outside the try, so only displayImage's exceptions are caught.
	 */
	public static void imageload_yuan(Context context, ImageView img, String url) {
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		if (!TextUtils.isEmpty(url)
				&& (url.contains(".jpg") || url.contains(".JPG")
						|| url.contains(".PNG") || url.contains(".png")
						|| url.contains(".BMP") || url.contains(".bmp"))) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.displayer(new RoundedBitmapDisplayer(20)).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

			ImageLoader imageLoader = ImageLoader.getInstance();
			try {
				imageLoader.displayImage(url, img, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Identical to imageload_yuan except that the corner radius is 180 pixels.
	 */
	public static void imageload_yuan_180(Context context, ImageView img,
			String url) {
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		if (!TextUtils.isEmpty(url)
				&& (url.contains(".jpg") || url.contains(".JPG")
						|| url.contains(".PNG") || url.contains(".png")
						|| url.contains(".BMP") || url.contains(".bmp"))) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.displayer(new RoundedBitmapDisplayer(180)).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

			ImageLoader imageLoader = ImageLoader.getInstance();
			try {
				imageLoader.displayImage(url, img, options);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
