/*
 * Serializable bean holding one category entry; its booleans and ints are primitives, so unset
 * values read back as false and 0 rather than null.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

public class ClassIfiationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/** 分类名称 */
	private String categoryName;
	/** 是否启用 */
	private boolean enable;
	/** 唯一标识 */
	private String id;
	/** 是否默认分类 */
	private boolean isdefault;
	/** 顺序 */
	private int sequence;
	/** 分类类型 */
	private int type;
	
	
	public String getCategoryName() {
		return categoryName;
	}
	public String getId() {
		return id;
	}
	/**
	 * Returns a primitive int, so sorting by it compares numbers, and an unset value reads 0.
	 */
	public int getSequence() {
		return sequence;
	}
	public int getType() {
		return type;
	}
	public boolean isEnable() {
		return enable;
	}
	/**
	 * Named isIsdefault because the boolean getter adds is to the field name isdefault.
	 */
	public boolean isIsdefault() {
		return isdefault;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsdefault(boolean isdefault) {
		this.isdefault = isdefault;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	

}
