/*
 * Dashboard figures in two groups, seven-day and yesterday, covering commission, order counts,
 * visit counts and totals, plus a list of home page strings. Every value is text, and each field
 * is public while also having a getter and a setter.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.List;

public class MainBean implements Serializable {
	
	/**
	 * Null until set; the list is kept by reference and not copied.
	 */
	public List<String> homePage;
	public String sevenCommission;
	public String sevenOrderCount;
	public String sevenVisitCount;
	/**
	 * The spelling here is matched by its accessors, so code that looks the field up by name must
	 * use this exact spelling.
	 */
	public String svenTotalMoney;
	public String yesterdayCommission;
	public String yesterdayVisitCount;
	/**
	 * The accessors for these prefixed fields keep the lowercase letter after get and set, as in
	 * getsCommissionOrderCount, so callers must use those exact names.
	 */
	public String sCommissionOrderCount;
	public String yCommissionOrderCount;
	public String yOrderCount;
	/**
	 * Like the other figures, kept as text, and not derived from any other field.
	 */
	public String yTotalMoney;
	
	
	public List<String> getHomePage() {
		return homePage;
	}
	public String getSevenCommission() {
		return sevenCommission;
	}
	public String getSevenOrderCount() {
		return sevenOrderCount;
	}
	public String getSevenVisitCount() {
		return sevenVisitCount;
	}
	public String getSvenTotalMoney() {
		return svenTotalMoney;
	}
	public String getYesterdayCommission() {
		return yesterdayCommission;
	}
	public String getYesterdayVisitCount() {
		return yesterdayVisitCount;
	}
	public String getsCommissionOrderCount() {
		return sCommissionOrderCount;
	}
	public String getyCommissionOrderCount() {
		return yCommissionOrderCount;
	}
	public String getyOrderCount() {
		return yOrderCount;
	}
	public String getyTotalMoney() {
		return yTotalMoney;
	}
	public void setHomePage(List<String> homePage) {
		this.homePage = homePage;
	}
	public void setSevenCommission(String sevenCommission) {
		this.sevenCommission = sevenCommission;
	}
	public void setSevenOrderCount(String sevenOrderCount) {
		this.sevenOrderCount = sevenOrderCount;
	}
	public void setSevenVisitCount(String sevenVisitCount) {
		this.sevenVisitCount = sevenVisitCount;
	}
	public void setSvenTotalMoney(String svenTotalMoney) {
		this.svenTotalMoney = svenTotalMoney;
	}
	public void setYesterdayCommission(String yesterdayCommission) {
		this.yesterdayCommission = yesterdayCommission;
	}
	public void setYesterdayVisitCount(String yesterdayVisitCount) {
		this.yesterdayVisitCount = yesterdayVisitCount;
	}
	public void setsCommissionOrderCount(String sCommissionOrderCount) {
		this.sCommissionOrderCount = sCommissionOrderCount;
	}
	public void setyCommissionOrderCount(String yCommissionOrderCount) {
		this.yCommissionOrderCount = yCommissionOrderCount;
	}
	public void setyOrderCount(String yOrderCount) {
		this.yOrderCount = yOrderCount;
	}
	public void setyTotalMoney(String yTotalMoney) {
		this.yTotalMoney = yTotalMoney;
	}
}
