/*
 * Click handler for a dialog opened from the order detail fragment. Pressing the lone button
 * cancels the dialog, while the left, right and callBack hooks are empty.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ButtonsDialogListener;

final class CancelOnlyDialogListener implements
		ButtonsDialogListener
{
	final Mine_OrderManageDetailFragment	fragment;
	final ButtonsDialog	dialog;

	CancelOnlyDialogListener(Mine_OrderManageDetailFragment fragment, ButtonsDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void callBack()
	{}

	@Override
	public final void DialogLeftBTOnClick()
	{}

	@Override
	public final void DialogOneButton()
	{
		// This only closes the dialog passed in at construction; no reload or other fragment work
		// follows.
		dialog.cancel();
	}

	@Override
	public final void DialogRigtBTOnClick()
	{}
}
