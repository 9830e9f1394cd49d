/*
 * One page of withdrawal records, with a total count, a current page number and the records on
 * that page.
 */
package cn.tormerio.base.vo.nh;

import java.io.Serializable;
import java.util.List;

public class BroKerageGettedMoneyListBean implements Serializable{
	
	/**
	 * Read as 0 when unset.
	 */
	public int count;
	public int current;
	/**
	 * Null until set; the list is held by reference.
	 */
	public List<BroKerageGettedMoneyBean> pageList;
	
	public int getCount() {
		return count;
	}
	public int getCurrent() {
		return current;
	}

	public List<BroKerageGettedMoneyBean> getPageList() {
		return pageList;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setCurrent(int current) {
		this.current = current;
	}

	public void setPageList(List<BroKerageGettedMoneyBean> pageList) {
		this.pageList = pageList;
	}
}
