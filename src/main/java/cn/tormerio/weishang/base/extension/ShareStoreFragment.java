/*
 * Lets the user share the current store through eight share targets and save its branch QR codes
 * to the phone. onCreateView posts the member_getBranchQRcode.action request, and
 * httpRequestDidFinish turns the reply into shareStoreInfos for a Gallery backed by
 * ShareStoreViewPager. A long press on an item opens a save confirmation backed by
 * ShareStoreSaveCallback, which keeps its bitmap in qrcodeBitmap for onDestroyView to recycle.
 * Each share tap goes to the host Home_PageFragmentActivity with the branchUrl argument, provided
 * AppConfig.branchEnabled is set.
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
import cn.tormerio.base.vo.ShareStoreInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareStoreFragment extends AppsNormalFragment implements View.OnClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener, HttpRequestListener, LoadingCancelListener {

	Context context;
	private LoadingDialog loadingDialog;
	private Gallery gallery;
	private ShareStoreViewPager adapter;
	/**
	 * One clickable layout per share type; onClick maps each layout id to the type string of the
	 * same number.
	 */
	private LinearLayout shareType1Layout, shareType2Layout, shareType3Layout, shareType4Layout, shareType5Layout, shareType6Layout, shareType7Layout,shareType8Layout;
	/**
	 * Empty until the first reply, then replaced by the parsed list that also backs the gallery
	 * adapter; ShareStoreSaveCallback indexes into it by gallery position.
	 */
	ArrayList<ShareStoreInfo> shareStoreInfos;
	private String memberId; // 会员ID
	private String serverUrl;
	/**
	 * Set by ShareStoreSaveCallback and recycled in onDestroyView.
	 */
	Bitmap  qrcodeBitmap;
	/**
	 * Updated by onItemSelected to the gallery's current item.
	 */
	private int selectedPosition;
	/**
	 * Holds the type of the last share tap, from "1" to "8".
	 */
	private String shareType;
	private StringBuilder urlBuilder;
	private HttpRequest httpRequest;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		shareStoreInfos = new ArrayList<ShareStoreInfo>();
		httpRequest = new HttpRequest(context);
		loadingDialog = new LoadingDialog(context, R.style.loadingDialog, this);
		memberId = (String) ConfigUtils.readConfig(context, "loginFile", "memberId", null, 5);
		serverUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		// Same endpoint QRcode_fragment uses: server + /EPlus/member_getBranchQRcode.action.
		urlBuilder = new StringBuilder(serverUrl).append("/member_getBranchQRcode.action");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.share_store_fragment, container, false);
		
		// 初始化视图
		gallery = (Gallery) view.findViewById(R.id.share_store_gallery);
		shareType3Layout = (LinearLayout) view.findViewById(R.id.fenxiang_3_gallery);
		shareType1Layout = (LinearLayout) view.findViewById(R.id.fenxiang_1_gallery);
		shareType2Layout = (LinearLayout) view.findViewById(R.id.fenxiang_2_gallery);
		shareType4Layout = (LinearLayout) view.findViewById(R.id.fenxiang_4_gallery);
		shareType5Layout = (LinearLayout) view.findViewById(R.id.fenxiang_5_gallery);
		shareType6Layout = (LinearLayout) view.findViewById(R.id.fenxiang_6_gallery);
		shareType7Layout = (LinearLayout) view.findViewById(R.id.fenxiang_7_gallery);
		shareType8Layout = (LinearLayout) view.findViewById(R.id.fenxiang_8_gallery);
		
		// 设置Gallery监听
		gallery.setOnItemSelectedListener(this);
		// Selection tracks the current item, and a long press starts the save flow for the pressed
		// item.
		gallery.setOnItemLongClickListener(this);
		
		// 分享点击事件
		shareType3Layout.setOnClickListener(this);
		shareType1Layout.setOnClickListener(this);
		shareType2Layout.setOnClickListener(this);
		shareType4Layout.setOnClickListener(this);
		shareType5Layout.setOnClickListener(this);
		shareType6Layout.setOnClickListener(this);
		shareType7Layout.setOnClickListener(this);
		shareType8Layout.setOnClickListener(this);
		
	    // Already built in onCreate; the check only keeps the request non-null before posting.
	    if(httpRequest==null){
            httpRequest = new HttpRequest(context);
        }
		// 请求网络，获取店铺分享图片地址、微店URL地址
		Map<String,String> map = new HashMap<String,String>();
		map.put("branchInfoId", AppHelper.getBrandInfoId(context));
		map.put("jsoncallback", "apps123callback");
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// The loading dialog shown above is dismissed by whichever request callback runs.
		httpRequest.post(this, urlBuilder.toString(), map);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle("分享店铺");
	}
	
	@Override
	public void onClick(View v) {
		// Read on every tap, so the latest stored share value goes out with the share call.
		String shareValue = (String) ConfigUtils.readConfig(context, "loginFile", "share", null, 5);
		// Each case follows one rule: with AppConfig.branchEnabled set, it stores the type and
		// calls share on the host activity; otherwise it shows a toast saying the store is
		// blocked. Example: a tap on fenxiang_5_gallery sends type "5". The cast needs the host to
		// be Home_PageFragmentActivity.
		switch(v.getId()) {
		case R.id.fenxiang_3_gallery:
			if (AppConfig.branchEnabled) {
				// Cases other than type 6 read branchUrl from getArguments() without a null check,
				// so the fragment must be created with arguments.
				shareType = "3";
				((Home_PageFragmentActivity)context).share(shareType, getArguments().getString("branchUrl"), AppHelper.getBrandHeadIcon(context),AppHelper.getBrandName(context), shareValue);
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fenxiang_1_gallery:
			if (AppConfig.branchEnabled) {
				shareType = "1";
				((Home_PageFragmentActivity)context).share(shareType, getArguments().getString("branchUrl"), AppHelper.getBrandHeadIcon(context),AppHelper.getBrandName(context), shareValue); 
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fenxiang_2_gallery:
			if (AppConfig.branchEnabled) {
				shareType = "2";
				((Home_PageFragmentActivity)context).share(shareType, getArguments().getString("branchUrl"), AppHelper.getBrandHeadIcon(context),AppHelper.getBrandName(context), shareValue);
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fenxiang_4_gallery:
			if (AppConfig.branchEnabled) {
				shareType = "4";
				((Home_PageFragmentActivity)context).share(shareType, getArguments().getString("branchUrl"), AppHelper.getBrandHeadIcon(context),AppHelper.getBrandName(context), shareValue);
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fenxiang_5_gallery:
			if (AppConfig.branchEnabled) {
				shareType = "5";
				((Home_PageFragmentActivity)context).share(shareType, getArguments().getString("branchUrl"), AppHelper.getBrandHeadIcon(context),AppHelper.getBrandName(context), shareValue);
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fenxiang_6_gallery:
			if (AppConfig.branchEnabled) {
				shareType = "6";
				// Type 6 alone also needs arguments with a non-empty branchUrl; otherwise the tap
				// is ignored without a toast.
				if (getArguments()!=null&&!TextUtils.isEmpty(getArguments().getString("branchUrl"))) {
					((Home_PageFragmentActivity)context).share(shareType, getArguments().getString("branchUrl"), AppHelper.getBrandHeadIcon(context),AppHelper.getBrandName(context), shareValue);
				}
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fenxiang_7_gallery:
			if (AppConfig.branchEnabled) {
				shareType = "7";
				((Home_PageFragmentActivity)context).share(shareType, getArguments().getString("branchUrl"), AppHelper.getBrandHeadIcon(context),AppHelper.getBrandName(context), shareValue);
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.fenxiang_8_gallery:
			if (AppConfig.branchEnabled) {
				shareType = "8";
				((Home_PageFragmentActivity)context).share(shareType, getArguments().getString("branchUrl"), AppHelper.getBrandHeadIcon(context),AppHelper.getBrandName(context), shareValue);
			} else {
				Toast.makeText(context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
		// The position comes from the pressed item, which need not be the selected one.
		AppHelper.showDialogSure(context, "保存到手机？", new ShareStoreSaveCallback(this, position));
		// Returning false leaves the long click unconsumed.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
		// Stores the index of the item the gallery currently has selected.
		selectedPosition = position;
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest httpHandler, String error) {
		onCancelLoadingDialog();
		Toast.makeText(context, "网络请求失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpHandler, String state, String resultstring) {
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(resultstring)) {
			String result1 = AppHelper.subString(resultstring);
			// The reply returned by AppHelper.subString is wrapped in brackets so that one JSON
			// object parses as a one-item array: {"a":1} becomes [{"a":1}]. An empty reply leaves
			// the previous list and adapter in place.
			String result = "[" + result1 + "]";
			shareStoreInfos = (ArrayList<ShareStoreInfo>) JSON.parseArray(result, ShareStoreInfo.class);
			// A new adapter is made for each non-empty reply, so the gallery shows the latest
			// parsed list.
			adapter = new ShareStoreViewPager(shareStoreInfos, context);
			gallery.setAdapter(adapter);
		}
	}
	
	@Override
	public void onDestroyView() {
	    // Frees the bitmap saved by ShareStoreSaveCallback before the view goes away; nulling it
	    // prevents a second recycle.
	    if(qrcodeBitmap != null && !qrcodeBitmap.isRecycled()){
	        qrcodeBitmap.recycle();
	        qrcodeBitmap = null;
	    }
	    super.onDestroyView();
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
}
