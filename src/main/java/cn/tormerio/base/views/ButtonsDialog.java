/*
 * Builds a styled dialog from one layout that holds five button panels, then calls removeView on
 * three of them, chosen by the type passed to the constructor. onCreate looks up every view and
 * registers the dialog itself as the click handler for all six buttons. onClick maps each button
 * id to one of three ButtonsDialogListener methods, and the back key reports through callBack. The
 * text setters write into views found in onCreate, so they work only after the dialog has been
 * created, for example after show().
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.tormerio.weishang.R;

/**
 * 自定义的Dialog
 * 
 */
public final class ButtonsDialog extends Dialog implements android.view.View.OnClickListener {
	// 上下文
	Context context;
	//ButtonsDialog的按钮点击监听接口
	ButtonsDialogListener listener;
	// 样式：决定显示哪些按钮面板
	int type;
	// 标题
	TextView titleView;
	// 内容消息
	TextView messageView;
	// 输入文本框
	public static EditText inputField;
	// 左按钮
	Button leftButton;
	// 右按钮
	Button rightButton;
	// 三按钮面板的第1个按钮
	Button oneButton;
	// 三按钮面板的第2个按钮
	Button twoButton;
	// 三按钮面板的第3个按钮
	Button threeButton;
	// 确定按钮
	Button submitButton;
	// 按钮面板1
	LinearLayout panelOne;
	// 按钮面板2
	LinearLayout panelTwo;
	// 按钮面板3
	LinearLayout panelThree;
	// 按钮面板4
	LinearLayout panelFour;
	// 按钮面板5
	LinearLayout panelFive;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            样式：1、2、3或其他
	 */
	public ButtonsDialog(Context context, int type) {
		// The theme goes to Dialog. type is only stored here and is read later in onCreate, so it
		// has to be fixed before the dialog is first created.
		super(context, R.style.ButtonsDialogTheme);
		this.context = context;
		this.type = type;
	}

	/**
	 * 关闭Dialog
	 */
	public final void DialgCancel() {
		// cancel() dismisses the dialog and also fires any cancel listener set on it, which
		// dismiss() would not.
		cancel();
	}

	@Override
	public final void onClick(View view) {
		// Two buttons share each callback: submit and three-panel button 2 call DialogOneButton,
		// left and button 1 call DialogLeftBTOnClick, and right and button 3 call
		// DialogRigtBTOnClick. No case closes the dialog, so the listener has to call DialgCancel
		// if the dialog should go away.
		switch (view.getId()) {
		case R.id.id_butttons_onebuttondialog_one_bt:
			if (listener != null) {
				listener.DialogOneButton();
			}
			break;
		case R.id.id_buttons_dialog_left_bt:
			if (listener != null) {
				listener.DialogLeftBTOnClick();
			}
			break;
		case R.id.id_buttons_dialog_right_bt:
			if (listener != null) {
				listener.DialogRigtBTOnClick();
			}
			break;
		case R.id.id_button_dialog3_button_1:
			if (listener != null) {
				listener.DialogLeftBTOnClick();
			}
			break;
		case R.id.id_button_dialog3_button_2:
			if (listener != null) {
				listener.DialogOneButton();
			}
			break;
		case R.id.id_button_dialog3_button_3:
			if (listener != null) {
				listener.DialogRigtBTOnClick();
			}
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_buttons_dialog);
		LinearLayout dialog_layout = (LinearLayout) findViewById(R.id.id_buttondialog_allview);
		// Drawable alpha runs from 0 to 255, so 1 makes the layout's background nearly invisible
		// while its child views keep their own drawing.
		dialog_layout.getBackground().setAlpha(1);
		titleView = (TextView) findViewById(R.id.id_buttons_Dialog_title_tv);
		// The title starts as the notify_title string, and a later setDialogTitle call replaces
		// it.
		titleView.setText(R.string.notify_title);
		messageView = (TextView) findViewById(R.id.id_buttons_Dialog_message_tv);
		// inputField is static, so this assignment makes every instance and every outside caller
		// see the field of the most recently created dialog.
		inputField = (EditText) findViewById(R.id.id_buttons_Dialog_input_et);
		leftButton = (Button) findViewById(R.id.id_buttons_dialog_left_bt);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.id_buttons_dialog_right_bt);
		rightButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.id_butttons_onebuttondialog_one_bt);
		submitButton.setOnClickListener(this);
		oneButton = (Button) findViewById(R.id.id_button_dialog3_button_1);
		twoButton = (Button) findViewById(R.id.id_button_dialog3_button_2);
		threeButton = (Button) findViewById(R.id.id_button_dialog3_button_3);
		oneButton.setOnClickListener(this);
		twoButton.setOnClickListener(this);
		threeButton.setOnClickListener(this);
		// 获取按钮布局
		panelOne = (LinearLayout) findViewById(R.id.id_buttondialog_bt_panel);
		panelTwo = (LinearLayout) findViewById(R.id.id_buttondialog_bt_panel2);
		panelThree = (LinearLayout) findViewById(R.id.id_buttondialog_bt_panel3);
		panelFour = (LinearLayout) findViewById(R.id.id_butttons_onebuttondialog_button);
		panelFive = (LinearLayout) findViewById(R.id.id_button_dialog3_bt_panel_id);
		// 按类型设置Dialog的显示样式
		if (type == 1) {
			dialog_layout.removeView(panelFour);
			dialog_layout.removeView(panelFive);
			dialog_layout.removeView(panelTwo);
		} else if (type == 2) {
			dialog_layout.removeView(panelThree);
			dialog_layout.removeView(panelFive);
			dialog_layout.removeView(panelTwo);
		} else if (type == 3) {
			dialog_layout.removeView(panelOne);
			dialog_layout.removeView(panelFour);
			dialog_layout.removeView(panelFive);
		} else {
			dialog_layout.removeView(panelThree);
			dialog_layout.removeView(panelFour);
			dialog_layout.removeView(panelTwo);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key reaches the listener. It is told before the default Dialog handling,
		// which still runs afterward and supplies the return value.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (listener != null) {
				listener.callBack();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/* ----------以下为特有的功能接口---------- */
	/**
	 * 设置按钮的点击监听接口
	 * 
	 * @param buttonsDialogListener
	 *            按钮的点击监听接口
	 */
	public final void setDialogBtClickinterfaceListen(ButtonsDialogListener buttonsDialogListener) {
		// Passing null turns every click and back-key callback into a no-op, because each call
		// site checks for null.
		this.listener = buttonsDialogListener;
	}

	/**
	 * 设置左按钮的显示文字
	 * 
	 * @param resid
	 *            文字资源id
	 */
	public final void setDialogLeftButText(int resid) {
		// This setter and the ones below dereference views assigned in onCreate, so calling them
		// before the dialog is created throws NullPointerException.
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
	 * @param resid
	 *            消息
	 */
	public final void setDialogMessage(int resid) {
		messageView.setText(resid);
	}

	/**
	 * 设置内容的消息
	 * 
	 * @param text
	 *            消息
	 */
	public final void setDialogMessage(String text) {
		messageView.setText(text);
	}

	/**
	 * 设置内容的消息居中显示
	 */
	public final void setDialogMessageCental() {
		// Replaces the whole gravity of the message view. TextView adds top alignment when no
		// vertical gravity is given.
		messageView.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * 设置三按钮面板第1个按钮的显示文字
	 * 
	 * @param resid
	 *            文字资源id
	 */
	public final void setDialogOneButText(int resid) {
		oneButton.setText(resid);
	}

	/**
	 * 设置三按钮面板第1个按钮的显示文字
	 * 
	 * @param text
	 *            显示的文字
	 */
	public final void setDialogOneButText(String text) {
		oneButton.setText(text);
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
	 * 设置确定按钮的显示文字
	 * 
	 * @param resid
	 *            文字资源id
	 */
	public final void setDialogSumitButText(int resid) {
		submitButton.setText(resid);
	}

	/**
	 * 设置确定按钮的显示文字
	 * 
	 * @param text
	 *            显示的文字
	 */
	public final void setDialogSumitButText(String text) {
		submitButton.setText(text);
	}

	/**
	 * 设置三按钮面板第3个按钮的显示文字
	 * 
	 * @param resid
	 *            资源id
	 */
	public final void setDialogThreeButText(int resid) {
		threeButton.setText(resid);
	}

	/**
	 * 设置三按钮面板第3个按钮的显示文字
	 * 
	 * @param text
	 *            显示的文字
	 */
	public final void setDialogThreeButText(String text) {
		threeButton.setText(text);
	}

	/**
	 * 设置标题
	 * 
	 * @param resid
	 *            标题
	 */
	public final void setDialogTitle(int resid) {
		titleView.setText(resid);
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

	/**
	 * 设置三按钮面板第2个按钮的显示文字
	 * 
	 * @param resid
	 *            文字资源id
	 */
	public final void setDialogTwoButText(int resid) {
		twoButton.setText(resid);
	}

	/**
	 * 设置三按钮面板第2个按钮的显示文字
	 * 
	 * @param text
	 *            显示的文字
	 */
	public final void setDialogTwoButText(String text) {
		twoButton.setText(text);
	}

}
