/*
 * Base fragment that forwards UI requests (title, progress bar, share button, navigation bar) to
 * its host activity through the AppsFragmentCallback set in onCreate; each request does nothing
 * while that callback is null. Fragment transactions such as replace, remove, detach and pop go
 * through the host's support FragmentManager, taken from the constructor or from
 * setCurrentFragmentActivity. On attach the fragment adds itself to AppsFragmentRegistry, and on
 * detach it removes its unique tag. On resume it reports itself as the current fragment and
 * rebuilds the navigation bar.
 */
package cn.tormerio.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AppsFragment extends AppsBaseFragment {
	//fragmentInfo对象
	public AppsFragmentInfo fragmentInfo = new AppsFragmentInfo();
	/**
	 * Root fragment of the tab this fragment belongs to; setShowBottomTabbar compares its
	 * tab_index with the parent activity's current tab.
	 */
	public AppsRootFragment navigationFragment;
	//Fragment实例集合
	public List<AppsFragmentInfo> fragmentList = new ArrayList<AppsFragmentInfo>();
	protected AppsFragmentActivity currentFragmentActivity;
	protected FragmentManager manager;
	//管理fragment的转换
	protected AppsFragmentCallback fragmentListener;
	public boolean firstInto=false;
	public boolean isDestroyed=false;
	/**
	 * Lowered by pop and set back to -1 by onDestroy.
	 */
	public int currentIndex=-1;
	protected boolean fromMore=false;
	protected ImageLoader2 imageLoader = new ImageLoader2();
	public boolean isShowBackDialog = false;
	private AppsRootFragment moreFragment;
	public int tab_index = 0; 

	public AppsFragment() {
		super();
	}
	/**
	 * The no-argument constructor leaves manager null. This one fetches it from the activity, and
	 * every transaction method below needs it, so fragments built the other way must call
	 * setCurrentFragmentActivity first.
	 */
	public AppsFragment(AppsFragmentActivity appsFragmentActivity, int containerId) {
		super();
		currentFragmentActivity = appsFragmentActivity;
		this.containerId = containerId;
		if (currentFragmentActivity != null)
		manager = currentFragmentActivity.getSupportFragmentManager();
	}
	
	/**
	 * Calls the overridable RemoveGoogleMap hook before popping one back-stack entry.
	 */
	private void back(){
		//从后台退出
		RemoveGoogleMap();
		manager.popBackStack();
	}

	public void RemoveGoogleMap() {
		
	}
	public void appsFragmentProgressBarVisiable() {
		if (fragmentListener != null)
			fragmentListener.appsFragmentProgressBarVisiable(this);
	}
	public void appsFragmentProgressBartINVISIBLE() {
		if (fragmentListener != null)
			fragmentListener.appsFragmentProgressBartINVISIBLE(this);
	}
	public Button appsFragmentgetShareBt() {
		if (fragmentListener != null)
			return fragmentListener.appsFragmentgetShareBt(this);
		return null;
	}
	public void appsFragmentsetShareBtClicktListener(ShareClickListener shareClickListener) {
		if (fragmentListener != null)
			fragmentListener.appsFragmentsetShareBtClicktListener(this, shareClickListener);
	}
	public void appsFragmentsetShareBtFlexiClicktListener(ShareFlexiClickListener flexiClickListener) {
		if (fragmentListener != null)
			fragmentListener.appsFragmentsetShareBtFlexiClicktListener(this, flexiClickListener);
	}
	public void appsFragmentsetShareBtINVISIBLE() {
		if (fragmentListener != null)
			fragmentListener.appsFragmentsetShareBtINVISIBLE(this);
	}
	public void appsFragmentsetShareBtVisiable() {
		if (fragmentListener != null)
			fragmentListener.appsFragmentsetShareBtVisiable(this);
	}

	public void detach(AppsFragment currentFragment) {
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.apps_fragment, R.anim.apps_fragment_3,
		R.anim.apps_fragment_2, R.anim.apps_fragment_4);
		transaction.detach(currentFragment);
		// commitAllowingStateLoss lets the commit run even after the host has saved its state; the
		// change is then lost if that state is restored.
		transaction.commitAllowingStateLoss();
	}
	public void dismissLoading() {
		if (currentFragmentActivity != null)
			currentFragmentActivity.dismissLoading();
	}
	public View getFragmentContainerLayout() {
		if (fragmentListener != null)
			return fragmentListener.getFragmentContainerLayout();
		return null;
	}
	public void getFragmentList() {
	}
	public View getNavigationView() {
		if (fragmentListener != null)
			return fragmentListener.appsFragmentGetNavigationView();
		return null;
	}
	public void initNavigationBar() {
		if (fragmentListener != null)
			fragmentListener.appsFragmentInitNavigationBar(this);
	}
	/**
	 * Compares by reference: this is true only when the host reports this exact instance as
	 * current, and false when no listener is set.
	 */
	public boolean isCurrentFragment() {
		if (fragmentListener != null)
			if (fragmentListener.appsFragmentGetCurrentFragment(this) == this)
				return true;
		
		return false;
	}
		
	@Override
	public void onAttach(Activity activity) {
		// The registry entry made here is what AppsFragmentActivity.onActivityResult looks up to
		// route results back to this fragment.
		Log.i("xxx", "Add fragment :" + AppsFragmentRegistry.getInstance().add(this) + "  to repo");

		super.onAttach(activity);
	}

	public void onBackPressed() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Casting getActivity() requires every host activity to implement AppsFragmentCallback;
		// otherwise this throws ClassCastException while the fragment is being created.
		setFragmentListener((AppsFragmentCallback) getActivity());
		isDestroyed=false;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		currentIndex=-1;
	}
	@Override
	public void onDetach() {
		try {
			// Each removal has its own try block, so a failure in the callback manager still lets
			// the registry entry be removed, and super.onDetach always runs.
			CallBackFragmentManager.getInstance().remove(this);
		} catch (Exception ex) {
		}
		try {
			AppsFragmentRegistry.getInstance().remove(getUniqueTag());
			Log.i("xxx", "Remove fragment:" + getUniqueTag() + "  from repo");
		} catch (Exception ex) {
		}
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The current fragment must be set before initNavigationBar, because the host reads
		// currentFragment to pick the title.
		setCurrentFragment(this);
		initNavigationBar();
	}
	public void pop() {
		// Keeps currentIndex in step with the back stack: one pop lowers it by one, for example
		// from 2 to 1.
		currentIndex--;
		manager.popBackStack();
	}
	public void remove(AppsFragment currentFragment) {
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.apps_fragment, R.anim.apps_fragment_3,
				R.anim.apps_fragment_2, R.anim.apps_fragment_4);
		transaction.remove(currentFragment);
		transaction.commitAllowingStateLoss();
	}
	/**
	 * tabIndex is passed to FragmentTransaction.replace as the container view id, so it must be a
	 * layout id rather than a tab position. Back can undo the change only when isAddtoStack is
	 * true.
	 */
	public void replace(int tabIndex,AppsFragment fragment, boolean isAddtoStack) {
		FragmentTransaction transaction = manager.beginTransaction();

		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.setCustomAnimations(R.anim.apps_fragment, R.anim.apps_fragment_3,
		R.anim.apps_fragment_2, R.anim.apps_fragment_4);

		transaction.replace(tabIndex, fragment);
		
		if (isAddtoStack)
			transaction.addToBackStack(null);

		transaction.commitAllowingStateLoss();
	}
	
	public void replace(int tabIndex,AppsFragment fragment, boolean isAddtoStack,boolean isRootFragment,boolean isAnimation) {
		FragmentTransaction transaction = manager.beginTransaction();
		// isAnimation only chooses between the standard open transition and none; the custom
		// animations set next apply either way.
		if(isAnimation)
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		else
			transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		
		transaction.setCustomAnimations(R.anim.apps_fragment, R.anim.apps_fragment_3,
		R.anim.apps_fragment_2, R.anim.apps_fragment_4);

		transaction.replace(tabIndex, fragment);
		
		if (isAddtoStack)
			transaction.addToBackStack(null);

		transaction.commitAllowingStateLoss();
	}
	
	public void select(int index) {
		// Indices past the last entry return early. With an empty list size()-1 is -1, so every
		// non-negative index returns.
		if (index > fragmentList.size() - 1)
			return;
		AppsFragmentInfo fragmentInfo = fragmentList.get(index);
		Bundle bundle = new Bundle();
		bundle.putString("fragment", fragmentInfo.getClassName());
		bundle.putString("sysTabName", fragmentInfo.getSysTabName());
		bundle.putString("homePage", fragmentInfo.getHomePage());
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putInt("index", fragmentInfo.getIndex());
	}
	public void selfShouldBeActive() {

	}	
	public void sendDirect(String str,int item,boolean forwardMessage){
		
	}
	public void setBundle(Bundle bundle) {
		if (bundle != null) {
			// The Flexi-Form jump value is copied only while AppHelper.sessionFlag is set. The
			// flag is then cleared for any non-null bundle, so each time the flag is raised the
			// jump comes from at most one bundle.
			if (AppHelper.sessionFlag) {
				if (bundle.getString("sysTabName").equals("Flexi-Form")) {
					final String jump = (String) bundle.get("jump");
					this.fragmentInfo.setFlexiformlist(jump);
				}
			}
			AppHelper.sessionFlag = false;
			
			// A null bundle leaves fragmentInfo unchanged; a missing key stores null into the
			// matching field.
			String className = bundle.getString("fragment");
			String customizedTabId = bundle.getString("customizedTabId");//暂时未用到
			String sysTabName = bundle.getString("sysTabName");
			String homePage = bundle.getString("homePage");
			String title = bundle.getString("title");
			boolean isFromCardNo = bundle.getBoolean("isFromCardNo");//暂时未用到
			this.fragmentInfo.setClassName(className);
			this.fragmentInfo.setSysTabName(sysTabName);
			this.fragmentInfo.setHomePage(homePage);
			this.fragmentInfo.setTitle(title);
		}
	}
	public void setCurrentFragment(AppsFragment appsFragment) {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentSetCurrentFragment(appsFragment); 
		}
	}
	public void setCurrentFragmentActivity(AppsFragmentActivity appsFragmentActivity) {
		currentFragmentActivity = appsFragmentActivity;
		if (currentFragmentActivity != null)
		manager = currentFragmentActivity.getSupportFragmentManager();
	}
	public void setFragmentListener(AppsFragmentCallback fragmentListener) {
		this.fragmentListener = fragmentListener;
	}
	
	public void setFromMore(boolean fromMore, AppsFragment current) {
		this.fromMore = fromMore;
		// When fromMore is true, current inherits this fragment's navigationFragment, so
		// setShowBottomTabbar treats it as belonging to the same tab.
		if (fromMore){
			current.navigationFragment = this.navigationFragment;
		}
	}
	public void setNavigationFragment(AppsRootFragment appsRootFragment) {
		navigationFragment = appsRootFragment;
	}
	public void setRootFragment(AppsRootFragment appsRootFragment) {
		navigationFragment = appsRootFragment;
	}

	public void setShowBottomTabbar(boolean isShowBottomTabbar) {
		if (this.getActivity() != null && navigationFragment != null){
			// Only a fragment whose tab is currently selected in the parent
			// Home_PageLayoutHomeFragmentActivity may show or hide the tab bar. The activity's
			// parent must be that type, or the cast throws.
			if(((Home_PageLayoutHomeFragmentActivity) this.getActivity().getParent()).getCurrentIndex() == navigationFragment.tab_index){
				if (isShowBottomTabbar)
					((Home_PageLayoutHomeFragmentActivity) this.getActivity().getParent()).showWSTabBar();
				else
					((Home_PageLayoutHomeFragmentActivity) this.getActivity().getParent()).hideWSTabBar();
			}
		}
	}
	public void setTitle(String title) {
		if (fragmentListener != null) {
			fragmentListener.appsFragmentSetTitle(this, title);
		}		
	}
	public void showLoading() {
		if (currentFragmentActivity != null)
			currentFragmentActivity.showLoading();
	}
	public void showNavigationBar(boolean isShow) {
		if (fragmentListener != null)
			fragmentListener.appsFragmentShowNavigationBar(this, isShow);
	}
}
