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
	ButtonsDialogListener listener;
	private TextView titleText;
	private TextView leftButton;
	private TextView rightButton;
	Context context;
	private Context ownerContext;
	private Resources resources;

	public CustomDialog(Context paramContext) {
		super(paramContext, R.style.mydialog);
		context = paramContext;
		ownerContext = paramContext;
		resources = ownerContext.getResources();
	}

	public final void DialgCancel() {
		cancel();
	}

	public final void onClick(View paramView) {
		switch (paramView.getId()) {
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
	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.appsbase_customdialog);

		this.titleText = (TextView) findViewById(R.id.dialog_text_title);
		this.leftButton = (TextView) findViewById(R.id.dialog_btn_left);
		this.rightButton = (TextView) findViewById(R.id.dialog_btn_right);
		this.leftButton.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
	}

	public final void setDialogBtClickinterfaceListen(ButtonsDialogListener paramButtonsDialogListener) {
		listener = paramButtonsDialogListener;
	}

	public final void setDialogLeftButText(int paramInt) {
		this.leftButton.setText(paramInt);
	}

	public final void setDialogLeftButText(String paramString) {
		this.leftButton.setText(paramString);
	}

	public final void setDialogMessage(String paramString) {
		this.titleText.setText(paramString);
	}

	public final void setDialogRightButText(int paramInt) {
		this.rightButton.setText(paramInt);
	}

	public final void setDialogRightButText(String paramString) {
		this.rightButton.setText(paramString);
	}

	public final void setDialogTitle(String paramString) {
		this.titleText.setText(paramString);
	}
}
