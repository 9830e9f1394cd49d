/*
 * Saves the QR code of one invitation item to the device gallery once the user confirms. Back
 * builds a Bitmap from the selected item's QR code address and keeps it in the fragment's bitmap
 * field. It then inserts that Bitmap through MediaStore. Only a non-empty result URL leads to a
 * media-scan broadcast and a success dialog, whose buttons are handled by
 * ExtensionInvitationSaveDialogListener.
 */
package cn.tormerio.weishang.base.extension;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.base.views.ButtonsDialog;

final class ExtensionInvitationSaveCallback implements ItemSelectCallback {
    final ExtensionInvitationFragment fragment;
    final int position;

    ExtensionInvitationSaveCallback(ExtensionInvitationFragment fragfrment,
            int pos) {
        this.fragment = fragfrment;
        this.position = pos;
    }

    @Override
    public final void Back(int index) {
        fragment.bitmap = ImageLoadUtils.imageLoadRe(fragment.qrCodes
                .get(position).getQRcode());
        String url = MediaStore.Images.Media.insertImage(
                fragment.context.getContentResolver(), fragment.bitmap,
                "title", "description");
        // insertImage returns null when nothing was stored, so the scan broadcast and dialog only
        // follow a real insert.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(url));
            fragment.context.sendBroadcast(intent);
            ButtonsDialog saveBtDialog = new ButtonsDialog(fragment.context,
                    1);
            saveBtDialog.show();
            saveBtDialog.setDialogMessage("保存图片成功");
            saveBtDialog
                    .setDialogBtClickinterfaceListen(new ExtensionInvitationSaveDialogListener(
                            this, saveBtDialog));
        }
    }
}
