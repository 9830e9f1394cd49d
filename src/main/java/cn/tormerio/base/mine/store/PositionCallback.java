/*
 * Callback that receives a list position. ShopItemSelectListener calls push with the clicked row's
 * position.
 */
package cn.tormerio.base.mine.store;

public interface PositionCallback {
	void push(int position);
}
