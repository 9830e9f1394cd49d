/*
 * Shows the province list and starts the province-to-city selection chain. onCreate reads
 * applyOrderType and builds the request URL, onCreateView posts the request behind a loading
 * dialog, and httpRequestDidFinish fills the list from the parsed reply. A tap stores the province
 * in static fields chosen by applyOrderType, then pushes the city fragment with the province id
 * and the same type.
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
import cn.tormerio.base.vo.ProvinceInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地区选择列表
 */
@SuppressLint("ValidFragment")
public class MineStore_SupplyShoper_ProvinceFragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener, ItemClickCallback {

	/**
	 * Written for any applyOrderType except "2", which writes the supply pair below instead.
	 * Because these fields are static, the last pick is shared by all instances and outlives the
	 * fragment.
	 */
	public static String provinceName = "";
	public static String provinceId = "";
	public static String supplyProvinceId = "";
	public static String supplyProvinceName = "";
	
	private FragmentActivity activity;
	private AppsRefreshListView provinceListView;
    private MineStore_ProvinceAdapter provinceAdapter;
	private LoadingDialog loadingDialog;
	private HttpRequest httpRequest;
	private String serverUrl;
	private String provinceRequestUrl;
    private String applyOrderType;
    /**
     * Starts as an empty list so it is non-null from onCreate on, and is replaced when a reply is
     * parsed.
     */
    private List<ProvinceInfo> provinces;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		httpRequest = new HttpRequest(activity);
        provinces=new ArrayList<>();
		loadingDialog = new LoadingDialog(activity, R.style.MyDialog, this);
		
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
        provinceRequestUrl = serverUrl+"/EPlus/tab_getProvinceList.action";
        // applyOrderType must be present in the arguments, because onItemClick calls equals on it
        // and passes it on to the city fragment.
        applyOrderType = getArguments().getString("applyOrderType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.articlefragment, container,false);
        provinceListView = (AppsRefreshListView) rootView.findViewById(R.id.articleLv);
        provinceListView.setPullLoadEnable(false);
        provinceListView.setPullRefreshEnable(false);
        provinceListView.setOnItemClickListener(this);
        if (httpRequest == null) {
            httpRequest = new HttpRequest(activity);
        }
        Map<String, String> parameters = new HashMap<String, String>();
        // Unlike the district request, no id is sent here; the only parameter is jsoncallback.
        parameters.put("jsoncallback", "appjsoncallback");
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        httpRequest.post(this, provinceRequestUrl, parameters);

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
		onCancelLoadingDialog();
		Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {
		onCancelLoadingDialog();
		// An empty reply leaves the list as it was and shows no message.
		if (!TextUtils.isEmpty(result)) {
			// The reply passes through AppHelper.subString before fastjson parses it into
			// ProvinceInfo items. A parse error is only printed, so the previous provinces and
			// adapter are kept.
			String s = AppHelper.subString(result);
			try {
                provinces= JSON.parseArray(s, ProvinceInfo.class);
                provinceAdapter=new MineStore_ProvinceAdapter(provinces, activity, provinceListView);
                provinceListView.setAdapter(provinceAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A value of "2" writes the supply pair; any other value writes the plain pair.
        if (applyOrderType.equals("2")) {
            supplyProvinceName = this.provinces.get(position).getProvinceName();
            supplyProvinceId = this.provinces.get(position).getProvinceId();
        } else {
            provinceName = this.provinces.get(position).getProvinceName();
            provinceId = this.provinces.get(position).getProvinceId();
        }
        // This local variable shadows the static provinceId. It holds the tapped row's id
        // whichever branch ran above.
        String provinceId = this.provinces.get(position).getProvinceId();
        Bundle bundle=new Bundle();
        // The city fragment receives the province id to query with, plus the same applyOrderType,
        // so the mode carries forward along the chain.
        bundle.putString("provinceId",provinceId);
        bundle.putString("applyOrderType",applyOrderType);

        MineStore_SupplyShoper_CityFragment fragment=new MineStore_SupplyShoper_CityFragment();
        fragment.setArguments(bundle);
        navigationFragment.pushNext(fragment,true);
    }
}
