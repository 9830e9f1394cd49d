/*
 * Runs the same QR-code gallery flow as the invitation screen, but is bound to the sharetoweidian
 * layout and its screen_weidian button ids. It fetches from the same branch_getAppQRcode.action
 * endpoint with the same parameters. onCreate prepares the request, member id and dialog;
 * onCreateView shows the dialog and posts; the request callbacks dismiss it and, on success, put
 * the parsed list into a new ExtensionInvitationViewPager on the Gallery. Share buttons use the
 * "share" entry from the loginFile config as the title instead of the brand name, and a long press
 * hands its position to ExtentionWeiDianSaveCallback.
 */
package cn.tormerio.weishang.base.extension;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.QRcodeInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExtentionWeiDianFragment extends AppsNormalFragment implements
		View.OnClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener,
		HttpRequestListener, LoadingCancelListener {
	private Gallery gallery;
	private LinearLayout shareButton1;
	private LinearLayout shareButton2;
	private LinearLayout shareButton3;
	private LinearLayout shareButton4;
	private LinearLayout shareButton5;
	private LinearLayout shareButton6;
	private LinearLayout shareButton7;
	private LinearLayout shareButton8;
	/**
	 * Host activity stored in onCreate and used as the Context throughout; onClick casts it to
	 * Home_PageFragmentActivity.
	 */
	Context context;

	private ExtensionInvitationViewPager adapter;
	/**
	 * Empty after onCreate, then replaced wholesale by each successful response.
	 */
	ArrayList<QRcodeInfo> qrCodes;
	/**
	 * Set only by onItemSelected; stays 0 until the Gallery reports a selection.
	 */
	private int selectedIndex;
	private HttpRequest httpRequest;// 请求
	private String baseUrl;
	private String qrCodeUrl;
	/**
	 * Last share code sent, "1" to "8" depending on the button.
	 */
	private String shareType;
	private LoadingDialog loadingDialog;
	private String memberId;

	@Override
	public void onClick(View view) {
		// Drops the click when branching is enabled and no codes have loaded. For example, before
		// the response arrives, the list from onCreate is empty and nothing happens. When
		// branchEnabled is false the guard is skipped, and the cases below only toast.
		if (AppConfig.branchEnabled && (qrCodes == null || qrCodes.isEmpty()))
			return;
		switch (view.getId()) {
		// Each button id sends its fixed share code with the selected item's share URL and QR
		// code. The title is re-read from the loginFile config's share entry on every click, so
		// the value current at click time is used.
		case R.id.screen_weidian_sharing_weixin:
			if (AppConfig.branchEnabled) {
				shareType = "1";
				((Home_PageFragmentActivity) context).share(shareType,
						qrCodes.get(selectedIndex).getShareUrl(), qrCodes
								.get(selectedIndex).getQRcode(),
						(String) ConfigUtils.readConfig(context, "loginFile",
								"share", null, 5),
						"");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.screen_weidian_sharing_friends:
			if (AppConfig.branchEnabled) {
				shareType = "2";
				((Home_PageFragmentActivity) context).share(shareType,
						qrCodes.get(selectedIndex).getShareUrl(), qrCodes
								.get(selectedIndex).getQRcode(),
						(String) ConfigUtils.readConfig(context, "loginFile",
								"share", null, 5),
						"");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.screen_weidian_sharing_sinablog:
			if (AppConfig.branchEnabled) {
				shareType = "3";
				((Home_PageFragmentActivity) context).share(shareType,
						qrCodes.get(selectedIndex).getShareUrl(), qrCodes
								.get(selectedIndex).getQRcode(),
						(String) ConfigUtils.readConfig(context, "loginFile",
								"share", null, 5),
						"");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.screen_weidian_sharing_qqblog:
			if (AppConfig.branchEnabled) {
				shareType = "4";
				((Home_PageFragmentActivity) context).share(shareType,
						qrCodes.get(selectedIndex).getShareUrl(), qrCodes
								.get(selectedIndex).getQRcode(),
						(String) ConfigUtils.readConfig(context, "loginFile",
								"share", null, 5),
						"");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.screen_weidian_sharing_qqfriends:
			if (AppConfig.branchEnabled) {
				shareType = "5";
				((Home_PageFragmentActivity) context).share(shareType,
						qrCodes.get(selectedIndex).getShareUrl(), qrCodes
								.get(selectedIndex).getQRcode(),
						(String) ConfigUtils.readConfig(context, "loginFile",
								"share", null, 5),
						"");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.screen_weidian_sharing_wxblog:
			if (AppConfig.branchEnabled) {
				shareType = "6";
				((Home_PageFragmentActivity) context).share(shareType,
						qrCodes.get(selectedIndex).getShareUrl(), qrCodes
								.get(selectedIndex).getQRcode(),
						(String) ConfigUtils.readConfig(context, "loginFile",
								"share", null, 5),
						"");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.screen_weidian_sharing_kongjian:
			if (AppConfig.branchEnabled) {
				shareType = "7";
				((Home_PageFragmentActivity) context).share(shareType,
						qrCodes.get(selectedIndex).getShareUrl(), qrCodes
								.get(selectedIndex).getQRcode(),
						(String) ConfigUtils.readConfig(context, "loginFile",
								"share", null, 5),
						"");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.screen_weidian_sharing_yixin:
			if (AppConfig.branchEnabled) {
				shareType = "8";
				((Home_PageFragmentActivity) context).share(shareType,
						qrCodes.get(selectedIndex).getShareUrl(), qrCodes
								.get(selectedIndex).getQRcode(),
						(String) ConfigUtils.readConfig(context, "loginFile",
								"share", null, 5),
						"");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
		// A non-null empty list, so onClick's isEmpty guard works before data arrives.
		qrCodes = new ArrayList<QRcodeInfo>();
		httpRequest = new HttpRequest(context);
		// The fragment is registered as the dialog's LoadingCancelListener.
		loadingDialog = new LoadingDialog(context,
				R.style.APPS123Theme_AppsNormalDialog, this);
		// Stored member id, sent later as the memberId request parameter.
		memberId = (String) ConfigUtils.readConfig(context, "loginFile",
				"memberId", null, 5);
		baseUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		// Same endpoint as the invitation screen: the server address plus
		// /EPlus/branch_getAppQRcode.action.
		qrCodeUrl = baseUrl + "/branch_getAppQRcode.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.sharetoweidian, container,
				false);
		gallery = (Gallery) rootView.findViewById(R.id.weidian_gallery);
		shareButton3 = (LinearLayout) rootView
				.findViewById(R.id.screen_weidian_sharing_sinablog);
		shareButton1 = (LinearLayout) rootView
				.findViewById(R.id.screen_weidian_sharing_weixin);
		shareButton2 = (LinearLayout) rootView
				.findViewById(R.id.screen_weidian_sharing_friends);
		shareButton4 = (LinearLayout) rootView
				.findViewById(R.id.screen_weidian_sharing_qqblog);
		shareButton5 = (LinearLayout) rootView
				.findViewById(R.id.screen_weidian_sharing_qqfriends);
		shareButton6 = (LinearLayout) rootView
				.findViewById(R.id.screen_weidian_sharing_wxblog);
		shareButton7 = (LinearLayout) rootView
				.findViewById(R.id.screen_weidian_sharing_kongjian);
		shareButton8 = (LinearLayout) rootView
				.findViewById(R.id.screen_weidian_sharing_yixin);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemLongClickListener(this);
		shareButton3.setOnClickListener(this);
		shareButton1.setOnClickListener(this);
		shareButton2.setOnClickListener(this);
		shareButton4.setOnClickListener(this);
		shareButton5.setOnClickListener(this);
		shareButton6.setOnClickListener(this);
		shareButton7.setOnClickListener(this);
		shareButton8.setOnClickListener(this);
		// Recreated only if null; onCreate normally sets it.
		if (null == httpRequest)
			httpRequest = new HttpRequest(context);
		// 创建请求的参数列表
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("projectId", AppsProjectInfo.getInstance(context)
				.getAppID());
		// The fixed callback name appjsoncallback goes with projectId and memberId.
		paramsMap.put("jsoncallback", "appjsoncallback");
		paramsMap.put("memberId", memberId);
		// The dialog stays up until one of the request callbacks dismisses it.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// Posted on every onCreateView, so each rebuild of the view refetches the list.
		httpRequest
				.post(ExtentionWeiDianFragment.this, qrCodeUrl, paramsMap);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Recycles only a bitmap that is set and not yet recycled, and clears the field
		// afterwards.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		super.onDestroyView();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// Opens a "save to phone?" confirmation carrying the long-pressed position, independent of
		// selectedIndex.
		AppHelper.showDialogSure(context, "保存到手机？",
				new ExtentionWeiDianSaveCallback(ExtentionWeiDianFragment.this,
						position));
		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Keeps the share buttons pointing at the Gallery's current item.
		selectedIndex = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Same title as the invitation screen, reset on each resume.
		setTitle("邀请加盟");
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String errorCode) {
		// Failure only dismisses the dialog and shows a toast; earlier data stays.
		onCancelLoadingDialog();
		Toast.makeText(context, "网络请求失败！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Package-private, so classes in this package can reach it; released in onDestroyView.
	 */
	Bitmap bitmap;

	@SuppressWarnings({ "static-access", "unchecked" })
	@Override
	public void httpRequestDidFinish(HttpRequest request, String method,
			String result) {
		// Dismissed before parsing, whatever the result. A null or empty result leaves the list
		// and the Gallery untouched; otherwise fastjson parses the output of AppHelper.subString
		// as a QRcodeInfo array.
		onCancelLoadingDialog();
		// json数据解析
		if (!TextUtils.isEmpty(result)) {
			// 调用工具类解析JSON转化为所需数据
			qrCodes = (ArrayList<QRcodeInfo>) JSON.parseArray(
					AppHelper.subString(result), QRcodeInfo.class);
			// The adapter class is shared with the invitation screen, and a new one is set for
			// each response.
			adapter = new ExtensionInvitationViewPager(qrCodes, context);
			gallery.setAdapter(adapter);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Called by both request callbacks and also through LoadingCancelListener, hence the null
		// check.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
