/*
 * Resolves a picked image Uri to a file path on a background thread and reports it through
 * picker.handler. On API 19 and later, document Uris whose id contains a colon are looked up by
 * the part after the colon in the external MediaStore images table; other Uris are queried
 * directly for the DATA column. A non-empty path is sent as message 1 with the path in obj, after
 * the picker's image view is made visible on the UI thread. Any exception sends empty message 10,
 * and an empty or null path sends nothing.
 */
package cn.tormerio.base.utilities;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

final class UriResolveThread extends Thread {
	
	final ImagePicker picker;
	final Uri uri;
	
	UriResolveThread(ImagePicker picker, Uri uri) {
		super();
		this.picker = picker;
		this.uri = uri;
	}
	
	@Override
	public final void run() {
		try {
			int currentapiVersion = Build.VERSION.SDK_INT;
			String filemanagerstring = null;
			if (currentapiVersion >= 19) {
				// a media document's id is "type:id"; other documents (downloads) are read as any other uri
				if (DocumentsContract.isDocumentUri(picker.activity, uri) && DocumentsContract.getDocumentId(uri).contains(":")) {
	                String wholeID = DocumentsContract.getDocumentId(uri);
	                // For an id such as "image:42" this takes "42", which is matched against the
	                // _ID column.
	                String id = wholeID.split(":")[1];
	                String[] column = { MediaStore.Images.Media.DATA };
	                String sel = MediaStore.Images.Media._ID + "=?";
	                Cursor cursor = picker.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
	                int columnIndex = cursor.getColumnIndex(column[0]);
	                if(cursor.moveToFirst()){
	                	filemanagerstring = cursor.getString(columnIndex);
	                } else {
	                	// With no matching row the path is empty, which the check below filters
	                	// out, so no message is sent.
	                	filemanagerstring = "";
	                }
	                cursor.close();
				} else {
					String[] path = { MediaStore.Images.Media.DATA };
					Cursor cursor = picker.activity.getContentResolver().query(uri, path, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					
					filemanagerstring = cursor.getString(column_index);
				}
			} else {
				String[] path = { MediaStore.Images.Media.DATA };
				Cursor cursor = picker.activity.getContentResolver().query(uri, path, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				
				filemanagerstring = cursor.getString(column_index);
			}
			AppLog.i("ContentResolver", filemanagerstring);
			// The visibility change is posted so it runs on the UI thread, before the path message
			// is queued.
			if (!TextUtils.isEmpty(filemanagerstring)) {
				if(picker.imageView != null){// the view is shown on the UI thread
					picker.imageView.post(new Runnable() {
						@Override
						public void run() {
							picker.imageView.setVisibility(View.VISIBLE);
						}
					});
				}
				Message message = new Message();
				message.obj = filemanagerstring;
				message.what = 1;
				picker.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			picker.handler.sendEmptyMessage(10);
		}
	}
}
