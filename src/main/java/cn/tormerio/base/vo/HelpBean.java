/*
 * Holds a help article's id and title as strings, each with a getter and setter.
 */
package cn.tormerio.base.vo;

/**
 * 帮助文章
 */
public class HelpBean {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
