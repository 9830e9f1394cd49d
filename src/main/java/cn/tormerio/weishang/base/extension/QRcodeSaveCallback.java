/*
 * Saves the store's branch QR code to the device gallery after the user confirms in
 * QRcode_fragment. Back builds a Bitmap from the fragment's shareStoreInfo branch code URL and
 * keeps it in qrcodeBitmap, where the fragment's onDestroyView recycles it.
 */
package cn.tormerio.weishang.base.extension;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.base.views.ButtonsDialog;

final class QRcodeSaveCallback implements ItemSelectCallback {
    final QRcode_fragment fragment;

    QRcodeSaveCallback(QRcode_fragment frament) {
        this.fragment = frament;
    }

    @Override
    public final void Back(int index) {
        fragment.qrcodeBitmap = ImageLoadUtils.imageLoadRe(fragment.shareStoreInfo.getBranchCodeUrl());
        String url = MediaStore.Images.Media.insertImage(fragment.context.getContentResolver(), fragment.qrcodeBitmap, "title", "description");
        // insertImage returns null when the insert fails, so the media-scan broadcast and the
        // success dialog only follow a stored image.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url));
            fragment.context.sendBroadcast(intent);
            ButtonsDialog saveBtDialog = new ButtonsDialog(fragment.context, 1);
            saveBtDialog.show();
            saveBtDialog.setDialogMessage("保存图片成功");
            saveBtDialog.setDialogBtClickinterfaceListen(new QRcodeSaveDialogListener(this, saveBtDialog));
        }
    }
}
