/*
 * Serializable product entry of six strings with plain accessors. price, originalprice and miaosha
 * are all text, so the caller must parse them before any numeric use.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 分类下的商品（秒杀）
 */
public class WAppproductListBean implements Serializable {
	/**
	 * A fixed serialVersionUID lets earlier stored or passed instances still deserialize while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String productName;
	private String imageUrl;
	private String price;
	private String originalprice;
	/**
	 * miaosha is stored as given, and its value is never checked.
	 */
	private String miaosha;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginalprice() {
		return originalprice;
	}

	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}

	public String getMiaosha() {
		return miaosha;
	}

	public void setMiaosha(String miaosha) {
		this.miaosha = miaosha;
	}
}
