/*
 * An abstract LinearLayout base for template views. It holds the host Activity, a type code, a
 * refreshing flag, the root fragment and a WMainBean, with empty init, showUi and lifecycle hooks
 * for subclasses. Both constructors cast the context to Activity. onDestroy clears that reference,
 * and setmMainActivity can set it again.
 */
package cn.tormerio.base.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.ws.WMainBean;

/**
 * 模板视图的抽象基类
 */

public abstract class LynxBaseView extends LinearLayout {

	protected Activity mainActivity;
	
	protected int type;
	
	/**
	 * Changed only through setRefeash and read through isRefeash.
	 */
	protected boolean refreshing = false;
	
	/**
	 * Public, so this can be set directly as well as through setmAppsRootFragment.
	 */
	public AppsRootFragment rootFragment;
	
	public WMainBean mainBean;
	
	public LynxBaseView(Context context) {
		super(context);
		// No edit-mode check is made here, so a context that isn't an Activity throws
		// ClassCastException.
		mainActivity = (Activity) context; 
	}
	
	public LynxBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mainActivity = (Activity) context; 
	}
	
	/**
	 * 初始化
	 */
	public void init(){}
	
	/**
	 * 展现样式 
	 */
	public void showUi(){}

	/**
	 * 获取模板的类型
	 * @return      模板的类型
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * 获取模板的RootFragment
	 * @return      模板的RootFragment
	 */
	public AppsRootFragment getmAppsRootFragment() {
		return rootFragment;
	}
	
	/**
	 * 获取模板对应的Activity
	 * @return      模板对应的Activity
	 */
	public Activity getmMainActivity() {
		return mainActivity;
	}
	
	/**
	 * 获取模板对应的MainBean
	 * @return      模板对应的MainBean
	 */
	public WMainBean getmMianBean() {
		return mainBean;
	}
	
	/**
	 * 获取模板是否正在刷新
	 * @return      模板是否正在刷新
	 */
	public boolean isRefeash() {
		return refreshing;
	}
	
	/**
	 * 释放Activity引用
	 */
	public void onDestroy() {
		// Only the Activity reference is cleared; rootFragment and mainBean are kept.
		mainActivity = null; 
	}
	
	public void onResume() {
	}
	
	public void onSaveInstanceState(Bundle outState) {
	}
	
	public void onStart() {
	}
	
	public void onStop() {
	}
	
	public void onPause() {
	}
	
	public void onDestroyView() {
	}

	/**
	 * 设置模板的类型
	 * @param  type 模板的类型
	 */
	public void setType(int type) {
		this.type = type; 
	}
	
	/**
	 * 设置模板对应的RootFragment
	 * @param  rootFragment	模板对应的RootFragment
	 */
	public void setmAppsRootFragment(AppsRootFragment rootFragment) {
		this.rootFragment = rootFragment;
	}

	/**
	 * 设置模板对应的MainActivity
	 * @param  mainActivity	模板对应的Activity
	 */
	public void setmMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * 设置模板对应的MianBean
	 * @param  mainBean	模板对应的MainBean
	 */
	public void setmMianBean(WMainBean mainBean) {
		this.mainBean = mainBean;
	}


	/**
	 * 设置模板是否在刷新
	 * @param  refresh	模板是否在刷新
	 */
	public void setRefeash(boolean refresh) {
		this.refreshing = refresh;
	}
}
