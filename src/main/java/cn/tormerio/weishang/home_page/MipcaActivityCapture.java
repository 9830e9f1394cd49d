/*
 * Runs a full-screen camera scan and hands the decoded text back to the activity that started it.
 * The camera opens only once a preview surface exists. onResume opens it directly if the surface
 * survived, and otherwise waits for surfaceCreated, where hasSurface keeps it from opening twice.
 * initCamera creates a CaptureHandler when none exists; onPause stops that handler, drops it and
 * closes the camera driver, so each resume starts a fresh handler. handleDecode puts the text and
 * bitmap into the result and finishes, and onDestroy shuts down the inactivity timer.
 */
package cn.tormerio.weishang.home_page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import cn.tormerio.weishang.home_page.capture.CaptureHandler;

import com.apps.qr_codescan.camera.CameraManager;
import com.apps.qr_codescan.view.ViewfinderView;
import com.apps.qr_codescan.view.timer.InactivityTimer;

import java.io.IOException;
import java.util.Vector;
import cn.tormerio.weishang.R;

public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback
{
	private CaptureHandler	handler;
	private ViewfinderView				viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume checks it to decide between
	 * opening the camera now and waiting for the callback.
	 */
	private boolean						hasSurface;
	private Vector<com.google.zxing.BarcodeFormat>	decodeFormats;
	private String						characterSet;
	
	private InactivityTimer	inactivityTimer;
	private boolean						playBeep;
	private boolean						vibrate;
	
	public void drawViewfinder()
	{
		viewfinderView.drawViewfinder();
		
	}
	
	public Handler getHandler()
	{
		return handler;
	}
	
	public ViewfinderView getViewfinderView()
	{

		return viewfinderView;
	}
	/**
	 * Resets the inactivity timer first. Non-empty text is returned under "result" and the bitmap
	 * under "bitmap" with RESULT_OK; empty text only shows a toast and sets no result. The
	 * activity finishes either way.
	 */
	public void handleDecode(com.google.zxing.Result obj, Bitmap barcode)
	{
		inactivityTimer.onActivity();
		String resultString = obj.getText();
		if (resultString.equals(""))
		{
			Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			bundle.putParcelable("bitmap", barcode);
			resultIntent.putExtras(bundle);
			this.setResult(RESULT_OK, resultIntent);
		}
		MipcaActivityCapture.this.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.camera);
		
		// 初始化 CameraManager
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		Button cancelScanButton = (Button) this.findViewById(R.id.btn_cancel_scan);
		cancelScanButton.setOnClickListener(new CaptureCloseListener(this));
		
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}
	
	@Override
	protected void onDestroy()
	{
		inactivityTimer.shutdown();
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if (handler != null)
		{
			// Stopping and dropping the handler before the driver closes lets initCamera build a
			// new one on the next resume.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// After a pause that kept the surface, the camera reopens right away; otherwise this
		// activity registers for the surface callbacks and opens it in surfaceCreated.
		if (hasSurface)
		{
			initCamera(surfaceHolder);
		}
		else
		{
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Beeping stays enabled only in normal ringer mode; silent and vibrate modes turn it off.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			playBeep = false;
		}
		
		vibrate = true;
		
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The guard makes a repeated surfaceCreated open the camera at most once while the surface
		// stays up.
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		hasSurface = false;
	}
	private void initCamera(SurfaceHolder surfaceHolder)
	{
		try
		{
			CameraManager.get().openDriver(surfaceHolder);
		}
		catch (IOException ioe)
		{
			// If the driver fails to open, the method returns without creating a handler, so no
			// decoding runs until a later resume succeeds.
			return;
		}
		catch (RuntimeException e)
		{
			return;
		}
		if (handler == null)
		{
			handler = new CaptureHandler(MipcaActivityCapture.this, decodeFormats, characterSet);
		}
	}
	private final MediaPlayer.OnCompletionListener	beepListener	= new BeepCompletionListener(this);
}
