/*
 * Holds one row of performance detail: commission, invite count, amounts, year, month, pay date
 * and state, all as Strings. Accessors store and return each value unchanged, so callers parse
 * numbers and dates themselves.
 */
package cn.tormerio.base.vo;

public class PerformancePageListInfo {//绩效明细
	    private String commisionMoney;   //绩效                        
	    private String inviteCount;// 会员邀请人数                        
	    private String money;// 该会员下的总流量                                 
	    /**
	     * Year and month are separate strings; building a date from them needs both to be set, and
	     * nothing here checks that the month lies between 1 and 12.
	     */
	    private String month;// 月
	    private String monthLevel;   //到账资金                                              
	    private String payDate;// 到账时间                          
	    private String state;									//到账状态                    
	    private String year;// 年
		public String getCommisionMoney() {
			return commisionMoney;
		}
		public String getInviteCount() {
			return inviteCount;
		}
		public String getMoney() {
			return money;
		}
		public String getMonth() {
			return month;
		}
		public String getMonthLevel() {
			return monthLevel;
		}
		public String getPayDate() {
			return payDate;
		}
		public String getState() {
			return state;
		}
		public String getYear() {
			return year;
		}
		public void setCommisionMoney(String commisionMoney) {
			this.commisionMoney = commisionMoney;
		}
		public void setInviteCount(String inviteCount) {
			this.inviteCount = inviteCount;
		}
		public void setMoney(String money) {
			this.money = money;
		}
		public void setMonth(String month) {
			this.month = month;
		}
		public void setMonthLevel(String monthLevel) {
			this.monthLevel = monthLevel;
		}
		public void setPayDate(String payDate) {
			this.payDate = payDate;
		}
		public void setState(String state) {
			this.state = state;
		}
		public void setYear(String year) {
			this.year = year;
		}
		
	
	
}
