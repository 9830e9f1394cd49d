/*
 * Carries the result of a shop application: a code, a success flag, a reason text and the related
 * application order.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

public class ShopApplyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	/**
	 * Kept as a String rather than a boolean, so callers test its text value.
	 */
	private String isSuccess;
	private String reason;
	/**
	 * Null until a caller sets it; nothing here builds it from the other fields.
	 */
	private MemberApplyOrder memberApplyOrder;

	public String getCode() {
		return code;
	}

	public String getIsSuccess() {
		return isSuccess;
	}
	
	public MemberApplyOrder getMemberApplyOrder() {
		return memberApplyOrder;
	}
	
	public String getReason() {
		return reason;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setMemberApplyOrder(MemberApplyOrder memberApplyOrder) {
		this.memberApplyOrder = memberApplyOrder;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
