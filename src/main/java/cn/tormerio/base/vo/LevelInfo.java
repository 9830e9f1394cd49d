/*
 * Bean for level details with branch head, invite count, commission, current level, pool type and
 * sales classification fields; it is not Serializable.
 */
package cn.tormerio.base.vo;

public class LevelInfo {

	private String branchHead;
	/**
	 * Invite count is text, so it needs parsing before any numeric comparison.
	 */
	private String branchInviteCount;
	private String commissionMoney; // 佣金
	/**
	 * The only primitive field, so an unset level reads 0 and cannot be told apart from a level
	 * explicitly set to 0.
	 */
	private int currentLevel; // 分销等级
	private String poolType; // 佣金池的名称
	/**
	 * Held as a single String, not a collection; this class does not split it into items.
	 */
	private String salesClassificationList;
	private String salesClassificationName;

	public String getBranchHead() {
		return branchHead;
	}

	public String getBranchInviteCount() {
		return branchInviteCount;
	}

	public String getCommissionMoney() {
		return commissionMoney;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public String getPoolType() {
		return poolType;
	}

	public String getSalesClassificationList() {
		return salesClassificationList;
	}

	public String getSalesClassificationName() {
		return salesClassificationName;
	}

	public void setBranchHead(String branchHead) {
		this.branchHead = branchHead;
	}

	public void setBranchInviteCount(String branchInviteCount) {
		this.branchInviteCount = branchInviteCount;
	}

	public void setCommissionMoney(String commissionMoney) {
		this.commissionMoney = commissionMoney;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public void setPoolType(String poolType) {
		this.poolType = poolType;
	}

	public void setSalesClassificationList(String salesClassificationList) {
		this.salesClassificationList = salesClassificationList;
	}

	public void setSalesClassificationName(String salesClassificationName) {
		this.salesClassificationName = salesClassificationName;
	}

}
