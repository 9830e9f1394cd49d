/*
 * Serializable bank record with id, bankName and logo strings. BankConfirBean embeds it, so
 * changing these fields also changes that type's serialized form.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * 银行
 */
public class Bankbean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String bankName;
	private String logo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
