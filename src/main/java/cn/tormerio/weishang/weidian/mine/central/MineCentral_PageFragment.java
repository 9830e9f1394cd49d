/*
 * Member center tab. It shows the member's name, avatar, and order and collection counts. Taps
 * lead to the address, profile, password, home, order, collection, logout and avatar-change
 * screens. On each resume a signed-out user is sent to the login page. A signed-in user gets a
 * member-info request posted with a MineCentralDataCallback, but only when this tab is the parent
 * activity's current tab. memberInfo is the shared state read by showMemberInfo, the avatar setup
 * and the profile page. Picking an avatar runs through ImagePicker and onActivityResult, and
 * pickingImage marks that a pick is in progress.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.mine.store.MineStore_MineInfoPasswordFixFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ImagePicker;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.FenXiaoMemberDataInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout2;
import cn.tormerio.weishang.weidian.mine.collect.Mine_MyCollectFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * My member center
 */
@SuppressLint("ValidFragment")
public class MineCentral_PageFragment extends AppsRootFragment implements
		OnClickListener, HttpRequestListener, LoadingCancelListener {

	HttpRequest request;
	LoadingDialog loadingDialog;
	AppsRootFragment moreFragment;
	Home_PageFragmentActivity activity;
	private RelativeLayout addressLayout, personalInfoLayout, passwordLayout,homeLayout;
	String serverUrl, memberInfoUrl;
	ImageView avatarView;
	private TextView userNameView;
	private TextView orderCountView;
	private TextView collectCountView;
	private LinearLayout orderLayout;
	private LinearLayout collectLayout;
	FenXiaoMemberDataInfo memberInfo;
	private TextView logoutView;
	private ImagePicker imagePicker;
	public String tag=null;
	/**
	 * Set when the avatar is tapped. Cleared on a cancelled activity result or in refreshAvatar.
	 */
	boolean pickingImage=false;

	public MineCentral_PageFragment() {
		super();
	}

	public MineCentral_PageFragment(AppsFragmentActivity activity, int position) {
		super(activity, position);
	}

	/**
	 * Built in a field initializer, so its no-argument Handler base binds to the looper of the
	 * thread that constructs this fragment.
	 */
	Handler handler = new MineCentralSaveLogoHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// Records which tab of the parent host activity was current at creation. getParent() must
		// be a Home_PageLayoutHomeFragmentActivity or this cast throws.
		tab_index = ((Home_PageLayoutHomeFragmentActivity) activity.getParent())
				.getCurrentIndex();
		request = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.MyDialog, this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.mine_central, container, false);
		addressLayout = (RelativeLayout) v
				.findViewById(R.id.my_central_address_rl);
		personalInfoLayout = (RelativeLayout) v
				.findViewById(R.id.my_central_personal_information_rl);
		passwordLayout = (RelativeLayout) v
				.findViewById(R.id.my_central_change_password_rl);
		homeLayout=(RelativeLayout)v.findViewById(R.id.my_central_home_rl);
		// The home entry stays visible only for layout type 2 with a non-empty brand info id.
		// Every other case hides it.
		if(AppConfig.layoutType==2&&!"".equals(AppHelper.getBrandInfoId(activity))){
		}else{
			homeLayout.setVisibility(View.GONE);
		}
		avatarView = (ImageView) v.findViewById(R.id.my_center_logo_wi);
		logoutView = (TextView) v.findViewById(R.id.my_center_logout_wi);
		userNameView = (TextView) v.findViewById(R.id.mine_add_address_user_name);
		orderCountView = (TextView) v.findViewById(R.id.my_center_order_count);
		collectCountView = (TextView) v
				.findViewById(R.id.my_center_collection_count);
		orderLayout = (LinearLayout) v.findViewById(R.id.my_center_order_ll);
		collectLayout = (LinearLayout) v
				.findViewById(R.id.my_center_collection_ll);

		addressLayout.setOnClickListener(this);
		personalInfoLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		// set title right menu button
		activity.getRightMeunView().setVisibility(View.INVISIBLE);

		// The member's logo is loaded as the avatar only when memberInfo, its member and a
		// non-empty logo all exist. Otherwise the default avatar drawable is shown.
		if (memberInfo != null && memberInfo.getMember() != null
				&& memberInfo.getMember().getLogo() != null
				&& !memberInfo.getMember().getLogo().equals(""))
			ImageLoadUtils.imageload_yuan_180(activity, avatarView, memberInfo
					.getMember().getLogo());
		else
			avatarView.setImageResource(R.drawable.avatar);

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		setShowBottomTabbar(true);
		// A signed-out user gets the login page pushed. A signed-in user posts the member-info
		// request only when the parent's current index equals this navigation's tab_index, so a
		// tab that isn't showing sends nothing.
		if (!AppHelper.isLogin(activity)) {
			Mine_LoginFagment fagment = new Mine_LoginFagment();
			navigationFragment.pushNext(fagment, true);
		} else // load member info while this tab is shown
		if (((Home_PageLayoutHomeFragmentActivity) getActivity().getParent())
				.getCurrentIndex() == navigationFragment.tab_index) {
			serverUrl = AppsDataInfo.getInstance(activity).getServer();
			memberInfoUrl = serverUrl + "/EPlus/member_getMemberInfo.action";
			String memberId = AppHelper.getWSMemBerId(activity);
			Map<String, String> parameters = new HashMap<String, String>();
			parameters.put("memberId", memberId);
			parameters.put("jsoncallback", "Appjsoncallback");
			request.post(new MineCentralDataCallback(this), memberInfoUrl,
					parameters);
		}
		// These steps run in both branches, even after the login page is pushed. showMemberInfo
		// renders whatever memberInfo already holds, so values from an earlier load stay on
		// screen.
		showNavigationBar(false);
		setTitle("我的");
		showMemberInfo();
	}

	/**
	 * Positions 8 and up belong to the more page when there are more than 9 fragments. With
	 * animation, position 10 among 12 fragments selects tab 8, and 50 ms later a DirectSendTask
	 * carries the tag on. Position 3 simply selects tab 3, and a position at or past the list size
	 * does nothing. Without animation, only positions 8 and up with more than 9 fragments are
	 * forwarded to moreFragment; all other positions are ignored.
	 */
	@Override
	public void sendDirect(String tag, int position, boolean animation) {
		if (animation) {
			if (fragmentList.size() > position) {
				if (position >= 8 && fragmentList.size() > 9) {
					select(8);
					new Handler().postDelayed(new DirectSendTask(this, tag,
							animation), 50);
				} else {
					select(position);
				}
			}
		} else {
			if (position >= 8) {
				if (fragmentList.size() > 9) {
					((AppsMoreFragment) moreFragment).sendDirect(tag,
							animation);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the personal-information case fills this bundle.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.my_central_address_rl:
			Mine_GetAddressFragment newGetAddFragment = new Mine_GetAddressFragment();
			navigationFragment.pushNext(newGetAddFragment, true);
			break;

		case R.id.my_central_personal_information_rl:
			Mine_PersonalInformationFragment mPersonalInformationFragment = new Mine_PersonalInformationFragment();
			// Passes the current memberInfo, which is still null if no member data has been
			// stored, to the profile page as a serializable argument.
			bundle.putSerializable("mFenXiaoMemberDataInfo", memberInfo);
			mPersonalInformationFragment.setArguments(bundle);
			navigationFragment.pushNext(mPersonalInformationFragment, true);
			break;

		case R.id.my_central_change_password_rl:
			MineStore_MineInfoPasswordFixFragment newmChangePasswordFixFragment = new MineStore_MineInfoPasswordFixFragment();
			navigationFragment.pushNext(newmChangePasswordFixFragment, true);
			break;
		case R.id.my_central_home_rl:
			// Turns back on the right menu that onCreateView hid. Layout types 3 and 6 then open
			// the second home layout, and every other type opens the first.
			activity.getRightMeunView().setVisibility(View.VISIBLE);
			if (AppConfig.layoutType == 3 || AppConfig.layoutType==6) {
				Home_PageMainShowFragment_layout2 fragment2 = new Home_PageMainShowFragment_layout2();
				navigationFragment.pushNext(fragment2, true);
			} else {
				Home_PageMainShowFragment_layout1 f = new Home_PageMainShowFragment_layout1();
				navigationFragment.pushNext(f, true);
			}

			break;
		case R.id.my_center_order_ll:
			Mine_MyOrderFragment mMyOrderFragment = new Mine_MyOrderFragment();
			navigationFragment.pushNext(mMyOrderFragment, true);
			break;

		case R.id.my_center_collection_ll:
			Mine_MyCollectFragment mMyCollectFragment = new Mine_MyCollectFragment();
			navigationFragment.pushNext(mMyCollectFragment, true);
			break;

		case R.id.my_center_logout_wi:

			// The two-button dialog is shown first and then given its message and its confirm and
			// cancel texts. LogoutDialogListener receives both this fragment and the dialog.
			final ButtonsDialog logoutTip = new ButtonsDialog(activity, 2);
			logoutTip.show();
			logoutTip.setDialogMessage(R.string.mine_change_pass_logout_message);
			logoutTip.setDialogLeftButText(R.string.mine_change_pass_logout_btn);
			logoutTip.setDialogRightButText(R.string.cancel);

			logoutTip
					.setDialogBtClickinterfaceListen(new LogoutDialogListener(
							this, logoutTip));
			break;

		case R.id.my_center_logo_wi:
			pickingImage = true;
			// The picker and its URL callback are made once and reused on later taps.
			if (imagePicker == null) {
				imagePicker = new ImagePicker();
				imagePicker
						.setImaUrlBackListener(new MineCentralAvatarCallback(
								this));
			}
			// Opens the picture dialog for camera capture, keyed by this fragment's unique tag,
			// with avatarView passed as the target view.
			imagePicker.ShowTakePicDialog(activity, getUniqueTag(), avatarView,
					ImagePicker.typeCamera);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result only ends the pick and leaves the avatar as it is; super is not
		// called on that path. Any other result is handed to the picker first and then to super.
		if(resultCode==Activity.RESULT_CANCELED){//取消既不改变
			pickingImage=false;
		}else{
			imagePicker.setImag(requestCode, resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Each text is replaced only when its value is non-null and non-empty, so a blank value keeps
	 * the text already shown. Nothing changes while memberInfo is null.
	 */
	final void showMemberInfo() {
		if (memberInfo != null) {
			if (memberInfo.getMember() != null
					&& memberInfo.getMember().getUserName() != null
					&& !memberInfo.getMember().getUserName().equals("")) {
				userNameView.setText(memberInfo.getMember().getUserName());
			}
			if (memberInfo.getOrderCount() != null
					&& !memberInfo.getOrderCount().equals("")) {
				orderCountView.setText(memberInfo.getOrderCount());
			}
			if (memberInfo.getCollect() != null
					&& !memberInfo.getCollect().equals(""))
				collectCountView.setText(memberInfo.getCollect());
		}
	}

	// 刷新头像：结束选图；已退出登录时显示默认头像
	final void refreshAvatar() {
		pickingImage = false;
		if (memberInfo == null) {
			avatarView.setImageResource(R.drawable.avatar);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	/**
	 * Any finished request closes the loading dialog.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag,
			String result) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		
	}

}
