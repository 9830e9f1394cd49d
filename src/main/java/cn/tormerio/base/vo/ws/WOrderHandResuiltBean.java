/*
 * Carries a result record: eight String properties and two lists of Strings, orderID and orderNO,
 * all in public fields with plain getters and setters.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;
import java.util.List;

public class WOrderHandResuiltBean implements Serializable {
	public String code;
	/**
	 * isSuccess is text, not a boolean, so callers compare its contents themselves and must allow
	 * for null when it was never set.
	 */
	public String isSuccess;
	public String memberId;
	public String mobilePhone;
	/**
	 * orderID and orderNO are two independent lists; nothing here keeps them the same length or
	 * aligned by index.
	 */
	public List<String> orderID;
	public List<String> orderNO;
	/**
	 * password and pwd are separate fields with separate accessors; writing one never changes the
	 * other.
	 */
	public String password;
	public String pwd;
	public String reason;
	public String smtOrderNo;

	public String getCode() {
		return this.code;
	}

	public String getIsSuccess() {
		return this.isSuccess;
	}

	public String getMemberId() {
		return this.memberId;
	}

	public String getMobilePhone() {
		return this.mobilePhone;
	}

	public List<String> getOrderID() {
		return this.orderID;
	}

	public List<String> getOrderNO() {
		return this.orderNO;
	}

	public String getPassword() {
		return this.password;
	}

	public String getPwd() {
		return this.pwd;
	}

	public String getReason() {
		return this.reason;
	}

	public String getSmtOrderNo() {
		return this.smtOrderNo;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setOrderID(List<String> orderID) {
		this.orderID = orderID;
	}

	public void setOrderNO(List<String> orderNO) {
		this.orderNO = orderNO;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setSmtOrderNo(String smtOrderNo) {
		this.smtOrderNo = smtOrderNo;
	}

}
