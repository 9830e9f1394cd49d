/*
 * One page of commission records, each a SaleRecordInfo, with a total count, the current page and
 * a page count.
 */
package cn.tormerio.base.vo.nh;

import cn.tormerio.base.vo.SaleRecordInfo;

import java.util.List;

/**
 *  提成记录类 
 */
public class SaleMoney {
	public int count;
	public int current;
	/**
	 * Set from outside; the class does not compute it from count.
	 */
	public int pageCount;  //页面总数
	public List<SaleRecordInfo> pageList;
	
	
	public int getCount() {
		return count;
	}
	public int getCurrent() {
		return current;
	}
	public int getPageCount() {
		return pageCount;
	}
	public List<SaleRecordInfo> getPageList() {
		return pageList;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public void setPageList(List<SaleRecordInfo> pageList) {
		this.pageList = pageList;
	}
}
