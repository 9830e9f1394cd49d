/*
 * Receives the result of choosing a picture for the fragment. On failure it shows an error dialog
 * and puts the default gallery image back in picImage. On success it stores the URL in
 * fragment.imagePath and logs it.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ImageCallback;

final class ImageUploadCallback implements ImageCallback {

    final MineStore_SupplyShoperFragment fragment;

    ImageUploadCallback(MineStore_SupplyShoperFragment mineStoreSupplyShoperFragment) {
        this.fragment = mineStoreSupplyShoperFragment;
    }

    @Override
    public void backImagFile() {
        AppHelper.showDialog(this.fragment.activity, "获取图片失败！");
        this.fragment.picImage.setImageResource(R.drawable.megallery);
    }

    @Override
    public void backImagUrl(String mImageUrl) {
        this.fragment.imagePath = mImageUrl;
        AppLog.i("PhotoUtils", mImageUrl);
    }

}
