/*
 * Loads the full province list and shows it for selection. onCreate builds the request URL from
 * the stored server setting, and onCreateView prepares a list with both pull gestures off and a
 * ProvinceItemClickListener built with this fragment. onResume posts the request each time the
 * screen resumes, and httpRequestDidFinish parses the reply into ProvinceInfo records and installs
 * a new MineStore_ProvinceAdapter. The public static provinceKey and provinceValue fields are
 * shared by all instances.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.mine.store.MineStore_ProvinceAdapter;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProvinceInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.tormerio.weishang.R;

public class Mine_GetProviceFragment extends AppsRootFragment implements
		HttpRequestListener, LoadingCancelListener {
	/**
	 * Static, so the values survive this fragment and are shared by every instance.
	 */
	public static String provinceKey;
	public static String provinceValue;

	Home_PageFragmentActivity activity;

	HttpRequest httpClient;
	private String serverUrl;
	private String provinceListUrl;
	List<ProvinceInfo> provinceList;
	private MineStore_ProvinceAdapter provinceAdapter;
	private AppsRefreshListView listView;
	LoadingDialog loadingDialog;

	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
	}

	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String result) {
		onCancelLoadingDialog();
		// TextUtils.isEmpty treats both a null and an empty reply as nothing to show.
		if (!TextUtils.isEmpty(result)) {
			result = AppHelper.subString(result);
			try {
				provinceList = JSON.parseArray(result, ProvinceInfo.class);
				provinceAdapter = new MineStore_ProvinceAdapter(provinceList,
						activity, listView);
				listView.setAdapter(provinceAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		httpClient = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// The /EPlus prefix is part of this fixed path, appended to the raw server base.
		provinceListUrl = serverUrl + "/EPlus/tab_getProvinceList.action";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mine_store_address, container,
				false);
		listView = (AppsRefreshListView) rootView
				.findViewById(R.id.mine_fragment_listview);
		// Pull gestures are off because the province list comes in a single request with no
		// paging.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(new ProvinceItemClickListener(this));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {

		setShowBottomTabbar(true);
		super.onDestroyView();

	}

	@Override
	public void onResume() {
		// Unlike the city screen, the request is sent here on every resume, so coming back to this
		// screen fetches the list again.
		if (null == httpClient) {
			httpClient = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "appjsoncallback");
		if (null != loadingDialog) {
			loadingDialog.show();
		}
		httpClient.post(this, provinceListUrl, params);
		// The tab bar hidden here is restored in onDestroyView.
		setShowBottomTabbar(false);
		super.onResume();
		setTitle("省份");
	}
}
