/*
 * Callback fired when a TabHost handles a back action.
 */
package cn.tormerio.base.views;

public interface TabHostBackListener {
	/**
	 * TabHost返回时回调该函数
	 */
	public void tabHostDidBack();
}
