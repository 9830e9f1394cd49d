/*
 * Holds six string fields for a collected product, with plain getters and setters. price and
 * originalprice are separate text fields, so callers must parse them before any comparison or
 * discount.
 */
package cn.tormerio.base.vo.ws;

/**
 * 收藏的商品
 */
public class MyCollectInfo {
	private String productId;
	private String productName;
	private String imageUrl;
	/**
	 * factoryName is carried as given; nothing here links it to productId.
	 */
	private String factoryName;
	private String price;
	private String originalprice;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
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

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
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
}
