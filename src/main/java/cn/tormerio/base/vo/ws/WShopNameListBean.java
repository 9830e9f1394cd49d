/*
 * Serializable holder for one shop product entry shown in home recommendations, ad slots and
 * product lists. Every field, including both prices, is a plain String with get/set access and no
 * parsing or validation, so any caller that needs a number must parse it and handle null for
 * fields never set.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * 店铺商品（首页推荐、广告位、商品列表）
 */
public class WShopNameListBean implements Serializable {
	/**
	 * Fixed serial version; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String productName;
	private String imageUrl;
	/**
	 * Prices stay strings here, so a null or non-numeric value reaches whatever code parses it.
	 */
	private String price;
	private String originalprice;
	private String miaosha;
	/**
	 * Three independent ad fields rather than a list; each is set and read on its own.
	 */
	private String advertisementA;
	private String advertisementB;
	private String advertisementC;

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

	public String getAdvertisementA() {
		return advertisementA;
	}

	public void setAdvertisementA(String advertisementA) {
		this.advertisementA = advertisementA;
	}

	public String getAdvertisementB() {
		return advertisementB;
	}

	public void setAdvertisementB(String advertisementB) {
		this.advertisementB = advertisementB;
	}

	public String getAdvertisementC() {
		return advertisementC;
	}

	public void setAdvertisementC(String advertisementC) {
		this.advertisementC = advertisementC;
	}
}
