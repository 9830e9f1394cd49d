/*
 * Holds one page of distribution records with paging numbers, an amount as text, a success flag
 * and a failure reason; accessors pass values through unchanged.
 */
package cn.tormerio.base.vo;

import java.util.List;

public class MyDistriButionInfo implements java.io.Serializable
{
	private static final long serialVersionUID = 1L;
	private String channelMoney;		// 送出或者接收到的流量
	/**
	 * count, current and pages are plain ints with no link kept between them; nothing here
	 * recomputes pages from count or checks current against pages.
	 */
	private int count;
	private int current;
	private List<DistriButionInfo> pageList;
	private int pages;
	private String reason;				// 失败原因
	/**
	 * Defaults to false, so a bean that was never filled reads as failed.
	 */
	private boolean status;					// true：成功
	public String getChannelMoney() {
		return channelMoney;
	}
	public int getCount() {
		return count;
	}
	public int getCurrent() {
		return current;
	}
	public List<DistriButionInfo> getPageList() {
		return pageList;
	}
	public int getPages() {
		return pages;
	}
	public String getReason() {
		return reason;
	}
	public boolean isStatus() {
		return status;
	}
	public void setChannelMoney(String channelMoney) {
		this.channelMoney = channelMoney;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public void setPageList(List<DistriButionInfo> pageList) {
		this.pageList = pageList;
	}
	public void setPages(int pages) {
		this.pages = pages;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}

}
