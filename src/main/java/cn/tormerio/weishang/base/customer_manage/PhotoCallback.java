/*
 * Result callback for fetching a picture. On failure it shows an error dialog and closes the
 * loading dialog; on success it closes the dialog and sends the returned URL as the chat text.
 */
package cn.tormerio.weishang.base.customer_manage;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ImageCallback;

//发送图片监听回调类
final class PhotoCallback implements ImageCallback {

	final CustomerManagDetailFragment owner;

	PhotoCallback(CustomerManagDetailFragment customerManagDetailFragment) {
		this.owner = customerManagDetailFragment;
	}

	@Override
	public final void backImagFile() {
		AppHelper.showDialog(owner.activity, "获取图片失败！");
		owner.onCancelLoadingDialog();
	}

	@Override
	public final void backImagUrl(String source) {
		owner.onCancelLoadingDialog();
		// The URL replaces whatever owner.text held before it is sent.
		owner.text = source;
		AppLog.i("PhotoUtils", source);

		CustomerManagDetailFragment.sendText(owner, owner.text);
	}
}
