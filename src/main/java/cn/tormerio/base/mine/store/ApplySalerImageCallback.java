/*
 * Receives the outcome of an image pick on the apply-saler form. On failure it shows an error
 * dialog and puts the default drawable back on the head image. On success it stores the returned
 * URL in the fragment's imageUrl and logs it.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ImageCallback;

final class ApplySalerImageCallback implements ImageCallback {
	final MineStore_ApplySalerFragment fragment;

	ApplySalerImageCallback(MineStore_ApplySalerFragment fragmentPar) {
		fragment = fragmentPar;
	}

	@Override
	public void backImagFile() {
		AppHelper.showDialog(fragment.activity, "获取图片失败！");
		fragment.headImage.setImageResource(R.drawable.isdefault);
	}

	@Override
	public void backImagUrl(String url) {
		fragment.imageUrl = url;
		AppLog.i("PhotoUtils", url);
	}
}
