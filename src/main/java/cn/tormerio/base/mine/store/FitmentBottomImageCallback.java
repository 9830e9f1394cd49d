/*
 * Receives the result of an image pick on the fitment screen, where the fragment's currentTarget
 * decides which image the URL belongs to. On failure it shows an error dialog, clears picImage's
 * background and puts the main-picture placeholder drawable on it.
 */
package cn.tormerio.base.mine.store;

import android.text.TextUtils;

import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageCallback;

final class FitmentBottomImageCallback implements ImageCallback {
	final MineStore_FitmentFragment fragment;
	FitmentBottomImageCallback(MineStore_FitmentFragment fragmentPar){
		fragment = fragmentPar;
	}
	@Override
	public void backImagFile() {
		AppHelper.showDialog(fragment.activity, "获取图片失败！");
		fragment.picImage.setBackgroundDrawable(null);
		fragment.picImage.setImageResource(R.drawable.mine_store_fitment_mainpicbg);
	}

	@Override
	public void backImagUrl(String url) {
		// Target 0 records the URL as headUrl. Any other target stores it as the brand picture and
		// in picUrl.
		if(fragment.currentTarget == 0){
			if(TextUtils.isEmpty(url)){
				fragment.brandInfo.setBranchHead(url);
			}
			fragment.headUrl = url;
			
		}else{
			fragment.brandInfo.setPic(url);
			fragment.picUrl = url;
		}
	}
}
