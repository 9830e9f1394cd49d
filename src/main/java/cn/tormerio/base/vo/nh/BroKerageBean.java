/*
 * Holds a set of commission amounts, all as text. The fields are public and also have getters and
 * setters, so both routes read and write the same values.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;

public class BroKerageBean implements Serializable {
	
	/**
	 * No serialVersionUID is declared, so the Java runtime computes one from the class shape.
	 */
	public String estimateMoney;
	public String memberMoney;
	public String monthChannelMoney;
	public String monthLineMoney;
	/**
	 * Nothing in this class keeps this value equal to the line and channel amounts below; it is
	 * stored as supplied.
	 */
	public String monthMoney;  //包含排数和渠道
	public String reflectMoney;
	public String totalMoney;   //累计所有结算佣金
	
	
	public String getEstimateMoney() {
		return estimateMoney;
	}
	public String getMemberMoney() {
		return memberMoney;
	}
	public String getMonthChannelMoney() {
		return monthChannelMoney;
	}
	public String getMonthLineMoney() {
		return monthLineMoney;
	}
	public String getMonthMoney() {
		return monthMoney;
	}
	public String getReflectMoney() {
		return reflectMoney;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setEstimateMoney(String estimateMoney) {
		this.estimateMoney = estimateMoney;
	}
	public void setMemberMoney(String memberMoney) {
		this.memberMoney = memberMoney;
	}
	public void setMonthChannelMoney(String monthChannelMoney) {
		this.monthChannelMoney = monthChannelMoney;
	}
	public void setMonthLineMoney(String monthLineMoney) {
		this.monthLineMoney = monthLineMoney;
	}
	public void setMonthMoney(String monthMoney) {
		this.monthMoney = monthMoney;
	}
	public void setReflectMoney(String reflectMoney) {
		this.reflectMoney = reflectMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
}
