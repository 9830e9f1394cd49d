/*
 * Image-pick callback for the fitment header. On failure it shows an error dialog and puts the
 * default drawable on headImage. On success, currentTarget 0 stores the URL as headUrl, while any
 * other value stores it as the brand picture and picUrl. In both success cases the URL is logged.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ImageCallback;

final class FitmentTopImageCallback implements ImageCallback {
	final MineStore_FitmentFragment fragment;
	FitmentTopImageCallback(MineStore_FitmentFragment fragmentPar){
		fragment = fragmentPar;
	}
	@Override
	public void backImagFile() {
		AppHelper.showDialog(fragment.activity, "获取图片失败！");
		fragment.headImage.setBackgroundDrawable(null);
		fragment.headImage.setImageResource(R.drawable.isdefault);
	}

	@Override
	public void backImagUrl(String url) {
		if(fragment.currentTarget == 0){
			fragment.headUrl = url;
			
		}else{
			fragment.brandInfo.setPic(url);
			fragment.picUrl = url;
		}
		
		AppLog.i("PhotoUtils", url);

	}
}
