package cn.tormerio.base.views;

/**
 * 列表的点击接口
 * 
 */
public interface ItemsDialogListener {
	/**
	 * 按下返回键时的回调
	 */
	public void callBack();

	/**
	 * 第index列表的点击
	 * @param index 0：第一项；1：第二项；2：第三项；3：第四项；4：第五项；5：第六项
	 */
	public void DialogItemsnClick(int index);
}
