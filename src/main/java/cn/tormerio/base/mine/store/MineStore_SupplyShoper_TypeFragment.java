/*
 * Lists supply or distribution categories and records the one the user taps. onCreateView posts
 * applyOrderType and the app id to the classification endpoint behind a loading dialog, and the
 * parsed reply becomes the list's adapter. onResume picks the title. A tap writes the category
 * into one of two pairs of static fields and then pops back one screen.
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

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.ClassIfiationInfo;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类列表
 */
@SuppressLint("ValidFragment")
public class MineStore_SupplyShoper_TypeFragment extends AppsRootFragment
		implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener,ItemClickCallback {


	/**
	 * Written when applyOrderType is "2"; typeName and typeId are written for any other value.
	 * Because these fields are static, they hold the last pick for all instances after the
	 * fragment is gone.
	 */
	public static String supplyTypeName = "";
	public static String supplyTypeId = "";

	public static String typeName = "";
	public static String typeId = "";
	
	private FragmentActivity activity;
	private AppsRefreshListView typeListView;
    private MineStore_SupplyShoper_TypeAdapter typeAdapter;
	private LoadingDialog loadingDialog;
	private HttpRequest httpRequest;
	private String serverUrl;
	private String typeRequestUrl;
    private String applyOrderType;
    /**
     * Null until a reply is parsed; unlike the region lists, it has no empty default.
     */
    private List<ClassIfiationInfo> types;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		httpRequest = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.MyDialog, this);
		
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
        typeRequestUrl = serverUrl+"/EPlus/member_getClassification.action";
        // applyOrderType is required, because both onResume and onItemClick call methods on it.
        applyOrderType = getArguments().getString("applyOrderType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.articlefragment, container,false);
        typeListView = (AppsRefreshListView) rootView.findViewById(R.id.articleLv);
        typeListView.setPullLoadEnable(false);
        typeListView.setPullRefreshEnable(false);
        typeListView.setOnItemClickListener(this);
        if (httpRequest == null) {
            httpRequest = new HttpRequest(activity);
        }
        Map<String, String> parameters = new HashMap<String, String>();
        // The same applyOrderType that picks the title and the target fields is sent as type.
        parameters.put("type",applyOrderType);
        parameters.put("appId",AppsProjectInfo.getInstance(activity).getAppID());
        parameters.put("jsoncallback", "appjsoncallback");
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        httpRequest.post(this, typeRequestUrl, parameters);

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
        // Only "1", in any letter case, gives the supply title; every other value, including "2",
        // gives the distribution title.
        if(applyOrderType.equalsIgnoreCase("1")){
            setTitle("供货类型");
        }else{
            setTitle("分销类型");
        }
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
		// An empty reply is ignored, so the list stays empty and types stays null.
		if (!TextUtils.isEmpty(result)) {
			// The reply passes through AppHelper.subString before fastjson parses it into
			// ClassIfiationInfo items. A parse error is only printed.
			String s = AppHelper.subString(result);
			try {
                types= JSON.parseArray(s, ClassIfiationInfo.class);
                typeAdapter=new MineStore_SupplyShoper_TypeAdapter(types, activity, typeListView);
                typeListView.setAdapter(typeAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(applyOrderType.equals("2")){
            // String.valueOf turns a null name into the text "null" instead of failing.
            supplyTypeName = String.valueOf(types.get(position).getCategoryName());
            supplyTypeId = String.valueOf(types.get(position).getId());
        }else{
            typeName = String.valueOf(types.get(position).getCategoryName());
            typeId = String.valueOf(types.get(position).getId());
        }
        // Pops one level, whereas the district list calls pop(3).
        navigationFragment.pop();
    }
}
