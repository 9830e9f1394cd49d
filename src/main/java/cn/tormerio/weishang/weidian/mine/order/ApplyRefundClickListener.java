/*
 * Checks the refund reason typed into the refund fragment. When one is given, it opens a
 * two-button confirmation dialog whose clicks go to RefundConfirmDialogListener, which gets this
 * listener and the dialog.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.views.ButtonsDialog;

final class ApplyRefundClickListener implements View.OnClickListener
{	
	final Mine_ApplyRefundFragment fragment;

	ApplyRefundClickListener(Mine_ApplyRefundFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		// An empty reason stops here with a short toast. A reason made only of spaces is not equal
		// to "" and passes.
		if (fragment.reasonEdit.getText().toString().equals("")) {
			Toast.makeText(fragment.activity, "请输入退款原因！", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is shown before its message, labels and listener are set. The confirm
			// label goes on the left button and the cancel label on the right.
			ButtonsDialog buttonsDialog = new ButtonsDialog(fragment.activity, 2);
			buttonsDialog.show();
			buttonsDialog.setDialogMessage("是否确认退款");
			buttonsDialog.setDialogLeftButText("确定");
			buttonsDialog.setDialogRightButText("取消");
			buttonsDialog.setDialogBtClickinterfaceListen(new RefundConfirmDialogListener(this, buttonsDialog));			
		}
	}
}
