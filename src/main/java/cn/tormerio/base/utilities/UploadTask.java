/*
 * Runs a photo upload off the UI thread: doInBackground calls compressAndUpload, which takes the
 * image path held in RsaKeys.privateKey, re-encodes files over 500000 bytes into a temporary JPEG,
 * and passes the resulting path to picker.uploadFile. onPostExecute then reports back on the UI
 * thread: on success it hands picker.imageUrl to the callback; on failure it clears that URL,
 * notifies the callback and shows a dialog. The task and the ImagePicker share state through the
 * picker's bitmap, imageView, imageUrl, tooManyUploads and callback fields.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.R;
import cn.tormerio.base.views.ButtonsDialog;

import java.io.File;

final class UploadTask extends AsyncTask{
	
	Context context;
	final ImagePicker picker;
	
	public UploadTask(ImagePicker picker, Context context) {
		super();
		this.picker = picker;
		this.context = context;
	}
	
	private Boolean compressAndUpload() {
		Boolean uploadSuccess = false;
		try {
			if (!TextUtils.isEmpty(RsaKeys.privateKey)) {
				int degree = ImagePicker.readExifRotation(RsaKeys.privateKey);
				AppLog.v("postPhotofile--degree", degree + "");

				int rate = 1;
				File file = new File(RsaKeys.privateKey);
				if (file.exists() && file.length() > 500000) {
					// bittt is 500000 divided by the file size, so it is below 1 here; for
					// example, a 2000000-byte file gives 0.25, doubles 2.5 and rate 2.
					float bittt = (500000) / ((file.length()) * 1f);
					float doubles = bittt * 10f;
					rate = (int) doubles;
					if (picker.bitmap != null) {
						if (!picker.bitmap.isRecycled()) {
							if (picker.imageView != null) {// the view is shown on the UI thread
								picker.imageView.post(new Runnable() {
									@Override
									public void run() {
										picker.imageView.setVisibility(View.VISIBLE);
									}
								});
							}
							picker.bitmap.isRecycled();
							picker.bitmap = null;
						}
					}
					// 按文件大小选择读取比例
					if (rate < 5) {
						picker.bitmap = AppHelper.readPictureFroSDK(RsaKeys.privateKey, 10);
					} else {
						picker.bitmap = AppHelper.readPictureFroSDK(RsaKeys.privateKey, 3);
					}

					String newPath;
					// A nonzero EXIF rotation selects the overload that also takes the degree.
					if (degree != 0) {
						newPath = BitmapStorage.renameBitmap(picker.bitmap, "demoapp_temp.jpg", bittt, degree);
					} else {
						newPath = BitmapStorage.renameBitmap(picker.bitmap, "demoapp_temp.jpg", bittt);
					}

					// An empty result keeps the original path, so the uncompressed file is
					// uploaded instead.
					if (!TextUtils.isEmpty(newPath)) {
						RsaKeys.privateKey = newPath;
					}
					if (picker.bitmap != null && !picker.bitmap.isRecycled()) {
						picker.bitmap.isRecycled();
						System.gc();
					}
				}
			}

			// Files of 500000 bytes or less reach this call with their path unchanged.
			uploadSuccess = picker.uploadFile(RsaKeys.privateKey);

		} catch (Exception e) {
			// Any exception leaves uploadSuccess false, which sends onPostExecute down the failure
			// branch.
			e.printStackTrace();
		}
		return uploadSuccess;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Boolean ifSuccess = Boolean.valueOf(false);
		if (result != null) {
			ifSuccess = (Boolean) result;
			if (ifSuccess) { // 图片上传成功
				if(picker.callback != null){
					picker.callback.backImagUrl(picker.imageUrl);
				}
			} else { // 图片上传
				picker.imageUrl = null;
				picker.callback.backImagFile();
				String messageContent = "";
				if (picker.tooManyUploads) {
					// The flag is cleared once read, so the "too many" message is shown once per
					// setting.
					picker.tooManyUploads = false;
					messageContent = context.getResources().getString(R.string.picture_upload_too_many);
				} else {
					messageContent = context.getResources().getString(R.string.picture_upload_retry);
				}
				ButtonsDialog dialogreupload = new ButtonsDialog(context, 1);
				dialogreupload.show();
				dialogreupload.setDialogMessage(messageContent);
				dialogreupload.setDialogLeftButText(R.string.cancel);
				dialogreupload.setDialogBtClickinterfaceListen(new UploadDialogListener(this, dialogreupload));
			}
		}
		
		super.onPostExecute(result);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return compressAndUpload();
	}
}
