/*
 * Base for a tab-hosting activity that forwards its own lifecycle to child activities through
 * localActivityManager. This class never assigns that manager, so a subclass must set it before
 * the first onResume.
 */
package cn.tormerio.base;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

/**
 * 
 * 继承自AppsFragmentActivity
 * 
 * 注意：必须在manifest文件中注册此activity
 * 
 * 
 */
public class AppsTabFragmentContainerActivity extends AppsFragmentActivity {
	protected TabHost tabHost;
	protected TabWidget tabWidget;
	protected LinearLayout tabContainer;
	protected FrameLayout contentFrame;

	protected LocalActivityManager localActivityManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before any setContentView, so subclasses must set their
		// content after this call.
		AppsTabFragmentContainerActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	public void onDestroy() {
		// Child activities are destroyed, paused or stopped before this activity's own callback
		// runs.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
	@Override
	public void onPause() {
		localActivityManager.dispatchPause(isFinishing());
		super.onPause();
	}
	@Override
	public void onResume() {
		localActivityManager.dispatchResume();
		super.onResume();
	}
	@Override
	public void onStop() {
		localActivityManager.dispatchStop();
		super.onStop();
	}

	/**
	 * Forwards only when homePage is non-null; sendDirectFromTabHost is an empty hook for
	 * subclasses.
	 */
	public void sendDirect(String message) {
		if(homePage!=null){
			sendDirectFromTabHost(message);
		}
	}


	public void sendDirectFromTabHost(String message){
		
	}
}
