/*
 * A serializable data holder for one child item of a parent order: quantity, prices, product and
 * model identity, an attribute list, a phone number and a refund status. Fields are reached only
 * through plain getters and setters that do no checks or conversion, so a new object holds zero
 * for the quantity and price and null for every other field until it is set.
 */
package cn.tormerio.base.vo;

import java.util.ArrayList;

/**
 * 父订单的子订单
 * @ClassName: OrderChildBean 
 */
public class OrderChildBean implements java.io.Serializable {
	/**
	 * No range is enforced, so zero or negative quantities are kept as given.
	 */
	private int amout;//数量
	private ArrayList<Attributes> attributes;
	/**
	 * Kept as text, unlike the float price, so the two prices cannot be compared without parsing.
	 */
	private String factoryPrice;//厂商建议价
	private String id;
	private String imageUrl;//产品主图
	private String mobilePhone;//电话号码               
	private String modelId;                 
	private String modelName;                
	/**
	 * Stored as given, with no rounding or currency scaling.
	 */
	private float pirice;//产品价格                 
	private String productId;               
	private String productModel;            
	private String productName;             
	private String refundStatus;//退款状态
	
	public int getAmout() {
		return amout;
	}
	public ArrayList<Attributes> getAttributes() {
		return attributes;
	}
	public String getFactoryPrice() {
		return factoryPrice;
	}
	public String getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getModelId() {
		return modelId;
	}
	public String getModelName() {
		return modelName;
	}
	public float getPirice() {
		return pirice;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductModel() {
		return productModel;
	}
	public String getProductName() {
		return productName;
	}
	public String getRefundStatus() {
		return refundStatus;
	}
	public void setAmout(int amout) {
		this.amout = amout;
	}
	/**
	 * Stores the caller's list reference itself, null included, so later edits to that list show
	 * through the getter.
	 */
	public void setAttributes(ArrayList<Attributes> attributes) {
		this.attributes = attributes;
	}
	public void setFactoryPrice(String factoryPrice) {
		this.factoryPrice = factoryPrice;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public void setPirice(float pirice) {
		this.pirice = pirice;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductModel(String productModel) {
		this.productModel = productModel;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * Free text: no allowed set of status values is checked.
	 */
	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}
	
}
