/*
 * Distribution management page that shows the member's store and seven entries opening sub-pages.
 * onCreate builds the branch info url and the loading dialog, and registers a local receiver for
 * "MineStore_FitmentFragment" that stays registered until onDestroy. onResume loads branch info
 * only while brandInfo is null, and refreshFitment reloads it when asked. The response is parsed
 * with fastjson into brandInfo and shown by updateViews. updateViews also runs when the view is
 * created, so a re-created view shows data that was already loaded.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.weishang.base.extension.ShareStoreFragment;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 分销管理：店铺装修、店铺预览、分享店铺、账号信息、提现账号设置、分销商认证、供货商申请
 */
@SuppressLint("ValidFragment")
public class MineStore_PageFragment extends AppsNormalFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener {

	/**
	 * Captured in onCreate and used for requests, dialogs and image loading.
	 */
	FragmentActivity activity;
	private String branchInfoUrl;
	private HttpRequest httpRequest;
	private LoadingDialog loadingDialog;
	/** 小店信息 */
	BrandInfoBean brandInfo;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver fitmentReceiver;
	/** 店铺图标、名称、类型 */
	private ImageView storeIcon;
	private TextView storeName;
	private TextView storeType;

	/** 店铺装修、认证后重新加载小店信息 */
	static void refreshFitment(MineStore_PageFragment fragment) {
		// Package-private static entry point that reloads the store info of the given fragment.
		fragment.loadBranchInfo();
	}

	/** 加载小店信息 */
	void loadBranchInfo() {
		// Created on the first load and reused for later ones.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(activity));
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.apps123_loading));
		}
		httpRequest.post(this, branchInfoUrl, params);
	}

	/** 显示小店信息 */
	private void updateViews() {
		// A response can arrive before the view exists, or brandInfo can still be null. Nothing is
		// shown then, and onCreateView calls this again later.
		if (brandInfo == null || storeName == null) {
			return;
		}
		storeName.setText(brandInfo.getBranchName());
		storeType.setText(brandInfo.getTypeName());
		if (!TextUtils.isEmpty(brandInfo.getBranchHead())) {
			// The head image is requested at 160 x 160. An empty head leaves the icon as it is.
			ImageLoadUtils.imageload(activity, storeIcon, AppHelper.dealImageURL(brandInfo.getBranchHead(), 160, 160));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		branchInfoUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus/branch_getBranchInfoByMember.action";
		loadingDialog = new LoadingDialog(activity, R.style.calendar_dialog, this);
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		fitmentReceiver = new FitmentBroadcastReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver outlives view
		// re-creation.
		broadcastManager.registerReceiver(fitmentReceiver, new IntentFilter("MineStore_FitmentFragment"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_store_page_fragment, container, false);
		storeIcon = (ImageView) view.findViewById(R.id.mine_store_img_store_icon);
		storeName = (TextView) view.findViewById(R.id.mine_store_tv_store_name);
		storeType = (TextView) view.findViewById(R.id.mine_store_tv_store_type);
		view.findViewById(R.id.mine_store_linear_store_fixment).setOnClickListener(this);
		view.findViewById(R.id.mine_store_linear_store_show).setOnClickListener(this);
		view.findViewById(R.id.mine_store_linear_store_share).setOnClickListener(this);
		view.findViewById(R.id.mine_store_linear_store_mine_info).setOnClickListener(this);
		view.findViewById(R.id.mine_store_linear_store_mine_account_set).setOnClickListener(this);
		view.findViewById(R.id.mine_store_linear_store_mine_shop_sale_check).setOnClickListener(this);
		view.findViewById(R.id.mine_store_linear_store_supply_shoper).setOnClickListener(this);
		updateViews();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("分销管理");
		showNavigationBar(true);
		// Loads only while nothing has been loaded yet, so returning from a sub-page does not
		// reload by itself.
		if (brandInfo == null) {
			loadBranchInfo();
		}
	}

	@Override
	public void onDestroy() {
		broadcastManager.unregisterReceiver(fitmentReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Entries that pass no data still get an empty bundle as their arguments.
		Bundle bundle = new Bundle();
		AppsFragment next;
		switch (v.getId()) {
		case R.id.mine_store_linear_store_fixment:// 店铺装修
			// brandInfo is null if loading has not finished, and the fitment page then receives a
			// null bean.
			bundle.putSerializable("bean", brandInfo);
			next = new MineStore_FitmentFragment();
			break;
		case R.id.mine_store_linear_store_show:// 店铺预览
			next = new mineStore_StoreShowFragment();
			break;
		case R.id.mine_store_linear_store_share:// 分享店铺
			// Before store info arrives, the share page receives an empty url.
			bundle.putString("branchUrl", brandInfo == null ? "" : brandInfo.getBranchUrl());
			next = new ShareStoreFragment();
			break;
		case R.id.mine_store_linear_store_mine_info:// 账号信息
			next = new MineStore_AccountInfoFragment();
			break;
		case R.id.mine_store_linear_store_mine_account_set:// 提现账号设置
			next = new MineStore_DrawMoneyAccountSetFragment();
			break;
		case R.id.mine_store_linear_store_mine_shop_sale_check:// 分销商认证
			next = new MineStore_ApplySalerFragment();
			break;
		case R.id.mine_store_linear_store_supply_shoper:// 供货商申请
			next = new MineStore_SupplyShoperFragment();
			break;
		// An unknown id returns before anything is pushed.
		default:
			return;
		}
		next.setArguments(bundle);
		navigationFragment.pushNext(next, true);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// brandInfo stays null after a failure, so the next onResume tries again.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		onCancelLoadingDialog();
		// Only the branch info response is handled. If parsing throws, brandInfo keeps its
		// previous value, and that value is what updateViews shows.
		if (!TextUtils.isEmpty(result) && url == branchInfoUrl) {
			try {
				brandInfo = JSON.parseObject(AppHelper.subStringToString(result), BrandInfoBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			updateViews();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
