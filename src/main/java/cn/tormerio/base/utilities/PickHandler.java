/*
 * Receives UriResolveThread's results on the thread that created ImagePicker. Message 1 carries a
 * resolved file path to display and upload; message 10 reports a failed resolution with a
 * one-button dialog.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.tormerio.base.R;
import cn.tormerio.base.views.ButtonsDialog;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

final class PickHandler extends Handler {
	final ImagePicker picker;
	
	PickHandler(ImagePicker picker2) {
		super();
		this.picker = picker2;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String filemanagerstring = (String) msg.obj;
			// Wrapped with the file scheme so that the image loader can read the local path.
			String contentUri = ImageDownloader.Scheme.FILE.wrap(filemanagerstring);
			if(picker.scaleMode == ImagePicker.typeNone ){
				if (picker.imageView != null) {
					ImageLoadUtils.imageloadNoScaleType(picker.activity, picker.imageView, contentUri);
				}
			}else{
				if (picker.imageView != null) {
					ImageLoadUtils.imageload_yuan_180(picker.activity, picker.imageView, contentUri);
				}
			}
			// The path becomes the upload source in RsaKeys.privateKey before uploadPhoto runs,
			// because uploadPhoto reads it from there.
			if (!TextUtils.isEmpty(filemanagerstring)){
				RsaKeys.privateKey = filemanagerstring;
				picker.uploadPhoto();	
			}
			break;
		case 10:
			picker.callback.backImagFile();
			ButtonsDialog mdialog = new ButtonsDialog(picker.activity, 1);
			mdialog.show();
			mdialog.setDialogMessage(R.string.un_try_again);
			mdialog.setDialogBtClickinterfaceListen(new HandlerDialogListener(this, mdialog));
			break;
		}
	}
}
