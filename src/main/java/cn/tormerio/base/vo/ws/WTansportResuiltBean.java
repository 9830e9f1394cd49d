/*
 * Shipping result for one shop: the order screen checks code to decide deliverability and parses
 * fee into its total.
 */
package cn.tormerio.base.vo.ws;

/**
 * 运费计算结果（code为0时可配送）
 */
public class WTansportResuiltBean {
	private String code;
	private String fee;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}
}
