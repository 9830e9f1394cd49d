/*
 * Forms a tree: each entry holds a code, a display name and a subList of the same type, and
 * subList stays null until set.
 */
package cn.tormerio.base.vo;

import java.util.List;

/**
 * 商品分类（一级分类带二级分类列表）
 */
public class AppsSearchTypeBean {
	private String code;
	private String itemName;
	private List<AppsSearchTypeBean> subList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public List<AppsSearchTypeBean> getSubList() {
		return subList;
	}

	public void setSubList(List<AppsSearchTypeBean> subList) {
		this.subList = subList;
	}
}
