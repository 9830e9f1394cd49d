/*
 * Frontia share listener that shows a toast on cancel or failure. On success it shows a toast only
 * when the static productId is empty; otherwise it calls requestShareProduct instead.
 */
package cn.tormerio.weishang.home_page;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaSocialShareListener;

/**
 * Share result listener
 * @see ShareDialogCallback
 */
final class ShareResultListener implements FrontiaSocialShareListener {

	final Home_PageFragmentActivity activity;
	
	ShareResultListener(Home_PageFragmentActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte argument is ignored; this constructor behaves like the one-argument form.
	 */
	ShareResultListener(Home_PageFragmentActivity activity, byte mark) {
		this(activity);
	}
	
	@Override
	public void onCancel() {
		Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess() {
		if (TextUtils.isEmpty(Home_PageFragmentActivity.productId)) {
			Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
		} else {
			Home_PageFragmentActivity.requestShareProduct(activity);
		}
	}
}
