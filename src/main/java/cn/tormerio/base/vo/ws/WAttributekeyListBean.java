/*
 * Holds seven properties, one a list of WValueListBean entries and six plain Strings, each with a
 * getter and setter that pass values through unchanged.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the one Java derives from the members changes whenever a
 * field is added, removed or retyped.
 */
public class WAttributekeyListBean implements Serializable {
	
	private String editablePrice;
	private String id;
	private String isShowImage;
	private String keyName;
	private String productId;
	/**
	 * valueList is a stored reference: setValueList neither copies nor checks it, and getValueList
	 * returns null until it is set.
	 */
	private List<WValueListBean> valueList;
	private String valueName;
	public String getEditablePrice() {
		return editablePrice;
	}
	public String getId() {
		return id;
	}
	public String getIsShowImage() {
		return isShowImage;
	}
	public String getKeyName() {
		return keyName;
	}
	public String getProductId() {
		return productId;
	}
	public List<WValueListBean> getValueList() {
		return valueList;
	}
	public String getValueName() {
		return valueName;
	}
	public void setEditablePrice(String editablePrice) {
		this.editablePrice = editablePrice;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsShowImage(String isShowImage) {
		this.isShowImage = isShowImage;
	}
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setValueList(List<WValueListBean> valueList) {
		this.valueList = valueList;
	}
	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

}
