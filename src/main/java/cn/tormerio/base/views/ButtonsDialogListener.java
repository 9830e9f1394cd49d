package cn.tormerio.base.views;

/**
 * ButtonsDialog的按钮点击监听接口
 * 
 */
public interface ButtonsDialogListener {
	/**
	 * 按下返回键时的回调
	 */
	void callBack();

	/**
	 * 确定按钮或三按钮面板第2个按钮的点击监听
	 */
	void DialogOneButton();

	/**
	 * 左按钮监听
	 */
	void DialogLeftBTOnClick();

	/**
	 * 右按钮监听
	 */
	void DialogRigtBTOnClick();
}
