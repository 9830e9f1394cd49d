/*
 * Lists the districts of one city so the user can pick an area for an address. The city id arrives
 * in the arguments under "cityId". On each resume the fragment shows a loading dialog and posts
 * that id to the district action, passing an AreaDataCallback bound to this fragment. List item
 * clicks go to AreaItemClickListener. The static areaId and areaName hold the chosen area, and the
 * add-address form reads them back when it resumes.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.mine.store.MineStore_DistrictAdapter;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.DistrictInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaFragment extends AppsRootFragment implements OnClickListener, HttpRequestListener, LoadingCancelListener{
	Home_PageFragmentActivity activity;
	LoadingDialog loadingDialog;
	HttpRequest request;
	MineStore_DistrictAdapter districtAdapter;
	List<DistrictInfo> districts;
	private String serverUrl;
	private String districtUrl;
	private String cityId;
	private ListView districtListView;
	/**
	 * These are static so the choice outlives this fragment. The add-address form clears both in
	 * its onCreate, shows areaName and sends areaId as the "area" parameter.
	 */
	public static String areaId,areaName;

	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag, String result) {

	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {

	}

	@Override
	public void onClick(View v) {

	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=(Home_PageFragmentActivity) getActivity();
		request = new HttpRequest(activity);
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		districtUrl = serverUrl+"/EPlus/tab_getDistrictByCityId.action";
		// Arguments must be set before onCreate or this call fails. The add-address form puts the
		// chosen city's value here.
		cityId = getArguments().getString("cityId");
		loadingDialog = new LoadingDialog(activity,R.style.MyDialog,this);
		districtAdapter= new MineStore_DistrictAdapter(districts, activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.mine_store_district, container, false);
		districtListView = (ListView)v.findViewById(R.id.mine_store_district_list);
		districtListView.setAdapter(districtAdapter);
		districtListView.setOnItemClickListener(new AreaItemClickListener(this));
		// set title right menu button
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		
		return v;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Brings back the bottom tab bar that onResume hides.
		setShowBottomTabbar(true);
	}

	@Override
	public void onResume() {
		Map<String, String> parameters1 = new HashMap<String, String>();
		parameters1.put("cityId", cityId);
		parameters1.put("jsoncallback", "appjsoncallback");
		if(loadingDialog!=null){
			loadingDialog.show("加载中");
		}
		// Posted on every resume, so coming back to this page asks for the list again.
		// onCancelLoadingDialog dismisses the dialog shown just above.
		request.post(new AreaDataCallback(this), districtUrl, parameters1);
		
		setShowBottomTabbar(false);
		super.onResume();
		setTitle("地区");
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

}
