/*
 * Serializable category entry holding id, code and itemName strings with plain accessors. It
 * shares two field names with AppsSearchTypeBean, but the two types are unrelated.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 首页商品分类
 */
public class WCategeyListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String itemName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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
}
