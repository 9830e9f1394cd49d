/*
 * Runs when the user confirms the save prompt for a long-pressed QR code, writing that code's
 * image into the device gallery. It loads the bitmap from the code's QRcode value and keeps it in
 * the fragment's qrBitmap so onDestroyView can recycle it. It then inserts the bitmap through
 * MediaStore, and on success triggers a media scan and shows a success dialog.
 */
package cn.tormerio.weishang.base.distribution;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.vo.QRcodeInfo;

final class SaveImageCallback implements ItemSelectCallback {
	final DistributionInvitationFragment fragment;
	final int position;

	SaveImageCallback(DistributionInvitationFragment fragment2, int position2) {
		super();
		this.fragment = fragment2;
		this.position = position2;
	}

	@Override
	public final void Back(int index) {
		// The index from the dialog is ignored; the position captured at long press chooses the
		// code.
		fragment.qrBitmap = ImageLoadUtils.imageLoadRe(((QRcodeInfo) fragment.qrcodes.get(position)).getQRcode());
		String str = MediaStore.Images.Media.insertImage(fragment.context.getContentResolver(),
				fragment.qrBitmap, "title", "description");
		// insertImage returns null when the insert fails, so no scan or dialog follows then.
		if (!TextUtils.isEmpty(str)) {
			fragment.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.parse(str)));
			ButtonsDialog buttonsDialog = new ButtonsDialog(fragment.context, 1);
			buttonsDialog.show();
			buttonsDialog.setDialogMessage("保存图片成功");
			buttonsDialog.setDialogBtClickinterfaceListen(new SaveDialogCallback(this,
					buttonsDialog));
		}
	}
}
