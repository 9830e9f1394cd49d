/*
 * Shows the member's invitation QR codes in a gallery and lets the user share or save the one in
 * view. onCreate builds the request URL from the configured server and reads the member id from
 * the stored login config. onCreateView wires the gallery and eight share buttons, shows a loading
 * dialog and posts the QR-code request. The HTTP callbacks dismiss the dialog, then either parse
 * the reply into the shared qrcodes list for the gallery or show a failure toast. Gallery
 * selection records the index the share buttons read, and a long press asks before saving that
 * code's image through SaveImageCallback.
 */
package cn.tormerio.weishang.base.distribution;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class DistributionInvitationFragment extends AppsNormalFragment implements OnClickListener,
		OnItemLongClickListener, OnItemSelectedListener, HttpRequestListener, LoadingCancelListener {

	/**
	 * Read once in onCreate from the "loginFile" config and sent as the memberId request
	 * parameter.
	 */
	private String memberId;
	private String serverUrl;
	/**
	 * The only endpoint this fragment posts to.
	 */
	private String qrcodeUrl;
	private LoadingDialog progressDialog;
	private HttpRequest httpRequest;

	private Gallery gallery;
	private DisstributionViewPager pagerAdapter;
	/**
	 * Starts empty and is replaced by each non-empty reply; package-visible because
	 * SaveImageCallback reads it.
	 */
	ArrayList<QRcodeInfo> qrcodes;

	/**
	 * Index last reported by onItemSelected; it is 0 until the gallery reports a selection.
	 */
	private int selectedPosition;
	/**
	 * Code "1" to "8" of the last share button pressed, passed as the first argument to share.
	 */
	private String shareType;

	private LinearLayout shareLayout1;
	private LinearLayout shareLayout2;
	private LinearLayout shareLayout3;
	private LinearLayout shareLayout4;
	private LinearLayout shareLayout5;
	private LinearLayout shareLayout6;
	private LinearLayout shareLayout7;
	private LinearLayout shareLayout8;
	/**
	 * Set by SaveImageCallback when saving and recycled in onDestroyView.
	 */
	Bitmap qrBitmap;
	/**
	 * The hosting activity; the share buttons cast it to Home_PageFragmentActivity, so the cast
	 * throws if the host is any other activity.
	 */
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getActivity();
		qrcodes = new ArrayList<QRcodeInfo>();
		httpRequest = new HttpRequest(context);
		progressDialog = new LoadingDialog(context, R.style.MyDialogStyleNoBack, this);
		memberId = (String) ConfigUtils.readConfig(context, "loginFile", "memberId", null, 5);

		 // For a server value S, requests go to S + "/EPlus/branch_getAppQRcode.action".
		 serverUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		qrcodeUrl = serverUrl + "/branch_getAppQRcode.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.apps123_distribution_invitationfragment, container, false);

		gallery = (Gallery) view.findViewById(R.id.gallery);
		shareLayout1 = (LinearLayout) view.findViewById(R.id.qr_layout1);
		shareLayout2 = (LinearLayout) view.findViewById(R.id.qr_layout2);
		shareLayout3 = (LinearLayout) view.findViewById(R.id.qr_layout3);
		shareLayout4 = (LinearLayout) view.findViewById(R.id.qr_layout4);
		shareLayout5 = (LinearLayout) view.findViewById(R.id.qr_layout5);
		shareLayout6 = (LinearLayout) view.findViewById(R.id.qr_layout6);
		shareLayout7 = (LinearLayout) view.findViewById(R.id.qr_layout7);
		shareLayout8 = (LinearLayout) view.findViewById(R.id.qr_layout8);

		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemLongClickListener(this);

		shareLayout1.setOnClickListener(this);
		shareLayout2.setOnClickListener(this);
		shareLayout3.setOnClickListener(this);
		shareLayout4.setOnClickListener(this);
		shareLayout5.setOnClickListener(this);
		shareLayout6.setOnClickListener(this);
		shareLayout7.setOnClickListener(this);
		shareLayout8.setOnClickListener(this);

		// Rebuilt if missing because the post below needs it; onCreate normally has already
		// created it.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		// Sends the project id, the fixed callback name "appjsoncallback" and the stored member
		// id.
		Map<String, String> param = new HashMap<String, String>();
		param.put("projectId", AppsProjectInfo.getInstance(context).getAppID());
		param.put("jsoncallback", "appjsoncallback");
		param.put("memberId", memberId);

		if (progressDialog != null) {
			progressDialog.show();
		}
		// This fragment is the listener, so the reply arrives in httpRequestDidFinish or
		// httpRequestDidFail; each one closes the dialog.
		httpRequest.post(this, qrcodeUrl, param);
		return view;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest sender, String tag, String result) {
		// The dialog is closed first so it goes away even when the reply is empty.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			// The reply goes through AppHelper.subString before fastjson parses it into QRcodeInfo
			// objects, and each reply gets a new adapter. An empty result leaves the previous list
			// and gallery unchanged.
			qrcodes = (ArrayList<QRcodeInfo>) JSON.parseArray(AppHelper.subString(result), QRcodeInfo.class);
			pagerAdapter = new DisstributionViewPager(qrcodes, context);
			gallery.setAdapter(pagerAdapter);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest sender, String tag) {
		onCancelLoadingDialog();
		Toast.makeText(context, "网络请求失败！", Toast.LENGTH_SHORT).show();
	}

	public void onCancelLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The callback captures the pressed position rather than selectedPosition, so the saved
		// image is the one long-pressed.
		AppHelper.showDialogSure(context, "保存到手机？", new SaveImageCallback(DistributionInvitationFragment.this,
				position));

		// Returning false leaves the long press unconsumed.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only this listener updates the index the share buttons use.
		selectedPosition = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View v) {
		// Buttons 1 to 4 always read the selected code, and 5 to 8 read it only when branchEnabled
		// is set. Such an indexed click does nothing when the list is missing or the index is out
		// of range. For example, before the reply arrives qrcodes is empty, so size 0 makes index
		// 0 out of range and the click returns.
		boolean indexed = AppConfig.branchEnabled || v.getId() == R.id.qr_layout1 || v.getId() == R.id.qr_layout2
				|| v.getId() == R.id.qr_layout3 || v.getId() == R.id.qr_layout4;
		if (indexed && (qrcodes == null || selectedPosition < 0 || selectedPosition >= qrcodes.size())) {
			return;
		}
		// Each sharing case passes shareType, the selected code's share URL and QR code, the
		// stored BrandInfoName and an empty string to the host's share method.
		switch (v.getId()) {
		case R.id.qr_layout1:
			shareType = "1";
			((Home_PageFragmentActivity) context).share(shareType, qrcodes.get(selectedPosition)
					.getShareUrl(), qrcodes.get(selectedPosition).getQRcode(), (String) ConfigUtils.readConfig(context,
					"loginFile", "BrandInfoName", null, 5), "");
			break;
		case R.id.qr_layout2:
			shareType = "2";
			((Home_PageFragmentActivity) context).share(shareType, qrcodes.get(selectedPosition)
					.getShareUrl(), qrcodes.get(selectedPosition).getQRcode(), (String) ConfigUtils.readConfig(context,
					"loginFile", "BrandInfoName", null, 5), "");
			break;
		case R.id.qr_layout3:
			shareType = "3";
			((Home_PageFragmentActivity) context).share(shareType, qrcodes.get(selectedPosition)
					.getShareUrl(), qrcodes.get(selectedPosition).getQRcode(), (String) ConfigUtils.readConfig(context,
					"loginFile", "BrandInfoName", null, 5), "");
			break;
		case R.id.qr_layout4:
			shareType = "4";
			((Home_PageFragmentActivity) context).share(shareType, qrcodes.get(selectedPosition)
					.getShareUrl(), qrcodes.get(selectedPosition).getQRcode(), (String) ConfigUtils.readConfig(context,
					"loginFile", "BrandInfoName", null, 5), "");
			break;
		case R.id.qr_layout5:
			// With branchEnabled off, buttons 5 to 8 only show the blocked-shop toast and never
			// touch qrcodes, which is why they skip the index check above.
			if (AppConfig.branchEnabled) {
				shareType = "5";
				((Home_PageFragmentActivity) context).share(shareType, qrcodes.get(selectedPosition)
						.getShareUrl(), qrcodes.get(selectedPosition).getQRcode(), (String) ConfigUtils.readConfig(context, "loginFile", "BrandInfoName", null, 5), "");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.qr_layout6:
			if (AppConfig.branchEnabled) {
				shareType = "6";
				((Home_PageFragmentActivity) context).share(shareType, qrcodes.get(selectedPosition).getShareUrl(), qrcodes
						.get(selectedPosition)
						.getQRcode(), (String) ConfigUtils.readConfig(context, "loginFile", "BrandInfoName", null, 5), "");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.qr_layout7:
			if (AppConfig.branchEnabled) {
				shareType = "7";
				((Home_PageFragmentActivity) context).share(shareType, qrcodes.get(selectedPosition)
						.getShareUrl(), qrcodes.get(selectedPosition).getQRcode(), (String) ConfigUtils.readConfig(context, "loginFile", "BrandInfoName", null, 5), "");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.qr_layout8:
			if (AppConfig.branchEnabled) {
				shareType = "8";
				((Home_PageFragmentActivity) context).share(shareType, qrcodes.get(selectedPosition)
						.getShareUrl(), qrcodes.get(selectedPosition).getQRcode(), (String) ConfigUtils.readConfig(context, "loginFile", "BrandInfoName", null, 5), "");
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("邀请加盟");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The bitmap comes from SaveImageCallback; the isRecycled check keeps it from being
		// recycled twice, and nulling it drops the reference.
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
		super.onDestroyView();
	}

}
