/*
 * Serializable bean for one distribution entry: branch name and head, branch and member ids, a
 * phone number, two money amounts and a creation date object.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

public class DistriButionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String branchHead;
	private String branchInfoId;
	private String branchName;
	/**
	 * Typed as CreateDateInfo, not a string, so when it is non-null, serializing this bean also
	 * needs that object to be serializable or a NotSerializableException is thrown.
	 */
	private CreateDateInfo createDate;
	private String memberId;
	private String mobilePhone;
	/**
	 * Both money and saleMoney are strings, so any arithmetic on them needs parsing first, and a
	 * missing value is null.
	 */
	private String money;
	private String saleMoney;
	public String getBranchHead() {
		return branchHead;
	}
	public String getBranchInfoId() {
		return branchInfoId;
	}
	public String getBranchName() {
		return branchName;
	}
	public CreateDateInfo getCreateDate() {
		return createDate;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getMoney() {
		return money;
	}
	public String getSaleMoney() {
		return saleMoney;
	}
	public void setBranchHead(String branchHead) {
		this.branchHead = branchHead;
	}
	public void setBranchInfoId(String branchInfoId) {
		this.branchInfoId = branchInfoId;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public void setCreateDate(CreateDateInfo createDate) {
		this.createDate = createDate;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setSaleMoney(String saleMoney) {
		this.saleMoney = saleMoney;
	}

}
