/*
 * Lets the user pick an image from the camera or the gallery, shows it in a target view and
 * uploads it to the server, reporting the result through an ImageCallback. ShowTakePicDialog
 * stores the activity, view and option and opens the source dialog; the host must then pass its
 * activity result into setImag. Camera results are read from RsaKeys.publicKey and gallery results
 * are resolved by UriResolveThread, and both end in uploadPhoto, which runs UploadTask on the path
 * in RsaKeys.privateKey. That static path, photoUri and the handler are the state shared between
 * these classes.
 */
package cn.tormerio.base.utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.tormerio.base.R;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.views.ButtonsDialog;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 选择一个图片
 */
public final class ImagePicker {
	public final String mimeType = "image/*";
	public String imageUrl = null;
	/**
	 * Scale modes compared with scaleMode: typeNone loads without a scale type, and any other
	 * value uses imageload_yuan_180.
	 */
	public static int typeNone = 0;
	public static int typeCamera = 1;
	FragmentActivity activity;
	public Bitmap bitmap;
	public final int pickCamera = 1;
	public final int pickGallery = 2;
	public final int pickNone = 0;
	static Uri photoUri;
	
	public final String photoDir = Environment.getExternalStorageDirectory() + "/demoapp";
	
	private final String tempFileName = "demoapp_temp.jpg";
	private int timeout = 60000;
	private final int compressRate = 1;
	private final int maxFileSize = 500000;
	public ImageCallback callback;
	ImageView imageView;
	private Dialog dialog;
	String requestCode;
	int scaleMode = 0;
	
	public ImagePicker(){
	}
	
	private Dialog createChooseDialog(FragmentActivity activity, String option) {
		String[] items = {"拍照", "从相册获取"};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(items, new ImageSourceClickListener(this, activity, option));
		return builder.create();
	}
	
	public final void ShowTakePicDialog(FragmentActivity activity, String option, ImageView ima) {
		requestCode = option;
		this.activity = activity;
		this.imageView = ima;
		
		// A dialog that is already showing is reused and not shown again; otherwise a new one is
		// built with the current option.
		if (dialog == null || !dialog.isShowing()) {
			dialog = createChooseDialog(activity, option); // 创建对话框
		}
		if (!dialog.isShowing()) {
		  	dialog.show();
		}
	}
	/**
	 * Unlike the other overload, this one also sets scaleMode; the other overload keeps whatever
	 * mode was set before.
	 */
	public final void ShowTakePicDialog(FragmentActivity activity, String option, ImageView ima, int scaleType) {
		requestCode = option;
		this.activity = activity;
		this.scaleMode = scaleType;
		this.imageView = ima;
		
		if (dialog == null || !dialog.isShowing()) {
			dialog = createChooseDialog(activity, option); // 创建对话框
		}
		if (!dialog.isShowing()) {
		  	dialog.show();
		}
	}
	
	public final void setImaUrlBackListener(ImageCallback ima){this.callback = ima;}
	public final void destory(){
		if(bitmap != null) {
			bitmap.recycle();
			System.gc();
			bitmap = null;
		}
	}
	/**
	 * Only requestCode values equal to pickCamera or pickGallery are handled; any other value is
	 * ignored.
	 */
	public final void setImag(int requestCode, int resultCode, Intent data) {
		if (requestCode == pickCamera) {
			if (resultCode == activity.RESULT_OK) {
				String contentUri = null;
				// Cleared first so that an empty camera path leaves no earlier upload path behind.
				RsaKeys.privateKey = null;
				// An empty camera path means no photo file was recorded, so the user gets a
				// failure callback and an error dialog instead of an upload.
				if (!TextUtils.isEmpty(RsaKeys.publicKey)) {
					RsaKeys.privateKey = RsaKeys.publicKey;
					contentUri = ImageDownloader.Scheme.FILE.wrap(RsaKeys.publicKey);
					AppLog.i("ContentResolver", contentUri);
					
					if(imageView != null){
						imageView.setImageDrawable(null);
					}
					if(scaleMode == ImagePicker.typeNone ){
						if(imageView != null){
							ImageLoadUtils.imageloadNoScaleType(activity, imageView, contentUri);
						}
					} else{
						if(imageView != null){
							ImageLoadUtils.imageload_yuan_180(activity, imageView, contentUri);
						}
					}
					uploadPhoto();
				} else {
					// 图片异常，提示用户是否重新选择或取消
					callback.backImagFile();
					ButtonsDialog mdialog = new ButtonsDialog(activity, 1);
					mdialog.show();
					mdialog.setDialogMessage(R.string.un_try_again);
					mdialog.setDialogLeftButText(R.string.cancel);
					mdialog.setDialogBtClickinterfaceListen(new ImageDialogListener(this, mdialog));
				}
			}
		}
		if (requestCode == pickGallery) {
			if (data == null) {
				Toast.makeText(activity, "data null", Toast.LENGTH_LONG).show();
			} else {
				RsaKeys.privateKey = null;
				Uri selectedImageUri = data.getData();
				if(imageView != null){
					imageView.setImageDrawable(null);
				}
				// Resolving the path queries the content resolver, so it runs on its own thread
				// and returns its result through handler.
				UriResolveThread thread = new UriResolveThread(this, selectedImageUri);
				thread.start();
			}
		}
	}
	
	/**
	 * 图片上传
	 */
	final void uploadPhoto(){
		// uploadPhoto needs RsaKeys.privateKey to hold the file path; setImag and PickHandler set
		// it before they call this method.
		if (!TextUtils.isEmpty(RsaKeys.privateKey)) {
			UploadTask task = new UploadTask(this, activity);
			task.execute();
		} else {
			Toast.makeText(activity, "上传的图片不存在", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 创建一个以当前时间为名称的文件
	 */
	public final String createPhotoName() {
		// Builds yyyyMMddHHmmss.jpg; Calendar months start at 0, hence the +1.
		Calendar calendar = Calendar.getInstance();
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(calendar.get(Calendar.YEAR));
		stringBuilder.append(formatNum(calendar.get(Calendar.MONTH) + 1));
		stringBuilder.append(formatNum(calendar.get(Calendar.DAY_OF_MONTH)));
		stringBuilder.append(formatNum(calendar.get(Calendar.HOUR_OF_DAY)));
		stringBuilder.append(formatNum(calendar.get(Calendar.MINUTE)));
		stringBuilder.append(formatNum(calendar.get(Calendar.SECOND)));
		stringBuilder.append(".jpg");
		return stringBuilder.toString();
	}

	/**
	 * Pads single digits to two places: 7 becomes "07" and 12 stays "12".
	 */
	public final String formatNum(int num) {
		if (num < 10) {
			return "0" + num;
		} else {
			return String.valueOf(num);
		}
	}
	
	/*
	 * 基于EXIF读取旋转角度
	 */
	static int readExifRotation(String path) {
		// Returns the degrees given by the EXIF orientation tag; an unreadable file, a missing tag
		// or a flipped orientation all yield 0.
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
		}
		if (exif == null)
			return 0;
		int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		switch (ori) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		case ExifInterface.ORIENTATION_NORMAL:
		case ExifInterface.ORIENTATION_UNDEFINED:
			break;
		default:
			return 0;
		}
		return 0;
	}
	/**
	 * 上传图片文件
	 */
	boolean tooManyUploads = false;
	/**
	 * Posts appId, token and the file as multipart form data and parses the JSON reply. The call
	 * blocks, so it is only called from UploadTask's background step.
	 */
	final boolean uploadFile(String filePath) {
		boolean success = false;
		String token = (String) ConfigUtils.readConfig(activity, "tokenFile", "token", null, 5);
		StringBuffer stringBuffer = new StringBuffer();
		String url = AppsDataInfo.getInstance(activity).getServer() + "/EPlus/imageUpload_uploadImage.action";
		
		MultipartEntity multipartEntity = new MultipartEntity();
		try {
			multipartEntity.addPart("appId", new StringBody(AppsProjectInfo.getInstance(activity).getAppID()));
			multipartEntity.addPart("token", new StringBody(token));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// An empty path returns false before any request is made; a path to a missing file
			// still posts, but without the file part.
			if (TextUtils.isEmpty(filePath)) {
				return success;
			}
			// 文件
			File file = new File(filePath);
			if (file.exists()) {
				multipartEntity.addPart("file", new FileBody(file));
			}
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(multipartEntity);
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpPost);
	        InputStream inputStream = response.getEntity().getContent();
	        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
	        for (String temp = bufferedReader.readLine(); temp != null; temp = bufferedReader.readLine()) {
	        	stringBuffer.append(temp);
	        }
	        String result = stringBuffer.toString();
	        if (TextUtils.isEmpty(result)) {
	        	return false;
	        }
	        
	        // The reply must hold a boolean status. The url key is optional and overwrites
	        // imageUrl, which is cleared first so that a failed upload leaves no stale URL.
	        JSONObject json = new JSONObject(result);
			imageUrl = null;
			// success is set before msg is read, so a reply without msg still returns its status,
			// because the exception that follows is caught below.
			success = json.getBoolean("status");
			if(json.has("url")){
				imageUrl = json.getString("url");
			}
			// 图片上传太频繁
			String msg = json.getString("msg");
			// Set here on the background thread; UploadTask.onPostExecute reads the flag and then
			// resets it.
			if (!success && !TextUtils.isEmpty(msg) && msg.equals("image upload too many")) {
				tooManyUploads = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	public static Uri getUri(){
		if(photoUri != null){
			return photoUri;
		}else{
			return null;
		}
	}
	/**
	 * Created on the thread that constructs ImagePicker and bound to that thread's looper, so
	 * handleMessage runs there and not on UriResolveThread.
	 */
	final Handler handler = new PickHandler(this);
}
