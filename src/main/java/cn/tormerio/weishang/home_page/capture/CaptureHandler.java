/*
 * Drives barcode scanning frame by frame. The constructor sets the ZXing reader hints, starts the
 * camera preview and requests the first preview frame addressed to this handler. Each DECODE
 * message carries one frame, which is decoded and either handed with a thumbnail to the capture
 * activity or followed by a request for the next frame. The running flag, cleared by
 * quitSynchronously, stops frames still in the queue from being processed after shutdown.
 */
package cn.tormerio.weishang.home_page.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.tormerio.weishang.home_page.MipcaActivityCapture;

import com.apps.qr_codescan.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫描界面的消息处理：开启预览，逐帧解码，解码成功后把结果交给MipcaActivityCapture
 */
public final class CaptureHandler extends Handler {

	private static final int DECODE = 1;

	private final MipcaActivityCapture activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running;

	public CaptureHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// With no format hint, the reader is left to try each format it supports.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		running = true;
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(this, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		// Frames queued after quitSynchronously, and any other message types, are dropped.
		if (!running || message.what != DECODE) {
			return;
		}
		byte[] data = (byte[]) message.obj;
		// arg1 and arg2 carry the frame width and height; the source spans the whole frame with no
		// crop and no flip.
		int width = message.arg1;
		int height = message.arg2;
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result rawResult = null;
		try {
			rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// 本帧没有识别出条码
		} finally {
			// Reset after every attempt, success or failure, so reader state from one frame does
			// not carry into the next.
			reader.reset();
		}
		if (rawResult != null) {
			Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			// No further frame is requested after a hit, so this handler stops decoding here.
			activity.handleDecode(rawResult, barcode);
		} else {
			// 继续解码下一帧
			CameraManager.get().requestPreviewFrame(this, DECODE);
		}
	}

	/** 停止预览和解码 */
	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		removeMessages(DECODE);
	}
}
