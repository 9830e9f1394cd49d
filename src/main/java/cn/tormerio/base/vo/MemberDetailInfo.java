/*
 * Carries a member's summary values, all as strings, through accessors that store and return them
 * unchanged; it is Serializable with a fixed version number.
 */
package cn.tormerio.base.vo;

public class MemberDetailInfo implements java.io.Serializable{
	private static final long serialVersionUID = 1L;
	private String branchCreatDate;		// 注册时间
	private String branchHead;			// 头像
	private String branchName;			// 姓名
	/**
	 * Held as text, so any arithmetic on the amount needs the caller to parse it first, and a null
	 * or non-numeric value must be handled there.
	 */
	private String channelMoney;		// 可用流量
	public String getBranchCreatDate() {
		return branchCreatDate;
	}
	public String getBranchHead() {
		return branchHead;
	}
	public String getBranchName() {
		return branchName;
	}
	public String getChannelMoney() {
		return channelMoney;
	}
	public void setBranchCreatDate(String branchCreatDate) {
		this.branchCreatDate = branchCreatDate;
	}
	public void setBranchHead(String branchHead) {
		this.branchHead = branchHead;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public void setChannelMoney(String channelMoney) {
		this.channelMoney = channelMoney;
	}
	
	
}
