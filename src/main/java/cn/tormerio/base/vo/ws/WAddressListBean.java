/*
 * Holds one address record as fifteen String properties, each read and written only through its
 * own getter and setter pair with no checks, defaults or conversion. Instances carry data between
 * other parts of the program; the class itself calls nothing and keeps no state beyond these
 * fields.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class members; adding, removing
 * or retyping a field changes it, and previously serialized instances then fail to read back.
 */
public class WAddressListBean implements Serializable {

	
	/**
	 * Every field is plain text, including flag-like ones such as enable and isdefault and
	 * date-like ones such as createDate, so any parsing or comparison is left to callers; an unset
	 * field reads as null.
	 */
	private String address;
	private String area;
	private String city;
	private String cityName;
	private String contactPerson;
	private String createDate;
	private String disName;
	private String enable;
	private String id;
	private String isdefault;
	private String memberId;
	private String mobilePhone;
	private String modifyTime;
	private String proName;
	private String province;
	public String getAddress() {
		return address;
	}
	public String getArea() {
		return area;
	}
	public String getCity() {
		return city;
	}
	public String getCityName() {
		return cityName;
	}
	public String getContactPerson() {
		return contactPerson;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getDisName() {
		return disName;
	}
	public String getEnable() {
		return enable;
	}
	public String getId() {
		return id;
	}
	public String getIsdefault() {
		return isdefault;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public String getModifyTime() {
		return modifyTime;
	}
	public String getProName() {
		return proName;
	}
	public String getProvince() {
		return province;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setDisName(String disName) {
		this.disName = disName;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	
	

}
