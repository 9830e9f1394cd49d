/*
 * Receives the result of getting the refund photo for the refund fragment. On failure it shows an
 * error dialog and resets the photo view to the camera placeholder. On success it stores the
 * returned URL on the fragment.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageCallback;
import cn.tormerio.weishang.R;

/** Handles the image upload callback of the refund request. */
final class ImageUploadCallback implements ImageCallback {
	Mine_ApplyRefundGoodsFragment fragment;

	ImageUploadCallback(Mine_ApplyRefundGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void backImagFile() {
		AppHelper.showDialog(fragment.activity, "获取图片失败！");
		fragment.photo
				.setImageResource(R.drawable.bg_click_camera1);
	}

	@Override
	public void backImagUrl(String imageUrl) {
		// Each call overwrites the earlier URL, so only the latest upload is kept.
		fragment.uploadImageUrl = imageUrl;
	}
}
