/*
 * Holds only a string id with a getter and setter.
 */
package cn.tormerio.base.vo;

/**
 * 订单帮助文章
 */
public class OrderHelpBean {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
