/*
 * Reacts to the delete confirmation dialog for one row. The left button closes the dialog and
 * posts a remove-collection request for that row's product, and RemoveCollectCallback handles the
 * reply. The right button only closes the dialog.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.Map;

final class DeleteDialogListener implements ButtonsDialogListener {

	final Mine_MyCollectFragment fragment;
	final ButtonsDialog dialog;
	final int position;
	DeleteDialogListener(Mine_MyCollectFragment fragment, ButtonsDialog dialog, int position) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public final void DialogLeftBTOnClick() {
		dialog.DialgCancel();
		String memberId = AppHelper.getWSMemBerId(fragment.activity);
		// The server base URL is rebuilt on each call from the current server setting, and it
		// overwrites the fragment's shared baseUrl.
		fragment.baseUrl = AppsDataInfo.getInstance(fragment.activity).getServer() + "/EPlus";
		fragment.removeCollectUrl = fragment.baseUrl + "/product_removeCollectionAppProduct.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		// position indexes fragment.collects, the same list the adapter rows came from.
		params.put("productId", fragment.collects.get(position).getProductId());
		params.put("jsoncallback", "appjsoncallback");
		if (fragment.loadingDialog != null)
			fragment.loadingDialog.show(ResourceUtils.getString(fragment.activity, R.string.loading_loaddata));
		// On success, the reply handler reloads the list through the fragment's onResume.
		fragment.httpRequest.post(new RemoveCollectCallback(fragment), fragment.removeCollectUrl, params);
	}

	@Override
	public final void callBack() {
		
	}

	@Override
	public final void DialogOneButton() {
		
	}

	@Override
	public final void DialogRigtBTOnClick() {
		dialog.DialgCancel();
	}
}
