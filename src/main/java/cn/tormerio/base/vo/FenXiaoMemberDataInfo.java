/*
 * Serializable wrapper that attaches collect, an order count and a distribute flag to one
 * FenXiaoMemberInfo.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

public class FenXiaoMemberDataInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String collect;
	
	/**
	 * Primitive boolean, so it reads false until set and is never null.
	 */
	private boolean distribute;
	
	private FenXiaoMemberInfo member;
	
	/**
	 * A string, so it must be parsed before use as a number.
	 */
	private String orderCount;

	public String getCollect() {
		return collect;
	}

	public FenXiaoMemberInfo getMember() {
		return member;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public boolean isDistribute() {
		return distribute;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public void setDistribute(boolean distribute) {
		this.distribute = distribute;
	}

	public void setMember(FenXiaoMemberInfo member) {
		this.member = member;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

}
