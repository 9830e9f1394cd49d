// Stand-in for the QR scanner's camera (com.apps.qr_codescan.camera.CameraManager, a device): no camera is opened.
// The preview frame is a luminance image (the Y plane of a preview frame) handed in with setFrame; each
// requestPreviewFrame gets the next frame handed in, as message(what, arg1 = width, arg2 = height, obj = data).
// What the camera looks at is an image file named by the setting (system property) "qr_codescan.camera.frame":
// openDriver hands in that image's luminance as the frame.
package com.apps.qr_codescan.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;

public final class CameraManager {

	private static CameraManager cameraManager;
	private static byte[] frameData;
	private static int frameWidth, frameHeight;

	private final Context context;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** What the camera sees next: width x height luminance bytes. */
	public static synchronized void setFrame(byte[] data, int width, int height) {
		frameData = data;
		frameWidth = width;
		frameHeight = height;
		if (cameraManager != null) {
			cameraManager.deliverFrame();
		}
	}

	public static final String FRAME_SETTING = "qr_codescan.camera.frame";

	public void openDriver(SurfaceHolder holder) throws IOException {
		String file = System.getProperty(FRAME_SETTING);
		if (file == null) {
			return;
		}
		Bitmap image;
		try (FileInputStream in = new FileInputStream(file)) {
			image = BitmapFactory.decodeStream(in);
		}
		if (image == null) {
			throw new IOException("no image in " + file);
		}
		int width = image.getWidth(), height = image.getHeight();
		int[] pixels = new int[width * height];
		image.getPixels(pixels, 0, width, 0, 0, width, height);
		byte[] luminance = new byte[width * height];
		for (int i = 0; i < pixels.length; i++) {
			luminance[i] = (byte) ((Color.red(pixels[i]) * 299 + Color.green(pixels[i]) * 587 + Color.blue(pixels[i]) * 114) / 1000);
		}
		setFrame(luminance, width, height);
	}

	public void closeDriver() {
		stopPreview();
	}

	public void startPreview() {
		previewing = true;
	}

	public void stopPreview() {
		previewing = false;
		previewHandler = null;
	}

	public void requestPreviewFrame(Handler handler, int message) {
		synchronized (CameraManager.class) {
			previewHandler = handler;
			previewMessage = message;
			deliverFrame();
		}
	}

	private void deliverFrame() {
		if (previewing && previewHandler != null && frameData != null) {
			previewHandler.obtainMessage(previewMessage, frameWidth, frameHeight, frameData).sendToTarget();
			previewHandler = null;
			frameData = null;
		}
	}
}
