/*
 * Dialog shown with the dialog_mall style. Its cancel_dialog layout holds one button that cancels
 * the dialog, and DialgCancel cancels it the same way from code.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import cn.tormerio.base.R;

public final class CancelDialog extends Dialog implements View.OnClickListener {

	private TextView cancelButton;
	Context context;
	private Context ownerContext;

	public CancelDialog(Context context) {
		super(context, R.style.dialog_mall);
		this.context = context;
		ownerContext = context;
	}

	public final void DialgCancel() {
		cancel();
	}

	@Override
	public final void onClick(View view) {
		// onCreate wires only the mall_dialog_butOk button to this listener, so any other id falls
		// to the no-op default.
		switch (view.getId()) {
		case R.id.mall_dialog_butOk:
			cancel();
			break;

		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_dialog);
		cancelButton = (TextView) this.findViewById(R.id.mall_dialog_butOk);
		cancelButton.setOnClickListener(this);
	}
}
