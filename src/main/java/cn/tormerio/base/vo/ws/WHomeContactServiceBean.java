/*
 * Holds type, description and content as strings. type is compared as text, so the numeric codes
 * arrive as strings, not ints.
 */
package cn.tormerio.base.vo.ws;

/**
 * 客服联系方式（type：1电话、4手机…）
 */
public class WHomeContactServiceBean {
	private String type;
	private String description;
	private String content;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
