/*
 * Shows the districts of one city and records the one the user taps. onCreate reads the city id
 * and applyOrderType from the arguments. onCreateView posts the city id to the district endpoint
 * behind a loading dialog, and httpRequestDidFinish parses the reply into the list and its
 * adapter. A tap writes the district name and id into one of two pairs of public static fields,
 * chosen by applyOrderType, and then pops the navigation stack.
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
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.DistrictInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地区选择列表
 */
@SuppressLint("ValidFragment")
public class MineStore_SupplyShoper_DistrictFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener,ItemClickCallback {

    /**
     * Written when applyOrderType is "2"; the districtName and districtId pair is written for any
     * other value. Because these fields are static, the last pick stays readable after this
     * fragment is gone and is shared by every instance.
     */
    public static String supplyDistrictName = "";
    public static String supplyDistrictId = "";
	public static String districtName = "";
	public static String districtId = "";
	
	private FragmentActivity activity;
	private AppsRefreshListView districtListView;
    private MineStore_DistrictAdapter districtAdapter;
	private LoadingDialog loadingDialog;
	private HttpRequest httpRequest;
	private String serverUrl;
	private String districtRequestUrl;
    private String cityId;
    private String applyOrderType;
    /**
     * Starts as an empty list so it is non-null before the reply arrives, and is replaced by the
     * parsed list on success.
     */
    private List<DistrictInfo> districts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		httpRequest = new HttpRequest(activity);
        districts=new ArrayList<>();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
        districtRequestUrl = serverUrl+"/EPlus/tab_getDistrictByCityId.action";
		loadingDialog = new LoadingDialog(activity,R.style.MyDialog, this);

        // Arguments must be set before onCreate runs, and applyOrderType must be present, because
        // onItemClick calls equals on it.
        cityId=getArguments().getString("cityId");
        applyOrderType = getArguments().getString("applyOrderType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.articlefragment, container,false);
        districtListView = (AppsRefreshListView) rootView.findViewById(R.id.articleLv);
        districtListView.setPullLoadEnable(false);
        districtListView.setPullRefreshEnable(false);
        districtListView.setOnItemClickListener(this);
        if (httpRequest == null) {
            httpRequest = new HttpRequest(activity);
        }
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("cityId",cityId);
        parameters.put("jsoncallback", "appjsoncallback");
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The loading dialog is shown before posting, and both the success and failure callbacks
        // dismiss it.
        httpRequest.post(this, districtRequestUrl, parameters);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("地区选择");
		showNavigationBar(true);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// The dialog is dismissed before the toast, and the list keeps whatever it showed before.
		onCancelLoadingDialog();
		Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {
		onCancelLoadingDialog();
		// An empty reply leaves the list unset and shows no message.
		if (!TextUtils.isEmpty(result)) {
			// The reply is trimmed by AppHelper.subString before fastjson parses it as
			// DistrictInfo items. A parse error is only printed, so districts and the list keep
			// their previous content.
			String s = AppHelper.subString(result);
			try {
                districts= JSON.parseArray(s, DistrictInfo.class);
                districtAdapter=new MineStore_DistrictAdapter(districts, activity, districtListView);
                districtListView.setAdapter(districtAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (applyOrderType.equals("2")) {
            supplyDistrictName = districts.get(position).getDistrictName();
            supplyDistrictId = districts.get(position).getDistrictId();
        } else {
            districtName = districts.get(position).getDistrictName();
            districtId = districts.get(position).getDistrictId();

        }
        // The chosen values are already in the static fields when pop is called with a depth of 3.
        navigationFragment.pop(3);
    }
}
