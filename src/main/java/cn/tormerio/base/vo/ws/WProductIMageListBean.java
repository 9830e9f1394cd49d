/*
 * Serializable wrapper around a single imageUrl string with a getter and setter and no validation.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 商品图片
 */
public class WProductIMageListBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
