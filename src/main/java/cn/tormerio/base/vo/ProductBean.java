/*
 * Serializable product record with ten string fields and one int, all with plain accessors.
 * Prices, counts and flags stay as text, and productStatus is the only numeric field, defaulting
 * to 0.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * 分销商品
 */
public class ProductBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored or passed instances compatible while fields stay the
	 * same; changing a field's type would still break deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id and productId are separate fields, and this class never keeps them in step.
	 */
	private String id;
	private String productId;
	private String productName;
	private String imageUrl;
	private String productUrl;
	private String price;
	/**
	 * linePrice is held apart from price; nothing here compares them or derives one from the
	 * other.
	 */
	private String linePrice;
	private String sellCount;
	private String isProxy;
	private String isRecommend;
	private int productStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getLinePrice() {
		return linePrice;
	}

	public void setLinePrice(String linePrice) {
		this.linePrice = linePrice;
	}

	public String getSellCount() {
		return sellCount;
	}

	public void setSellCount(String sellCount) {
		this.sellCount = sellCount;
	}

	public String getIsProxy() {
		return isProxy;
	}

	public void setIsProxy(String isProxy) {
		this.isProxy = isProxy;
	}

	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public int getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(int productStatus) {
		this.productStatus = productStatus;
	}
}
