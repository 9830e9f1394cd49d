/*
 * Handles the choice made in ImagePicker's source dialog: item 0 starts the camera, which writes
 * into a new timestamped file under photoDir, and any other item opens the image gallery. Both
 * branches encode the caller's option into the request code. The camera branch stores the photo
 * path in RsaKeys.publicKey and picker.photoUri, where setImag reads it when the result returns.
 */
package cn.tormerio.base.utilities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.tormerio.base.R;

import java.io.File;

final class ImageSourceClickListener implements DialogInterface.OnClickListener {
	final ImagePicker picker;
    final FragmentActivity activity;
    
    final String pickerCode;
    
	ImageSourceClickListener(ImagePicker picker, FragmentActivity activity, String option) {
		this.picker = picker;
		this.activity = activity;
		this.pickerCode = option;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (which == 0) {
			// Without external storage the camera cannot write into photoDir, so only a toast is
			// shown.
			if (!BitmapStorage.getInstance().hasSDCard()) {
				Toast.makeText(activity, R.string.card_pull_out, Toast.LENGTH_LONG).show();
			} else {
				try {// 拍照
					File dirFile = new File(picker.photoDir);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
					Intent pictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
					File photoFile = new File(dirFile, picker.createPhotoName());
					RsaKeys.publicKey = photoFile.getAbsolutePath();
					
					picker.photoUri = Uri.fromFile(photoFile);
					
					pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picker.photoUri);
					pictureIntent.putExtra("orientation", 0);
					int code = picker.pickCamera;
					// The request code is the option times 10 plus pickCamera: option "3" gives
					// 31, and its last digit is the pickCamera value that setImag checks. A
					// non-numeric option throws and is caught below, so no camera starts.
					String idOrientation = Integer.parseInt(picker.requestCode) * 10 + "";
					code = Integer.parseInt(idOrientation) + code;
					if (activity.getParent() == null) {
						activity.startActivityForResult(pictureIntent, code);
					} else {
						activity.getParent().startActivityForResult(pictureIntent, code);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {//从相册获取
			Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			int resultCode = picker.pickGallery;
			String idOrientation = Integer.valueOf(pickerCode) * 10 + "";
			resultCode = Integer.valueOf(idOrientation) + resultCode;
			if (activity.getParent() == null) {
				activity.startActivityForResult(intent, resultCode);
			} else {
				activity.getParent().startActivityForResult(intent, resultCode);
			}
		}
	}
}
