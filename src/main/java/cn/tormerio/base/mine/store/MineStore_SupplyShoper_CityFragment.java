/*
 * Lists the cities of a province for the supplier application and moves on to district selection.
 * onCreate reads provinceId and applyOrderType from the arguments. onCreateView posts the province
 * id and fills the list from the parsed reply. A tap stores the chosen city in static fields,
 * choosing the set by applyOrderType, then pushes the district screen with the city id.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CitysInfo;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 申请供货商城市界面
 * 
 */
@SuppressLint("ValidFragment")
public class MineStore_SupplyShoper_CityFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener, LoadingCancelListener,
		ItemClickCallback {
	/** Activity **/
	private FragmentActivity activity;
	private AppsRefreshListView cityList;
	/**
	 * Set only after a successful parse; item taps index into it by position.
	 */
	private List<CitysInfo> cities;
	/**
	 * Selection for applyOrderType "2", kept apart from the statics below.
	 */
	public static String cityNameType2 = "";
	public static String cityIdType2 = "";

	/**
	 * Selection for any other type; the supply form reads cityName and cityId on resume.
	 */
	public static String cityName = "";
	public static String cityId = "";
	private String provinceId;
	private HttpRequest httpHelper;
	private LoadingDialog loadingDialog;
	private MineStore_CityAdapter adapter;
	private String serverUrl;
	/** 城市URL路径 **/
	private String cityUrl;
	//供货商申请申请类型
    private String applyOrderType;
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String json) {
		// The dialog closes first, so an empty or unparsable reply leaves the list empty but not
		// blocked.
		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(json)) {
			// The body is stripped by AppHelper.subString before being parsed as a JSON array.
			json = AppHelper.subString(json);

			try {
				cities = JSON.parseArray(json, CitysInfo.class);

				// A new adapter is built for each reply and replaces the previous one.
				adapter = new MineStore_CityAdapter(cities, activity, cityList);

				cityList.setAdapter(adapter);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		httpHelper = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.loading_dialog_style,this);
		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(activity);
		serverUrl = appsDataInfo.getServer();
		cityUrl = serverUrl + "/EPlus/tab_getCityByProvinceId.action";
		// Both values must be in the arguments; without any arguments these calls throw.
		provinceId = this.getArguments().getString("provinceId");
		applyOrderType = this.getArguments().getString("applyOrderType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.store_city, container, false);
		cityList = (AppsRefreshListView) view.findViewById(R.id.cityList);
		// Pull-to-refresh and load-more are off because the list comes from a single request.
		cityList.setPullLoadEnable(false);
		cityList.setPullRefreshEnable(false);
		cityList.setOnItemClickListener(this);
		if (httpHelper == null) {
			httpHelper = new HttpRequest(activity);
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("provinceId", provinceId);
		data.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		httpHelper.post(this, cityUrl, data);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// applyOrderType must be non-null here; "2" writes the Type2 statics and anything else
		// writes the shared statics.
		if(applyOrderType.equals("2")){
			cityNameType2 =cities.get(position).getCityName();
			cityIdType2 = cities.get(position).getCityId();
		}else{
			cityName = cities.get(position).getCityName();
			cityId = cities.get(position).getCityId();
		}
		
		// This local shadows the static cityId; it is the id passed on to the district screen.
		String cityId = cities.get(position).getCityId();
		MineStore_SupplyShoper_DistrictFragment districtFragment = new MineStore_SupplyShoper_DistrictFragment();
		Bundle arg = new Bundle();
		arg.putString("cityId", cityId);
		// The type is passed on so the district screen fills the matching set of statics.
		arg.putString("applyOrderType", applyOrderType);
		districtFragment.setArguments(arg);
		navigationFragment.pushNext(districtFragment, true);

	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("地区选择");
		showNavigationBar(true);
	}

}
