/*
 * Pairs a districtId with a districtName as strings; both stay null until set and are never
 * validated.
 */
package cn.tormerio.base.vo;

/**
 * 地区
 */
public class DistrictInfo {
	private String districtId;
	private String districtName;

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
}
