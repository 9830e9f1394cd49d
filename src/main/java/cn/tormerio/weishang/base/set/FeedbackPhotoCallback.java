/*
 * Receives the result of picking a feedback photo. On failure it shows an error dialog and resets
 * the preview to the placeholder image; on success it stores the image URL on the fragment.
 */
package cn.tormerio.weishang.base.set;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ImageCallback;
import cn.tormerio.weishang.R;

final class FeedbackPhotoCallback implements ImageCallback {
	final FeedbackFragment fragment;

	FeedbackPhotoCallback(FeedbackFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public final void backImagFile() {
		AppHelper.showDialog(this.fragment.activity, "获取图片失败！");
		this.fragment.imageView.setBackgroundDrawable(null);
		this.fragment.imageView.setImageResource(R.drawable.signup_photo);
	}

	public final void backImagUrl(String imageUrl) {
		// Only the URL is kept; the preview is not touched here.
		this.fragment.imageUrl = imageUrl;
		AppLog.i("PhotoUtils", imageUrl);
	}
}
