/*
 * Groups a list of WAppproductListBean entries with four String properties, exposed through plain
 * getters and setters that store and return values unchanged.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

public class WAppProductCategoryListBean2 implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The field name starts with a capital letter while its accessors are getAppproduct and
	 * setAppproduct; the setter keeps the caller's list reference, so later changes to that list
	 * show through the getter.
	 */
	private List<WAppproductListBean> Appproduct;
	private String bigCategory;
	private String id;
	private String itemName;
	private String limit;

	public List<WAppproductListBean> getAppproduct() {
		return this.Appproduct;
	}

	public String getBigCategory() {
		return this.bigCategory;
	}

	public String getId() {
		return this.id;
	}

	public String getItemName() {
		return this.itemName;
	}

	public String getLimit() {
		return this.limit;
	}

	public void setAppproduct(List<WAppproductListBean> appproduct) {
		this.Appproduct = appproduct;
	}

	public void setBigCategory(String bigCategory) {
		this.bigCategory = bigCategory;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

}
