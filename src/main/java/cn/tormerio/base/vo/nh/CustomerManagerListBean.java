/*
 * One customer row: id, creation time, avatar, phone number, order count and unsettled commission.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

public class CustomerManagerListBean implements Serializable{

	public String createDate;  //创建时间
	public String id;   
	public String logo;  //头像
	public String mobilePhone; //电话号
	/**
	 * Kept as text even though it is a count, so numeric use needs parsing.
	 */
	public String orderCount;  //订单数
	/**
	 * Also text; a null means it was never set.
	 */
	public String orderMoney;  //订单剩余未结算佣金
	public String getCreateDate() {
		return createDate;
	}
	public String getId() {
		return id;
	}
	public String getLogo() {
		return logo;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public String getOrderMoney() {
		return orderMoney;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}
}
