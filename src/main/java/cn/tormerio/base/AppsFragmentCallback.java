/*
 * Contract that a fragment host implements so AppsFragment instances can drive shared UI they
 * don't own: the current-fragment slot, the navigation bar and its title, a share button with two
 * kinds of click listener, and a progress bar. Most methods take the calling AppsFragment, so the
 * host can tell which fragment is asking before it changes shared views.
 */
package cn.tormerio.base;

import android.view.View;
import android.widget.Button;

public interface AppsFragmentCallback {
	
	/**
	 * 获取当前的AppsFragment对象
	 * 
	 * @return
	 */
	public AppsFragment appsFragmentGetCurrentFragment(AppsFragment callback);
	/**
	 * 将当前AppsFragment对象传递至currentFragmentActivity中
	 */
	public void appsFragmentSetCurrentFragment(AppsFragment newFragment);

	/**
	 * （用来更新）显示导航栏
	 * 
	 * @param isBackIcon
	 */
	public void appsFragmentShowNavigationBar(AppsFragment callback,
			boolean isBackIcon);


	/**
	 * 初始化导航栏
	 * 
	 * @param callback
	 */
	public void appsFragmentInitNavigationBar(AppsFragment callback);

	/**
	 * 获取导航栏view
	 * 
	 * @return
	 */
	public View appsFragmentGetNavigationView();

	/**
	 * 设置导航栏标题
	 * 
	 * @param title
	 */
	public void appsFragmentSetTitle(AppsFragment callback, String title);
	
	/**
	 * 获取分享按钮对象
	 * @return
	 */
	public Button appsFragmentgetShareBt(AppsFragment callback);
	
	/**
	 * 设置分享按钮点击监听
	 * @param listener
	 */
	public void appsFragmentsetShareBtClicktListener(AppsFragment callback,ShareClickListener listener);
	
	/**
	 * 设置分享按钮点击监听
	 * @param flexiListener
	 */
	public void appsFragmentsetShareBtFlexiClicktListener(AppsFragment callback,ShareFlexiClickListener flexiListener);
	
	/**
	 * 显示progressbar
	 */
	public void appsFragmentProgressBarVisiable(AppsFragment callback);
	
	/**
	 * 不显示progressbar
	 */
	public void appsFragmentProgressBartINVISIBLE(AppsFragment callback);
	
	
	/**
	 * 显示分享按钮
	 */
	public void appsFragmentsetShareBtVisiable(AppsFragment callback);
	
	/**
	 * 不显示分享按钮
	 */
	public void appsFragmentsetShareBtINVISIBLE(AppsFragment callback);

	/**
	 * Unlike most methods here it takes no fragment argument, so it returns the host's one
	 * container view whichever fragment calls it.
	 */
	public View getFragmentContainerLayout();

}
