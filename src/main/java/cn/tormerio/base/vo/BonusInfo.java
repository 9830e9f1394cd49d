/*
 * Holds fourteen string fields of bonus data, each with a plain getter and setter and no parsing.
 * Every amount, count, level and flag is kept as text exactly as set, and callers must convert it
 * themselves.
 */
package cn.tormerio.base.vo;

/**
 * 分红信息
 */
public class BonusInfo {
	/**
	 * poolState and showBonusPayment accept any text, including null; no values are checked.
	 */
	private String poolState;
	private String showBonusPayment;
	/**
	 * Current and next values sit in parallel fields with no link between them; setting a current
	 * field never changes its next counterpart.
	 */
	private String currentEstimateMoney;
	private String nextEstimateMoney;
	private String currentLevelTotalMoney;
	private String nextLevelTotalMoney;
	private String currentLevelCount;
	private String nextLevelCount;
	/**
	 * isDefault is text rather than a boolean, so comparisons depend on the exact string stored.
	 */
	private String isDefault;
	private String currentLevel;
	private String nextLevel;
	/**
	 * needInvite and needCommision are independent strings; nothing here derives them from the
	 * level counts or totals.
	 */
	private String needInvite;
	private String needCommision;
	/**
	 * top is another unchecked string and, like the rest, stays null until set.
	 */
	private String top;

	public String getPoolState() {
		return poolState;
	}

	public void setPoolState(String poolState) {
		this.poolState = poolState;
	}

	public String getShowBonusPayment() {
		return showBonusPayment;
	}

	public void setShowBonusPayment(String showBonusPayment) {
		this.showBonusPayment = showBonusPayment;
	}

	public String getCurrentEstimateMoney() {
		return currentEstimateMoney;
	}

	public void setCurrentEstimateMoney(String currentEstimateMoney) {
		this.currentEstimateMoney = currentEstimateMoney;
	}

	public String getNextEstimateMoney() {
		return nextEstimateMoney;
	}

	public void setNextEstimateMoney(String nextEstimateMoney) {
		this.nextEstimateMoney = nextEstimateMoney;
	}

	public String getCurrentLevelTotalMoney() {
		return currentLevelTotalMoney;
	}

	public void setCurrentLevelTotalMoney(String currentLevelTotalMoney) {
		this.currentLevelTotalMoney = currentLevelTotalMoney;
	}

	public String getNextLevelTotalMoney() {
		return nextLevelTotalMoney;
	}

	public void setNextLevelTotalMoney(String nextLevelTotalMoney) {
		this.nextLevelTotalMoney = nextLevelTotalMoney;
	}

	public String getCurrentLevelCount() {
		return currentLevelCount;
	}

	public void setCurrentLevelCount(String currentLevelCount) {
		this.currentLevelCount = currentLevelCount;
	}

	public String getNextLevelCount() {
		return nextLevelCount;
	}

	public void setNextLevelCount(String nextLevelCount) {
		this.nextLevelCount = nextLevelCount;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(String currentLevel) {
		this.currentLevel = currentLevel;
	}

	public String getNextLevel() {
		return nextLevel;
	}

	public void setNextLevel(String nextLevel) {
		this.nextLevel = nextLevel;
	}

	public String getNeedInvite() {
		return needInvite;
	}

	public void setNeedInvite(String needInvite) {
		this.needInvite = needInvite;
	}

	public String getNeedCommision() {
		return needCommision;
	}

	public void setNeedCommision(String needCommision) {
		this.needCommision = needCommision;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}
}
