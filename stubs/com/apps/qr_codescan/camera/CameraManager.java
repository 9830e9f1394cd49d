// Stand-in for the QR scanner's camera (com.apps.qr_codescan.camera.CameraManager, a device): no camera is opened.
// The preview frame is a luminance image (the Y plane of a preview frame) handed in with setFrame; each
// requestPreviewFrame gets the next frame handed in, as message(what, arg1 = width, arg2 = height, obj = data).
package com.apps.qr_codescan.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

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

	public void openDriver(SurfaceHolder holder) throws IOException {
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
