/*
 * Carries a paged performance query result in which every field is a String, including the counts,
 * page numbers, start index and success flag. Nothing converts or checks these values. Callers
 * parse numbers themselves and handle null or non-numeric text, and each accessor stores or
 * returns its value as given.
 */
package cn.tormerio.base.vo;

public class PerformanceInfo {
   /**
    * count, current, pageCount and notQueryCount are text; comparing "10" with "9" as strings puts
    * "10" first, so compare only after parsing.
    */
   private String count;                          
   private String current;                                                
   private String exportData;                                                
   private String notQueryCount;                                                    
   private String pageCount;
   /**
    * A single String, not a list of rows as in the other list beans.
    */
   private String pageList;// 每页分页条数                                               
   private String pageNumList;
   private String pages;// 总页数                                                
   private String params;                                                
   private String poolType;
   private String reason;  // 失败原因                                              
   private String req;                                                
   private String setExport;
   /**
    * Stored apart from current and pageList; nothing here derives it, for example as (current - 1)
    * times the page size.
    */
   private String startIndex;   // 开始查询的位置                                             
   /**
    * Held as text, so callers test it with a string comparison such as "true".equals(status),
    * which also copes with null.
    */
   private String status;    //true：成功
	public String getCount() {
		return count;
	}
	public String getCurrent() {
		return current;
	}
	public String getExportData() {
		return exportData;
	}
	public String getNotQueryCount() {
		return notQueryCount;
	}
	public String getPageCount() {
		return pageCount;
	}
	public String getPageList() {
		return pageList;
	}
	public String getPageNumList() {
		return pageNumList;
	}
	public String getPages() {
		return pages;
	}
	public String getParams() {
		return params;
	}
	public String getPoolType() {
		return poolType;
	}
	public String getReason() {
		return reason;
	}
	public String getReq() {
		return req;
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
	public void setCount(String count) {
		this.count = count;
	}
	public void setCurrent(String current) {
		this.current = current;
	}
	public void setExportData(String exportData) {
		this.exportData = exportData;
	}
	public void setNotQueryCount(String notQueryCount) {
		this.notQueryCount = notQueryCount;
	}
	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
	public void setPageList(String pageList) {
		this.pageList = pageList;
	}
	public void setPageNumList(String pageNumList) {
		this.pageNumList = pageNumList;
	}
	public void setPages(String pages) {
		this.pages = pages;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public void setPoolType(String poolType) {
		this.poolType = poolType;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setReq(String req) {
		this.req = req;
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
