/*
 * Holds totalCount and otherCount as strings plus a list of ProductCategeryBean entries. The list
 * is stored and returned as the same reference and stays null until set.
 */
package cn.tormerio.base.vo;

import java.util.List;

/**
 * 分销商品分类统计
 */
public class AllTypeBean {
	private String totalCount;
	private String otherCount;
	private List<ProductCategeryBean> categoryCount;

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getOtherCount() {
		return otherCount;
	}

	public void setOtherCount(String otherCount) {
		this.otherCount = otherCount;
	}

	public List<ProductCategeryBean> getCategoryCount() {
		return categoryCount;
	}

	public void setCategoryCount(List<ProductCategeryBean> categoryCount) {
		this.categoryCount = categoryCount;
	}
}
