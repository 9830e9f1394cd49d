/*
 * Asks for a quantity in an edit field and, when the left button is tapped, checks that it is a
 * positive integer and passes it as an int to QuantityDialogListener. The right button reports
 * without a value. onCreate finds the views, wires both buttons to onClick and posts
 * ShowInputRunnable on the handler so the keyboard is requested after a delay. Neither button
 * closes the dialog itself, and the setters use views found in onCreate, so they must follow it.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import cn.tormerio.weishang.R;

/**
 * 数量选择Dialog
 * 
 */
public final class QuantityDialog extends Dialog implements View.OnClickListener {
	// 左右按钮点击的回调
	QuantityDialogListener listener;
	Context context;
	/**
	 * The same object as context. ShowInputRunnable reads it to get the input method service.
	 */
	Context appContext;
	private TextView titleView;
	private TextView leftButton;
	private TextView rightButton;
	EditText inputEdit;
	/**
	 * Created during construction, so the Handler binds to the looper of the constructing thread,
	 * which must have one.
	 */
	private Handler handler = new DialogHandler2(this);

	public QuantityDialog(Context context) {
		super(context, R.style.QuantityDialogTheme);
		this.context = context;
		this.appContext = context;
	}

	/**
	 * 关闭Dialog
	 */
	public final void DialgCancel() {
		cancel();
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.id_quantiy_Dialog_left_bt:// 左按钮
			try {
				// Empty text, or a value of zero or less such as "0" or "-3", shows an inline
				// error and returns without calling the listener.
				if (TextUtils.isEmpty(inputEdit.getText().toString())
						|| Integer.parseInt(inputEdit.getText().toString()) <= 0) {
					Spanned html = Html
							.fromHtml("<font color='blue'>数量必须大于0</font>");
					inputEdit.setError(html);
					return;
				}
			} catch (NumberFormatException e1) {
				// Text that is not an int, such as "abc" or "3000000000" (past Integer.MAX_VALUE),
				// ends up here: the field shows an error, resets to 1 and moves the cursor to the
				// end.
				Spanned html = Html
						.fromHtml("<font color='blue'>数量大于库存</font>");
				inputEdit.setError(html);
				inputEdit.setText("1");// 设为默认值1
				inputEdit.setSelection(inputEdit.getText().toString().length());
				e1.printStackTrace();
				return;
			}
			if (listener != null) {
				// This parse cannot fail, because the same text passed the checks above. For
				// example, "12" delivers 12.
				listener.DialogLeftBTOnClick(Integer.parseInt(inputEdit
						.getText().toString()));
			}
			break;
		case R.id.id_quantity_Dialog_right_bt:// 右按钮
			if (listener != null) {
				listener.DialogRigtBTOnClick();
			}
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_quantity_dialog);
		titleView = (TextView) findViewById(R.id.id_quantity_Dialog_message_tv);
		inputEdit = (EditText) findViewById(R.id.id_quantity_edit);
		leftButton = (TextView) findViewById(R.id.id_quantiy_Dialog_left_bt);
		rightButton = (TextView) findViewById(R.id.id_quantity_Dialog_right_bt);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// 设置光标位置
		inputEdit.setSelection(inputEdit.getText().toString().length());
		// 调用InputMethodManager方法使输入法弹出
		// 500毫秒后延时执行
		handler.postDelayed(new ShowInputRunnable(this), 500);
	}

	/* ------------------------设置接口------------------------ */
	/**
	 * 设置数量
	 * 
	 * @param number
	 *            数量
	 */
	public final void setAmout(String number) {
		// Moves the cursor to the end of the new text, so "25" leaves it at position 2. This must
		// be called after onCreate.
		inputEdit.setText(number);
		inputEdit.setSelection(inputEdit.getText().toString().length());
	}

	/**
	 * 设置按钮的点击监听接口
	 * 
	 * @param QuantityDialogListener
	 *            按钮的点击监听接口
	 */
	public final void setDialogBtClickinterfaceListen(
			QuantityDialogListener QuantityDialogListener) {
		this.listener = QuantityDialogListener;
	}

	/**
	 * 设置左按钮的显示文字
	 * 
	 * @param resid
	 *            文字资源id
	 */
	public final void setDialogLeftButText(int resid) {
		leftButton.setText(resid);
	}

	/**
	 * 设置左按钮的显示文字
	 * 
	 * @param text
	 *            显示的文字
	 */
	public final void setDialogLeftButText(String text) {
		leftButton.setText(text);
	}

	/**
	 * 设置内容的消息
	 * 
	 * @param text
	 *            消息
	 */
	public final void setDialogMessage(String text) {
		// The message and the title share titleView, so whichever setter runs last wins.
		titleView.setText(text);
	}

	/**
	 * 设置右按钮的显示文字
	 * 
	 * @param resid
	 *            文字资源id
	 */
	public final void setDialogRightButText(int resid) {
		rightButton.setText(resid);
	}

	/**
	 * 设置右按钮的显示文字
	 * 
	 * @param text
	 *            显示的文字
	 */
	public final void setDialogRightButText(String text) {
		rightButton.setText(text);
	}

	/**
	 * 设置标题
	 * 
	 * @param text
	 *            标题
	 */
	public final void setDialogTitle(String text) {
		titleView.setText(text);
	}
}
