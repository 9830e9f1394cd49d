/*
 * Bundles four lists of WShopNameListBean, WAppProductCategoryListBean2 and WImageyListBean
 * entries with three String properties, so it sits one level above WAppProductCategoryListBean2,
 * which in turn holds WAppproductListBean lists. The fields are public and also have plain getters
 * and setters, so both paths reach the same storage.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

public class WMainBean2 implements Serializable {
	/**
	 * With serialVersionUID fixed at 1, Java's version check does not reject older serialized data
	 * after fields change; a field added since then reads back as null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * advertisementProduct and recommendAppProducts share the element type WShopNameListBean but
	 * are separate fields; setting one leaves the other unchanged.
	 */
	public List<WShopNameListBean> advertisementProduct;
	public List<WAppProductCategoryListBean2> appProductCategoryList;
	public String branchName;
	public String branchNotice;
	public List<WImageyListBean> homePage;
	public String logo;
	public List<WShopNameListBean> recommendAppProducts;

	public List<WShopNameListBean> getAdvertisementProduct() {
		return this.advertisementProduct;
	}

	public List<WAppProductCategoryListBean2> getAppProductCategoryList() {
		return this.appProductCategoryList;
	}

	public String getBranchName() {
		return this.branchName;
	}

	public String getBranchNotice() {
		return this.branchNotice;
	}

	public List<WImageyListBean> getHomePage() {
		return this.homePage;
	}

	public String getLogo() {
		return this.logo;
	}

	public List<WShopNameListBean> getRecommendAppProducts() {
		return this.recommendAppProducts;
	}

	public void setAdvertisementProduct(
			List<WShopNameListBean> advertisementProduct) {
		this.advertisementProduct = advertisementProduct;
	}

	public void setAppProductCategoryList(
			List<WAppProductCategoryListBean2> appProductCategoryList) {
		this.appProductCategoryList = appProductCategoryList;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setBranchNotice(String branchNotice) {
		this.branchNotice = branchNotice;
	}

	public void setHomePage(List<WImageyListBean> homePage) {
		this.homePage = homePage;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setRecommendAppProducts(
			List<WShopNameListBean> recommendAppProducts) {
		this.recommendAppProducts = recommendAppProducts;
	}

}
