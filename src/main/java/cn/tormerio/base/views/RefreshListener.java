/*
 * Single-method callback fired when a refresh is requested.
 */
package cn.tormerio.base.views;

public interface RefreshListener {
	public void onRefresh();
}
