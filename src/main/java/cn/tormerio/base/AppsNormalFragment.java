/*
 * Base for ordinary content fragments pushed by an AppsRootFragment. When its view is destroyed it
 * dismisses the host's popup and makes the right menu visible again, so the host must be a
 * Home_PageFragmentActivity.
 */
package cn.tormerio.base;

import android.annotation.SuppressLint;
import android.view.View;

import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

/**
 * Description: Fragment继承至该类<br>
 * <br>
 *
 */
@SuppressLint("ValidFragment")
public class AppsNormalFragment extends AppsFragment {
	private Home_PageFragmentActivity activity;

	public AppsNormalFragment() {
		super();
	}

	/**
	 * Takes the root's activity and navigation root; the fragment manager is fetched only when
	 * that activity is already set.
	 */
	public AppsNormalFragment(AppsRootFragment rootFragment, int frameLayoutId) {
		super(rootFragment.currentFragmentActivity, frameLayoutId);

		this.navigationFragment = rootFragment;
		this.currentFragmentActivity = rootFragment.currentFragmentActivity;
		if (this.currentFragmentActivity != null) {
			manager = this.currentFragmentActivity.getSupportFragmentManager();
		}

	}
	@Override
	public void onDestroyView() {
		if(getActivity() != null){
			((Home_PageFragmentActivity)getActivity()).popupWindowdismiss();
		}
		super.onDestroyView();

		activity = (Home_PageFragmentActivity) getActivity();
		activity.getRightMeunView().setVisibility(View.VISIBLE);

	}
}
