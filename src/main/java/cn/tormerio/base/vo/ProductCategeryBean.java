/*
 * Describes one product category entry with identifiers, names, a count and a selection flag; it
 * is Serializable and only stores values.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

public class ProductCategeryBean implements Serializable {
	private String catgoryName;
	private String categoryId;
	private String code;// 预留字段
	/**
	 * Kept as text, so callers parse it before doing any arithmetic.
	 */
	private String count;
	private String id;
	private String itemName;
	/**
	 * Starts false; the accessors are isChecked and setChecked, so the bean property reads as
	 * checked rather than isChecked.
	 */
	private boolean isChecked = false;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCatgoryName() {
		return catgoryName;
	}

	public String getCode() {
		return code;
	}

	public String getCount() {
		return count;
	}

	public String getId() {
		return id;
	}

	public String getItemName() {
		return itemName;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCatgoryName(String catgoryName) {
		this.catgoryName = catgoryName;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

}
