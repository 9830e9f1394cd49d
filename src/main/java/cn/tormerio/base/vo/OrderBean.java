/*
 * Represents one order in an order list: identifiers, member and contact details, the maker's
 * name, a pay status code, a total and the list of product lines. The product list is held by
 * reference, and nothing keeps goodCount or totalMoney in step with it; both are stored exactly as
 * given.
 */
package cn.tormerio.base.vo;

import java.util.List;

/**
 * 订单列表
 */
public class OrderBean implements java.io.Serializable{
	private static final long serialVersionUID = 1L;
	private String branchName;//会员姓名
	private String factoryName;//厂家名称
	private int goodCount;//商品分类数量
	private String id;
	private String info;
	private String mobilePhone;
	private String orderNO;
	/**
	 * Values outside 1 to 4 are stored without checks, and an unset bean reads 0, which matches
	 * none of the listed codes.
	 */
	private int payStatus;//1:未付款，2: 已付款，3：已发货，4：已关闭
	private String personName;
	private List<OrderChildBean> productOrderList;
	private String smtOrderNo;
	/**
	 * A separate int from payStatus with no codes given here; the two are not kept consistent by
	 * this class.
	 */
	private int status;
	/**
	 * A float, so a value such as 0.1 is stored only approximately and may print with extra
	 * digits.
	 */
	private float totalMoney;
	public String getBranchName() {
		return branchName;
	}
	public String getFactoryName() {
		return factoryName;
	}
	public int getGoodCount() {
		return goodCount;
	}
	public String getId() {
		return id;
	}
	public String getInfo() {
		return info;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getOrderNO() {
		return orderNO;
	}
	public int getPayStatus() {
		return payStatus;
	}
	public String getPersonName() {
		return personName;
	}
	public List<OrderChildBean> getProductOrderList() {
		return productOrderList;
	}
	public String getSmtOrderNo() {
		return smtOrderNo;
	}
	public int getStatus() {
		return status;
	}
	public float getTotalMoney() {
		return totalMoney;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}
	public void setGoodCount(int goodCount) {
		this.goodCount = goodCount;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setOrderNO(String orderNO) {
		this.orderNO = orderNO;
	}
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public void setProductOrderList(List<OrderChildBean> productOrderList) {
		this.productOrderList = productOrderList;
	}
	public void setSmtOrderNo(String smtOrderNo) {
		this.smtOrderNo = smtOrderNo;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTotalMoney(float totalMoney) {
		this.totalMoney = totalMoney;
	}

	
}
