/*
 * Hub screen with two entries: one opens the invitation QR-code screen and the other opens the
 * store-sharing screen, and both are pushed onto the inherited navigationFragment. onCreate must
 * run first, because it captures the host activity that onClick uses for toasts and onResume uses
 * for resources and the right menu view. When AppConfig.branchEnabled is false, either entry shows
 * a "store blocked" toast instead of navigating.
 */
package cn.tormerio.weishang.base.extension;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

public class ExtensionFragment extends AppsNormalFragment implements
		View.OnClickListener {

	LinearLayout invitationButton;
	LinearLayout shareStoreButton;
	Home_PageFragmentActivity activity;
	private String branchHead;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fragment_extension_invitation:
			// The flag is read at click time, so its current value decides each click.
			if (AppConfig.branchEnabled) {
				ExtensionInvitationFragment invitationFragment = new ExtensionInvitationFragment();
				navigationFragment.pushNext(invitationFragment, true);
			} else {
				Toast.makeText(activity, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fragment_extension_sharestore:
			if (AppConfig.branchEnabled) {
				ShareStoreFragment shareStoreFragment = new ShareStoreFragment();
				// branchUrl is forwarded only when this fragment has arguments and the value is
				// non-empty; otherwise ShareStoreFragment is pushed with no arguments at all.
				if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("branchUrl"))){
					Bundle bundle = new Bundle();
					bundle.putString("branchUrl", getArguments().getString("branchUrl"));
					shareStoreFragment.setArguments(bundle);
				}
				navigationFragment.pushNext(shareStoreFragment, true);
			} else {
				Toast.makeText(activity, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Home_PageFragmentActivity; any other activity makes this cast throw
		// ClassCastException.
		activity = (Home_PageFragmentActivity) getActivity();
		// Arguments must be set before onCreate runs; a missing branchHead key just yields null.
		branchHead = getArguments().getString("branchHead");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_extension, container,
				false);
		invitationButton = (LinearLayout) rootView
				.findViewById(R.id.fragment_extension_invitation);
		shareStoreButton = (LinearLayout) rootView
				.findViewById(R.id.fragment_extension_sharestore);
		invitationButton.setOnClickListener(this);
		shareStoreButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		navigationFragment.setTitle(
				activity.getResources().getString(R.string.extension));
		// INVISIBLE hides the right menu but keeps its space in the layout, unlike GONE.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
	}
}
