/*
 * Receives the position of the row whose edit icon was clicked in ProductCategoryAdapter.
 */
package cn.tormerio.base.distribution_adapter;

/**
 * 在商品类型栏位点编辑
 */
public interface OnItemEditListener {
	void back(int pos);
}
