package cn.tormerio.base.views;

/**
 * QuantityDialog的按钮监听
 * 
 */
public interface QuantityDialogListener {
	/**
	 * QuantityDialog左按钮点击监听
	 * @param amount 用户选择的数量
	 */
	void DialogLeftBTOnClick(int amount);

	/**
	 * QuantityDialog右按钮点击监听
	 */
	void DialogRigtBTOnClick();
}
