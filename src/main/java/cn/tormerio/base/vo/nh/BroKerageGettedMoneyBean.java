/*
 * Holds one withdrawal record as eight string fields with plain getters and setters, and is
 * serializable.
 */
package cn.tormerio.base.vo.nh;

public class BroKerageGettedMoneyBean implements java.io.Serializable {
	
	/**
	 * Every field is public, so callers can bypass the accessors, which neither check nor convert
	 * values.
	 */
	public String account;  //提现账户
	public String createDate;
	public String delTime;
	public String id;
	public String mobilePhone;
	/**
	 * Stored as text; arithmetic requires the caller to parse it, and no format or range is
	 * enforced here.
	 */
	public String money;  //提现金额
	public String name;
	/**
	 * Any string is accepted; the allowed status values are not defined here.
	 */
	public String status;
	
	
	public String getAccount() {
		return account;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getDelTime() {
		return delTime;
	}
	public String getId() {
		return id;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public String getStatus() {
		return status;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setDelTime(String delTime) {
		this.delTime = delTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
