/*
 * Describes one tab through string fields and an index. The four-argument constructor fills
 * className, title, sysTabName and homePage, which leaves index at 0 and flexiformlist null.
 */
package cn.tormerio.base.vo;

/**
 * 一个tab（fragment）的信息
 */
public class AppsFragmentInfo {
	/** fragment类名 */
	private String className;
	/** 标题 */
	private String title;
	private String sysTabName;
	private String homePage;
	/** 在tab中的位置 */
	private int index;
	private String flexiformlist;

	/**
	 * Leaves every field unset, for callers that fill the values through setters.
	 */
	public AppsFragmentInfo() {
	}

	public AppsFragmentInfo(String className, String title, String sysTabName, String homePage) {
		this.className = className;
		this.title = title;
		this.sysTabName = sysTabName;
		this.homePage = homePage;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSysTabName() {
		return sysTabName;
	}

	public void setSysTabName(String sysTabName) {
		this.sysTabName = sysTabName;
	}

	public String getHomePage() {
		return homePage;
	}

	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}

	public int getIndex() {
		return index;
	}

	public void setFlexiformlist(String flexiformlist) {
		this.flexiformlist = flexiformlist;
	}
}
