/*
 * Closes the dialog it was built with when the clicked view is tapped, whatever that view is.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	final Dialog dialog;

	DialogDismissListener(LynxHome_PageLayoutBaseAdpter_2 adapter,
			Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
