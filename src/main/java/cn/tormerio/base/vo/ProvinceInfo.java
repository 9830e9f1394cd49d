/*
 * Pairs a province id with its display name; both are strings, read and written only through these
 * accessors.
 */
package cn.tormerio.base.vo;

/**
 * 省份
 */
public class ProvinceInfo {
	private String provinceId;
	private String provinceName;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
