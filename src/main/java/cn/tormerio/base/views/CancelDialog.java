package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public final class CancelDialog extends Dialog implements View.OnClickListener {

	private TextView cancelButton;
	Context context;
	private Context ownerContext;

	public CancelDialog(Context context) {
		super(context, 2131361800);
		this.context = context;
		ownerContext = context;
	}

	public final void DialgCancel() {
		cancel();
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case 2131099893:
			cancel();
			break;

		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903094);
		cancelButton = (TextView) this.findViewById(2131099893);
		cancelButton.setOnClickListener(this);
	}
}
