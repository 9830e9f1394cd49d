package com.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap <-> byte array conversions for the thumbnails stored in the message database.
 */
public class DetailViewHolder {

	public static byte[] bitmapToByte(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static Bitmap byteArrayToBitmap(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Size in bytes of the bitmap as stored (PNG), 0 for null.
	 */
	public static long getBitmapSize(Bitmap bitmap) {
		byte[] data = bitmapToByte(bitmap);
		return data == null ? 0 : data.length;
	}
}
