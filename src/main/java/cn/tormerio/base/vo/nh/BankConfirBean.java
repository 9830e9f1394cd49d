/*
 * Serializable bank-card record holding id, userName and cartNO strings plus a nested Bankbean.
 * Serializing it also requires the nested Bankbean to be Serializable, which it is.
 */
package cn.tormerio.base.vo.nh;

import cn.tormerio.base.vo.Bankbean;

import java.io.Serializable;

/**
 * 绑定的提现银行卡
 */
public class BankConfirBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String userName;
	private String cartNO;
	/**
	 * Stored by reference, so later edits to the passed Bankbean show through getBank.
	 */
	private Bankbean bank;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCartNO() {
		return cartNO;
	}

	public void setCartNO(String cartNO) {
		this.cartNO = cartNO;
	}

	public Bankbean getBank() {
		return bank;
	}

	public void setBank(Bankbean bank) {
		this.bank = bank;
	}
}
