package cn.tormerio.base.views;

/**
 * 返回键按下时的回调接口
 *
 */
public interface BackPressCallback {

	/**
	 * 返回键回调
	 */
	void callBack();

}
