/*
 * Back builds a Bitmap from the QR code of the item at the stored position and keeps it in the
 * fragment's bitmap field. It then inserts the Bitmap into MediaStore with a fixed title and
 * description once the user confirms.
 */
package cn.tormerio.weishang.base.extension;

import android.provider.MediaStore;

import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ItemSelectCallback;

final class ExtentionWeiDianSaveCallback implements ItemSelectCallback {
    final ExtentionWeiDianFragment fragment;
    final int position;

    ExtentionWeiDianSaveCallback(ExtentionWeiDianFragment weiDianFragment, int pos)
    {
      this.fragment = weiDianFragment;
      this.position = pos;
    }

    @Override
    public final void Back(int index)
    {
    	fragment.bitmap = ImageLoadUtils.imageLoadRe(fragment.qrCodes.get(position).getQRcode());
        MediaStore.Images.Media.insertImage(fragment.context.getContentResolver(), fragment.bitmap, "title", "description");
    }
  }
