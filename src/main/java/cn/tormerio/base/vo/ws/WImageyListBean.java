/*
 * Serializable entry with image, text, type and url strings and plain accessors. Nothing here
 * checks type or ties it to url, so callers decide how each type uses the link.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 首页广告图片
 */
public class WImageyListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String image;
	private String text;
	private String type;
	private String url;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
