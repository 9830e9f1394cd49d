/*
 * Holds one seller's summary figures: identity, level, monthly and all-time commission and invite
 * totals, and a quota. It has no logic beyond plain getters and setters, which read and write the
 * private fields directly.
 */
package cn.tormerio.base.vo;

public class SaleClassicInfo {
	/**
	 * Money and count fields here are kept as text, so any sum or comparison must parse them
	 * first; an unset field stays null.
	 */
	private String estimateMoney; //所有預估分成（銷售商）
	private String id; //ID（銷售商）
	/**
	 * The only numeric field, so it reads as 0 rather than null when never set.
	 */
	private int level; //LEVEL（銷售商）
	private String monthCommosion; //同月份分成（銷售商）
	private String monthInvite; //同月份拉新 （銷售商）
	private String name; //姓名（銷售商）
	private String quota;
	private String totalCommision; //所有缴费分成（銷售商）
	private String totalInvite; //所有邀请（銷售商）
	
	
	public String getEstimateMoney() {
		return estimateMoney;
	}
	public String getId() {
		return id;
	}
	public int getLevel() {
		return level;
	}
	public String getMonthCommosion() {
		return monthCommosion;
	}
	public String getMonthInvite() {
		return monthInvite;
	}
	public String getName() {
		return name;
	}
	public String getQuota() {
		return quota;
	}
	public String getTotalCommision() {
		return totalCommision;
	}
	public String getTotalInvite() {
		return totalInvite;
	}
	public void setEstimateMoney(String estimateMoney) {
		this.estimateMoney = estimateMoney;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setMonthCommosion(String monthCommosion) {
		this.monthCommosion = monthCommosion;
	}
	public void setMonthInvite(String monthInvite) {
		this.monthInvite = monthInvite;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setQuota(String quota) {
		this.quota = quota;
	}
	public void setTotalCommision(String totalCommision) {
		this.totalCommision = totalCommision;
	}
	public void setTotalInvite(String totalInvite) {
		this.totalInvite = totalInvite;
	}
}
