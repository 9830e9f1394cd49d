/*
 * Serializable bean carrying six summary figures for members and branch orders, all held as
 * strings with no calculation done here.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

public class DataStatisticsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Counts and amounts go in and out as text, so a caller that adds, averages or compares them
	 * must parse them first, and an unset figure is null rather than zero.
	 */
	private String memberCount;
	private String memberPerMoney;
	private String totalBranchMoney;
	private String totalBranchOrder;
	/**
	 * No relation between the success totals and the overall totals, such as one not exceeding the
	 * other, is checked here.
	 */
	private String totalSuccessBranchMoney;
	private String totalSuccessBranchOrder;
	
	
	public String getMemberCount() {
		return memberCount;
	}
	public String getMemberPerMoney() {
		return memberPerMoney;
	}
	public String getTotalBranchMoney() {
		return totalBranchMoney;
	}
	public String getTotalBranchOrder() {
		return totalBranchOrder;
	}
	public String getTotalSuccessBranchMoney() {
		return totalSuccessBranchMoney;
	}
	public String getTotalSuccessBranchOrder() {
		return totalSuccessBranchOrder;
	}
	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}
	public void setMemberPerMoney(String memberPerMoney) {
		this.memberPerMoney = memberPerMoney;
	}
	public void setTotalBranchMoney(String totalBranchMoney) {
		this.totalBranchMoney = totalBranchMoney;
	}
	public void setTotalBranchOrder(String totalBranchOrder) {
		this.totalBranchOrder = totalBranchOrder;
	}
	public void setTotalSuccessBranchMoney(String totalSuccessBranchMoney) {
		this.totalSuccessBranchMoney = totalSuccessBranchMoney;
	}
	public void setTotalSuccessBranchOrder(String totalSuccessBranchOrder) {
		this.totalSuccessBranchOrder = totalSuccessBranchOrder;
	}
	
	
	
}
