/*
 * Bundles a type string, an activity and a listener into one value; the class never calls the
 * listener or reads the activity itself.
 */
package cn.tormerio.base.vo;

import android.app.Activity;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.utilities.ActivityCallBackListener;

public class CallBackActivityBean {
	private String type;
	
	private Activity mActivity;
	
	private ActivityCallBackListener mCallBackListen;
	
	/**
	 * Leaves type, activity and listener all null until the setters run.
	 */
	public CallBackActivityBean(){}
	
	/**
	 * Takes an AppsFragmentActivity but stores it as a plain Activity, so setmActivity may later
	 * put in any Activity.
	 */
	public CallBackActivityBean(AppsFragmentActivity appsFragmentActivity, String type,ActivityCallBackListener callBackListen) {
		this.mActivity = appsFragmentActivity;
		this.type = type;
		this.mCallBackListen = callBackListen;
	}

	public String getType() {
		return type;
	}

	public Activity getmActivity() {
		return mActivity;
	}

	public ActivityCallBackListener getmCallBackListen() {
		return mCallBackListen;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setmCallBackListen(ActivityCallBackListener mCallBackListen) {
		this.mCallBackListen = mCallBackListen;
	}

}
