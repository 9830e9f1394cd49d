/*
 * One page of customer entries, with a total count, the current page, a page count and the entries
 * themselves.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.List;

public class CustomerManagerBean implements Serializable {

	public int count;
	public int current;
	/**
	 * Stored as given, not computed from count here.
	 */
	public int pageCount;  
	public List<CustomerManagerListBean> pageList;
	
	public int getCount() {
		return count;
	}
	public int getCurrent() {
		return current;
	}
	public int getPageCount() {
		return pageCount;
	}
	public List<CustomerManagerListBean> getPageList() {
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
	public void setPageList(List<CustomerManagerListBean> pageList) {
		this.pageList = pageList;
	}
}
