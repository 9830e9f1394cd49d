/*
 * Bundles three lists, of WImageyListBean, WCategeyListBean and WShopNameListBean entries, with
 * two String properties; every field is public, so code may read or write them directly as well as
 * through the matching getters and setters.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

public class WMainBean implements Serializable{
	
  /**
   * The accessors below add nothing over direct field access: each getter returns the field and
   * each setter assigns it without copying lists or checking for null.
   */
  public String advertisementId;
  public String advertisementUrl;
  public List<WImageyListBean> advertisements;
  public List<WCategeyListBean> categories;
  public List<WShopNameListBean> recommendAppProducts;
public String getAdvertisementId() {
	return advertisementId;
}
public String getAdvertisementUrl() {
	return advertisementUrl;
}
public List<WImageyListBean> getAdvertisements() {
	return advertisements;
}
public List<WCategeyListBean> getCategories() {
	return categories;
}
public List<WShopNameListBean> getRecommendAppProducts() {
	return recommendAppProducts;
}
public void setAdvertisementId(String advertisementId) {
	this.advertisementId = advertisementId;
}
public void setAdvertisementUrl(String advertisementUrl) {
	this.advertisementUrl = advertisementUrl;
}
public void setAdvertisements(List<WImageyListBean> advertisements) {
	this.advertisements = advertisements;
}
public void setCategories(List<WCategeyListBean> categories) {
	this.categories = categories;
}
public void setRecommendAppProducts(List<WShopNameListBean> recommendAppProducts) {
	this.recommendAppProducts = recommendAppProducts;
}
  
  
  
 
}
