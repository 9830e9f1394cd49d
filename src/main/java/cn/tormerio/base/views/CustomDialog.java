/*
 * A two-button dialog styled with R.style.mydialog. onCreate inflates the layout and wires both
 * buttons to this dialog. Its onClick forwards left and right taps to an optional
 * ButtonsDialogListener. The text setters write straight into views found in onCreate, so they
 * work only after the dialog has been created, for example after show().
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.tormerio.weishang.R;

/**
 * 自定义对话框，可以通过改变布局文件改变样式
 */
public final class CustomDialog extends Dialog implements android.view.View.OnClickListener {
	/**
	 * May stay null; button taps are then ignored.
	 */
	ButtonsDialogListener listener;
	private TextView titleText;
	private TextView leftButton;
	private TextView rightButton;
	/**
	 * Holds the same object as ownerContext; both come from the constructor argument.
	 */
	Context context;
	private Context ownerContext;
	private Resources resources;

	public CustomDialog(Context context) {
		super(context, R.style.mydialog);
		this.context = context;
		ownerContext = context;
		resources = ownerContext.getResources();
	}

	/**
	 * Calls cancel(), which unlike dismiss() also fires any cancel listener.
	 */
	public final void DialgCancel() {
		cancel();
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_btn_left:// 左边的按钮的id
			if (listener != null) {
				listener.DialogLeftBTOnClick();
			}
			break;
		case R.id.dialog_btn_right:// 右边的按钮的id
			if (listener != null)
				listener.DialogRigtBTOnClick();
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view fields below stay null until this runs, so every setter depends on it.
		setContentView(R.layout.appsbase_customdialog);

		this.titleText = (TextView) findViewById(R.id.dialog_text_title);
		this.leftButton = (TextView) findViewById(R.id.dialog_btn_left);
		this.rightButton = (TextView) findViewById(R.id.dialog_btn_right);
		this.leftButton.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
	}

	public final void setDialogBtClickinterfaceListen(ButtonsDialogListener listener) {
		this.listener = listener;
	}

	public final void setDialogLeftButText(int resId) {
		this.leftButton.setText(resId);
	}

	public final void setDialogLeftButText(String text) {
		this.leftButton.setText(text);
	}

	/**
	 * Writes the same TextView as setDialogTitle, so whichever is called last wins.
	 */
	public final void setDialogMessage(String message) {
		this.titleText.setText(message);
	}

	public final void setDialogRightButText(int resId) {
		this.rightButton.setText(resId);
	}

	public final void setDialogRightButText(String text) {
		this.rightButton.setText(text);
	}

	public final void setDialogTitle(String title) {
		this.titleText.setText(title);
	}
}
