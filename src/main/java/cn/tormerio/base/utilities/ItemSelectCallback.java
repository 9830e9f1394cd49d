/*
 * Receives a chosen position. List clicks and the option dialog pass a real position; the other
 * dialog listeners pass 0.
 */
package cn.tormerio.base.utilities;

/**
 * 回调接口
 */
public interface ItemSelectCallback {

	public void Back(int position);

}
