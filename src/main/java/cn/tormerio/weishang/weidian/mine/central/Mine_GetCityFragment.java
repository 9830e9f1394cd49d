/*
 * Loads the cities of one province and lists them for selection. onCreate reads the provinceId
 * argument and builds the request URL; onCreateView sets up a list with pull refresh and load-more
 * turned off and then posts the request. httpRequestDidFinish parses the reply into CitysInfo
 * records and installs a new MineStore_CityAdapter, and taps go to a CityItemClickListener built
 * with this fragment. The public static cityKey and cityValue fields are shared across all
 * instances.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.mine.store.MineStore_CityAdapter;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CitysInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import cn.tormerio.weishang.R;

public class Mine_GetCityFragment extends AppsRootFragment implements
		HttpRequestListener, LoadingCancelListener {
	/**
	 * Static fields outlive this fragment and hold one value for every instance at once.
	 */
	public static String cityKey;
	public static String cityValue;
	Home_PageFragmentActivity activity;
	private HttpRequest httpClient;
	private String serverUrl;
	private String cityListUrl;
	private AppsRefreshListView listView;
	private LoadingDialog loadingDialog;
	private MineStore_CityAdapter cityAdapter;
	private String provinceId;
	List<CitysInfo> cityList;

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
		if (result != null && !result.equals("")) {
			result = AppHelper.subString(result);
			try {
				cityList = JSON.parseArray(result, CitysInfo.class);
				// A fresh adapter is built for each reply, replacing whatever the list showed
				// before.
				cityAdapter = new MineStore_CityAdapter(cityList, activity,
						listView);
				listView.setAdapter(cityAdapter);
			} catch (Exception e) {
				// A reply that fails to parse is printed and otherwise ignored, so the list keeps
				// its previous content.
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
		cityListUrl = serverUrl + "/EPlus/tab_getCityByProvinceId.action";
		// getArguments() must be non-null here; a fragment created without arguments throws a
		// NullPointerException, and a missing key sends a null provinceId.
		provinceId = getArguments().getString("provinceId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_store_address, container,
				false);
		listView = (AppsRefreshListView) view
				.findViewById(R.id.mine_fragment_listview);
		// Both pull gestures are off because the city list arrives in one request with no paging.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new CityItemClickListener(this));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		if (null == httpClient) {
			httpClient = new HttpRequest(activity);
		}
		// The request is sent from onCreateView, so it repeats whenever the view is rebuilt, for
		// example when the fragment returns from the back stack.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "appjsoncallback");
		params.put("provinceId", provinceId);
		if (null != loadingDialog) {
			loadingDialog.show();
		}
		httpClient.post(this, cityListUrl, params);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Restores the bottom tab bar that onResume hid.
		setShowBottomTabbar(true);
		super.onDestroyView();

	}

	@Override
	public void onResume() {
		super.onResume();
		setShowBottomTabbar(false);
		setTitle("城市");
	}
}
