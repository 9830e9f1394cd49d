/*
 * Shared base for the home screen's custom LinearLayout sections. It holds the home data bean, the
 * host activity and fragment, a type number and a refresh flag. Lifecycle hooks and showUi are
 * empty here, so subclasses override only what they need. Data is handed over with setmMianBean
 * before showUi is called.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.vo.ws.WMainBean2;

/**
 * 首页自定义View基类
 */
public abstract class LynxBaseView2 extends LinearLayout {
	public WMainBean2 bean;
	protected Activity activity;
	protected AppsRootFragment fragment;
	protected int type;
	protected boolean needRefresh = false;

	public LynxBaseView2(Context context) {
		super(context);
		// Both constructors cast the context, so these views must be inflated or created with an
		// Activity context.
		activity = (Activity) context;
	}

	public LynxBaseView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
	}

	public int getType() {
		return type;
	}

	public AppsRootFragment getmAppsRootFragment() {
		return fragment;
	}

	public Activity getmMainActivity() {
		return activity;
	}

	public WMainBean2 getmMianBean() {
		return bean;
	}

	public void init() {

	}

	public boolean isRefeash() {
		return needRefresh;
	}

	public void onDestroy() {
		// Drops the activity reference so the view no longer holds on to a destroyed screen.
		activity = null;
	}

	public void onDestroyView() {

	}

	public void onPause() {

	}

	public void onResume() {

	}

	public void onSaveInstanceState(Bundle outState) {

	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void setRefeash(boolean refeash) {
		this.needRefresh = refeash;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setmAppsRootFragment(AppsRootFragment fragment) {
		this.fragment = fragment;
	}

	public void setmMainActivity(Activity activity) {
		this.activity = activity;
	}

	public void setmMianBean(WMainBean2 bean) {
		this.bean = bean;
	}

	public void showUi() {

	}
}
