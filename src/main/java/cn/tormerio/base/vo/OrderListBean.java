/*
 * Holds one page of OrderBean entries with count and current as ints; nothing here checks that the
 * page or the current index matches count.
 */
package cn.tormerio.base.vo;

import java.util.List;

public class OrderListBean{
	
	private int count;
	private int current;
	private List<OrderBean> pageList;
	public int getCount() {
		return count;
	}
	public int getCurrent() {
		return current;
	}
	public List<OrderBean> getPageList() {
		return pageList;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCurrent(int current) {
		this.current = current;
	}
	public void setPageList(List<OrderBean> pageList) {
		this.pageList = pageList;
	}
	
	
}
