/*
 * Groups a product list with a list of strings; it does not implement Serializable.
 */
package cn.tormerio.base.vo;

import java.util.List;

public class DistributionMainBean {
	private ProductListBean productList;
	private List<String> homePageList;

	public List<String> getHomePageList() {
		return homePageList;
	}

	public ProductListBean getProductList() {
		return productList;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setHomePageList(List<String> homePageList) {
		this.homePageList = homePageList;
	}

	public void setProductList(ProductListBean productList) {
		this.productList = productList;
	}
	
}
