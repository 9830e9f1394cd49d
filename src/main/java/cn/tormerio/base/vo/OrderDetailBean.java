/*
 * Carries the full detail of one order: buyer address and contact, dates, shipping and tracking
 * fields, a return-shipping contact block, amounts, status codes and the product lines. Every
 * accessor stores or returns its field unchanged. Nothing derives the total from the lines or
 * checks the status codes.
 */
package cn.tormerio.base.vo;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean implements java.io.Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Address, ContactPerson, MobilePhone, TotalMoney and TransportCost start with a capital
	 * letter, while their accessors use the usual getX and setX names. Their setters assign
	 * without this., because the lowercase parameter already differs from the field.
	 */
	private String Address;
	/**
	 * The product lines for this order, held by reference and null until set.
	 */
	private List<OrderChildBean> appProductOrderList;
	private String branchName;//会员姓名
	/**
	 * Has no listed values here and is stored as given.
	 */
	private String code;
	private String ContactPerson;
	private String createDate;//下单时间
	private String expressNo;//快递单号
	private String expressQuery;//快递
	/**
	 * A String here, while OrderBean keeps goodCount as an int, so moving the value between the
	 * two beans needs a parse or a conversion.
	 */
	private String goodCount;//购物车数量
	private String logisticsCompany;//快递公司
	private String MobilePhone;
	private String orderId;
	private String orderNO;
	/**
	 * An unset bean reads 0, which is outside the listed codes; values are stored without range
	 * checks.
	 */
	private int orderStatus;//订单状态：1:未付款，2: 已付款，3：已发货，4：已关闭
	/**
	 * A separate int with no codes given here; nothing keeps it in step with orderStatus.
	 */
	private int payStatus;//支付状态
	private String postcode;
	private String remark;//订单备注
	/**
	 * The return fields form an address block apart from Address, postcode and ContactPerson; each
	 * is set on its own and may be null.
	 */
	private String returnAddress;
	private String returnContactNo;//退货联系电话
	private String returnPerson;//退货联系人
	private String returnRemark;//退货备注
	private String returnZipCode;//退货邮编
	private String smtOrderNo;//SMT订单编号
	/**
	 * Floats, so values such as 0.1 are approximate; TotalMoney is not computed here from
	 * TransportCost or from the product lines.
	 */
	private float TotalMoney;
	private float TransportCost;
	public String getAddress() {
		return Address;
	}
	public List<OrderChildBean> getAppProductOrderList() {
		return appProductOrderList;
	}
	public String getBranchName() {
		return branchName;
	}
	public String getCode() {
		return code;
	}
	public String getContactPerson() {
		return ContactPerson;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getExpressNo() {
		return expressNo;
	}
	public String getExpressQuery() {
		return expressQuery;
	}
	public String getGoodCount() {
		return goodCount;
	}
	public String getLogisticsCompany() {
		return logisticsCompany;
	}
	public String getMobilePhone() {
		return MobilePhone;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderNO() {
		return orderNO;
	}
	public int getOrderStatus() {
		return orderStatus;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public String getPostcode() {
		return postcode;
	}
	public String getRemark() {
		return remark;
	}
	public String getReturnAddress() {
		return returnAddress;
	}
	public String getReturnContactNo() {
		return returnContactNo;
	}
	public String getReturnPerson() {
		return returnPerson;
	}
	public String getReturnRemark() {
		return returnRemark;
	}
	public String getReturnZipCode() {
		return returnZipCode;
	}
	public String getSmtOrderNo() {
		return smtOrderNo;
	}
	public float getTotalMoney() {
		return TotalMoney;
	}
	public float getTransportCost() {
		return TransportCost;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public void setAppProductOrderList(List<OrderChildBean> appProductOrderList) {
		this.appProductOrderList = appProductOrderList;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setContactPerson(String contactPerson) {
		ContactPerson = contactPerson;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
	public void setExpressQuery(String expressQuery) {
		this.expressQuery = expressQuery;
	}
	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}
	public void setLogisticsCompany(String logisticsCompany) {
		this.logisticsCompany = logisticsCompany;
	}
	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setReturnAddress(String returnAddress) {
		this.returnAddress = returnAddress;
	}
	public void setReturnContactNo(String returnContactNo) {
		this.returnContactNo = returnContactNo;
	}
	public void setReturnPerson(String returnPerson) {
		this.returnPerson = returnPerson;
	}
	public void setReturnRemark(String returnRemark) {
		this.returnRemark = returnRemark;
	}
	public void setReturnZipCode(String returnZipCode) {
		this.returnZipCode = returnZipCode;
	}
	public void setSmtOrderNo(String smtOrderNo) {
		this.smtOrderNo = smtOrderNo;
	}
	public void setTotalMoney(float totalMoney) {
		TotalMoney = totalMoney;
	}
	public void setTransportCost(float transportCost) {
		TransportCost = transportCost;
	}
	
}
