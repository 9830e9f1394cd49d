/*
 * Holds one page of ProductBean entries with a code string and int count and current; the page
 * list is stored by reference and stays null until set.
 */
package cn.tormerio.base.vo;

import java.util.List;

public class ProductListBean implements java.io.Serializable {
	private String code;
	private int count;
	private int current;
	private List<ProductBean> pageList;

	public String getCode() {
		return code;
	}

	public int getCount() {
		return count;
	}

	public int getCurrent() {
		return current;
	}

	public List<ProductBean> getPageList() {
		return pageList;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setPageList(List<ProductBean> pageList) {
		this.pageList = pageList;
	}

}
