/*
 * Copies an asset to a file path in 4 KB chunks, creating the file or overwriting it. Once both
 * streams are open, both are closed even if the copy fails.
 */
package com.base.db;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtil {

	/**
	 * Copies the asset file assetName to the file destPath.
	 */
	public static void copyAssetToDesc(Context context, String assetName, String destPath) throws Exception {
		InputStream in = context.getAssets().open(assetName);
		OutputStream out = new FileOutputStream(destPath);
		try {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
