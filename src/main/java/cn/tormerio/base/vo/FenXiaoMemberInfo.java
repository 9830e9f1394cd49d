/*
 * Serializable bean for one FenXiaoMemberInfo record with contact, address, branch, parent, money
 * and login fields. Every instance field is a string, including birthday, sex, enable and the
 * money amounts, so nothing is parsed, checked or defaulted here and an unset field reads as null.
 * Each getter and setter only reads or writes the field of the same name.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

public class FenXiaoMemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String address;
	
	private String appId;
	
	private String applyType;
	
	/**
	 * Separate from id; nothing here keeps the two in step.
	 */
	private String autoId;
	
	/**
	 * Kept as text; no date format is enforced.
	 */
	private String birthday;
	
	/**
	 * branchInfo and branchInfoId are independent strings; setting one does not change the other.
	 */
	private String branchInfo;
	
	private String branchInfoId;
	
	private String branchName;
	
	/**
	 * channelMoney, money and saleMoney are amounts held as text, so adding or comparing them
	 * needs parsing first, and an unset one is null.
	 */
	private String channelMoney;
	
	/**
	 * defaultAddress, deliveryAddress and address are three separate fields, with no rule here
	 * about which one applies.
	 */
	private String defaultAddress;
	
	private String deliveryAddress;
	
	/**
	 * Free text; no set of allowed values is enforced here.
	 */
	private String deviceType;
	
	private String email;
	
	/**
	 * A string, not a boolean, so a missing value stays null instead of false.
	 */
	private String enable;
	
	private String id;
	
	private String identity;
	
	private String logo;
	
	private String memberApplyOrder;
	
	private String mobilePhone;
	
	private String money;
	
	/**
	 * parentBranchInfoId, parentId and upMemberId each hold their own upward link; this class does
	 * not check that they agree.
	 */
	private String parentBranchInfoId;
	
	private String parentId;
	
	/**
	 * password and pwd are distinct fields; setPassword does not fill pwd, and setPwd does not
	 * fill password.
	 */
	private String password;
	
	private String pwd;
	
	private String refuseReason;
	
	private String saleMoney;
	
	private String sex;
	
	/**
	 * An ordinary non-transient field, so it is included, like password and pwd, when the bean is
	 * serialized.
	 */
	private String token;
	
	private String type;
	
	private String upMemberId;
	
	private String userName; 
	
	

	public String getAddress() {
		return address;
	}

	public String getAppId() {
		return appId;
	}

	public String getApplyType() {
		return applyType;
	}

	public String getAutoId() {
		return autoId;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getBranchInfo() {
		return branchInfo;
	}

	public String getBranchInfoId() {
		return branchInfoId;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getChannelMoney() {
		return channelMoney;
	}

	public String getDefaultAddress() {
		return defaultAddress;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getEmail() {
		return email;
	}

	public String getEnable() {
		return enable;
	}

	public String getId() {
		return id;
	}

	public String getIdentity() {
		return identity;
	}

	public String getLogo() {
		return logo;
	}

	public String getMemberApplyOrder() {
		return memberApplyOrder;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getMoney() {
		return money;
	}

	public String getParentBranchInfoId() {
		return parentBranchInfoId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getPassword() {
		return password;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public String getSaleMoney() {
		return saleMoney;
	}

	public String getSex() {
		return sex;
	}

	public String getToken() {
		return token;
	}

	public String getType() {
		return type;
	}

	public String getUpMemberId() {
		return upMemberId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Setters store their argument as given, with no null, empty or format check.
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public void setAutoId(String autoId) {
		this.autoId = autoId;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setBranchInfo(String branchInfo) {
		this.branchInfo = branchInfo;
	}

	public void setBranchInfoId(String branchInfoId) {
		this.branchInfoId = branchInfoId;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setChannelMoney(String channelMoney) {
		this.channelMoney = channelMoney;
	}

	public void setDefaultAddress(String defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setMemberApplyOrder(String memberApplyOrder) {
		this.memberApplyOrder = memberApplyOrder;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setParentBranchInfoId(String parentBranchInfoId) {
		this.parentBranchInfoId = parentBranchInfoId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

	public void setSaleMoney(String saleMoney) {
		this.saleMoney = saleMoney;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpMemberId(String upMemberId) {
		this.upMemberId = upMemberId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
