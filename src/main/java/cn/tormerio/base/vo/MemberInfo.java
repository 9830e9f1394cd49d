/*
 * Bundles the result of a member operation: a result code, one member, a member list, several
 * identifiers, a password string and a failure reason. Each accessor stores or returns its value
 * as given, and nothing ties code or isSuccess to the other fields. Callers read whichever fields
 * the operation filled; the rest stay null.
 */
package cn.tormerio.base.vo;

import java.util.ArrayList;

public class MemberInfo implements java.io.Serializable{
	private static final long serialVersionUID = 1L;
	private String code;		//  Success: 成功注册  	PhoneNum: 该手机号码已经注册      NotExistCode: 该邀请码不存在
	private MemberListInfo member;
	private String disBranchInfoId;	//改变分销会员渠道登录所需要的-->作代理的手机号码
	private String distributeMemberId;//改变分销会员登录所需要的-->作代理的手机号码
	private String distributeMemberpwd;	//改变分销员所需要的-->作代理的账号的登录密码
	private String isSuccess;	//Success:绑定成功 PhoneNull:该手机号码不存在，请输入正确的手机号码。 PhoneExist:该手机已被注册。AlreadyExist:该手机号码已绑到该分销商下,不允许重复绑定。
	/**
	 * The getter hands back this same list object, so changes a caller makes to it are seen
	 * through this bean; it stays null until set.
	 */
	private ArrayList<MemberListInfo> memberList;	//改变分销员所需要的-->我的会员
	private String orderBranchInfoId;		//新增分销商渠道流量包列表－－－》申请账号
	private String reason;		// 失败原因
	public String getCode() {
		return code;
	}
	public String getDisBranchInfoId() {
		return disBranchInfoId;
	}
	public String getDistributeMemberId() {
		return distributeMemberId;
	}
	public String getDistributeMemberpwd() {
		return distributeMemberpwd;
	}
	public String getIsSuccess() {
		return isSuccess;
	}
	public MemberListInfo getMember() {
		return member;
	}
	public ArrayList<MemberListInfo> getMemberList() {
		return memberList;
	}
	public String getOrderBranchInfoId() {
		return orderBranchInfoId;
	}
	public String getReason() {
		return reason;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDisBranchInfoId(String disBranchInfoId) {
		this.disBranchInfoId = disBranchInfoId;
	}
	public void setDistributeMemberId(String distributeMemberId) {
		this.distributeMemberId = distributeMemberId;
	}
	public void setDistributeMemberpwd(String distributeMemberpwd) {
		this.distributeMemberpwd = distributeMemberpwd;
	}
	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}
	public void setMember(MemberListInfo member) {
		this.member = member;
	}
	/**
	 * Stores the caller's list reference rather than a copy, so later edits to that list show up
	 * here.
	 */
	public void setMemberList(ArrayList<MemberListInfo> memberList) {
		this.memberList = memberList;
	}
	public void setOrderBranchInfoId(String orderBranchInfoId) {
		this.orderBranchInfoId = orderBranchInfoId;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}	

}
