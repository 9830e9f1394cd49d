/*
 * Pairs an AppsFragment with a type string and a FragmentCallBackListen listener, and also carries
 * one shared string constant; nothing in the class invokes the listener.
 */
package cn.tormerio.base.vo;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.utilities.FragmentCallBackListen;

public class CallBackBean {
	
	/**
	 * The shared value; no method here compares type with it, so any matching is done by callers.
	 */
	public static final String SHOPReFRESH = "shoprefresh";
	
	private String type;
	
	private AppsFragment mAppsFragment;
	
	private FragmentCallBackListen mCallBackListen;
	
	public CallBackBean(){}
	
	public CallBackBean(AppsFragment mAppsFragment,String type,FragmentCallBackListen callBackListen){
		this.mAppsFragment = mAppsFragment;
		this.type = type;
		this.mCallBackListen = callBackListen;
	}

	/**
	 * Static, so the constant can be read without an instance.
	 */
	public static String getShoprefresh() {
		return SHOPReFRESH;
	}


	public String getType() {
		return type;
	}

	public AppsFragment getmAppsFragment() {
		return mAppsFragment;
	}

	public FragmentCallBackListen getmCallBackListen() {
		return mCallBackListen;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setmAppsFragment(AppsFragment mAppsFragment) {
		this.mAppsFragment = mAppsFragment;
	}

	public void setmCallBackListen(FragmentCallBackListen mCallBackListen) {
		this.mCallBackListen = mCallBackListen;
	}

}
