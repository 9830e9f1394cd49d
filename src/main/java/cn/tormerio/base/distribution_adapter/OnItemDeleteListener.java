/*
 * Receives the position of the row whose delete icon was clicked in ProductCategoryAdapter.
 */
package cn.tormerio.base.distribution_adapter;

/**
 * 商品类型删除
 */
public interface OnItemDeleteListener {
	void back(int pos);
}
