/*
 * Serializable page of addresses: a list of AddressInfo entries plus paging figures, a status and
 * a reason string.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAddressInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/** 地址总记录数 */
	private int count;

	/** 查询页 */
	private String current;

	/** 不包含的条目数 */
	private String notQueryCount;

	/** 总页数 */
	private String pageCount;

	/** 地址列表 */
	private ArrayList<AddressInfo> pageList;

	/**
	 * pages and pageCount are separate fields; nothing here derives one from the other or from
	 * count.
	 */
	private String pages;

	/** 错误信息 */
	private String reason;
	
	/**
	 * A field literally named setExport, which is why its accessors are getSetExport and
	 * setSetExport.
	 */
	private String setExport;

	/** 开始索引 */
	private String startIndex;

	/** 状态 */
	private String status;

	/**
	 * count is the only paging figure typed int, so it reads 0 when unset, while current,
	 * pageCount, pages and startIndex are strings that read null.
	 */
	public int getCount() {
		return count;
	}

	public String getCurrent() {
		return current;
	}

	public String getNotQueryCount() {
		return notQueryCount;
	}

	public String getPageCount() {
		return pageCount;
	}

	public ArrayList<AddressInfo> getPageList() {
		return pageList;
	}
	
	public String getPages() {
		return pages;
	}

	public String getReason() {
		return reason;
	}
	
	public String getSetExport() {
		return setExport;
	}

	public String getStartIndex() {
		return startIndex;
	}

	public String getStatus() {
		return status;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public void setNotQueryCount(String notQueryCount) {
		this.notQueryCount = notQueryCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * Accepts only an ArrayList, not any List, and keeps that list itself rather than a copy.
	 */
	public void setPageList(ArrayList<AddressInfo> pageList) {
		this.pageList = pageList;
	}
	
	public void setPages(String pages) {
		this.pages = pages;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
	
	public void setSetExport(String setExport) {
		this.setExport = setExport;
	}

	public void setStartIndex(String startIndex) {
		this.startIndex = startIndex;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
