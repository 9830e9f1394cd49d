/*
 * Holds a list of WAppproductListBean entries with five String properties, in public fields
 * mirrored by plain getters and setters.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

public class WMainSelkKillBean  implements Serializable{
	
	/**
	 * With serialVersionUID fixed at 1, adding a field does not stop older serialized data from
	 * reading back; the new field comes back as null.
	 */
	private static final long serialVersionUID = 1L;
	public String activityId;
	public String activityTime;
	public String activityUrl;
	public List<WAppproductListBean> appproductList;
	/**
	 * beginTime, endTime and activityTime are Strings, so nothing here parses them or checks that
	 * beginTime comes before endTime; any such check falls to callers.
	 */
	public String beginTime;
	public String endTime;
	
	
	public String getActivityId() {
		return activityId;
	}
	public String getActivityTime() {
		return activityTime;
	}
	public String getActivityUrl() {
		return activityUrl;
	}
	public List<WAppproductListBean> getAppproductList() {
		return appproductList;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}
	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public void setAppproductList(List<WAppproductListBean> appproductList) {
		this.appproductList = appproductList;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	
	
	
}
