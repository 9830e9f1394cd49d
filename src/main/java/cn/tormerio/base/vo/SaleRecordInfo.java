/*
 * Serializable record of one commission entry: channel amount, line amount, creation time and
 * total, all held as text.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

public class SaleRecordInfo implements Serializable{

	/**
	 * A fixed serial version keeps serialized copies readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The total field is not derived from these two; whoever fills the record supplies each value.
	 */
	private String channelMoney; // 渠道数
	private String lineMoney; // 排数
	private String orderTime; // 創建時間
	private String totalMoney; // 合計
	
	
	public String getChannelMoney() {
		return channelMoney;
	}
	public String getLineMoney() {
		return lineMoney;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setChannelMoney(String channelMoney) {
		this.channelMoney = channelMoney;
	}
	public void setLineMoney(String lineMoney) {
		this.lineMoney = lineMoney;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
}
