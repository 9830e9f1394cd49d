/*
 * Serializable holder for a member's id, user name and password strings, each read and written
 * through a getter and setter that does no checks.
 */
package cn.tormerio.base.vo;

/**
 * 会员
 */
public class MemberListInfo implements java.io.Serializable {
	private String id;
	private String userName;
	private String pwd;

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

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
