/*
 * Shows the member's collected products and coordinates the requests about them. onCreate builds
 * the HTTP client, loading dialog, list and adapter, and onCreateView wires the list to the
 * adapter and the click listeners. Each onResume reloads the list through CollectListCallback.
 * Tapping a row posts a product check whose reply comes back here and either opens the product
 * detail page or shows why it cannot. Deleting a row asks for confirmation through
 * DeleteDialogListener, and the removal reply calls onResume again to reload; the helper classes
 * read and write this fragment's package-private fields directly.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.MyCollectInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 
 * 我的收藏
 * */
public class Mine_MyCollectFragment extends AppsRootFragment implements HttpRequestListener, LoadingCancelListener, DeleteCollectListener {
	/**
	 * Rebuilt from the current server setting before each request, and the helper classes
	 * overwrite it too.
	 */
	String baseUrl;
	private String collectListUrl;
	String removeCollectUrl;

	HttpRequest httpRequest;
	Home_PageFragmentActivity activity;
	LoadingDialog loadingDialog;

	TextView emptyView;// 空白布局
	// 列表布局
	ListView listView;
	/**
	 * Each list reply replaces this list, and row positions from the adapter index into it.
	 */
	ArrayList<MyCollectInfo> collects;
	Mine_MyCollectAdapter adapter;
	
	String checkProductUrl;
	ArrayList<String> productIds = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		httpRequest = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity,R.style.DialogLogin, this);
		// The adapter starts with this empty list, so getCount is zero before the first reply.
		collects = new ArrayList<MyCollectInfo>();
		adapter = new Mine_MyCollectAdapter(collects, activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_transaction_online_pay_frag_tab_listview,
				container, false);
		emptyView = (TextView) v.findViewById(R.id.tv_list_empty);
		listView = (ListView) v.findViewById(R.id.lv);
		listView.setAdapter(adapter);
		// The fragment is the adapter's delete listener, so taps on a delete icon arrive in delete
		// below.
		adapter.setAppDeleteCollectListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return v;
	}
	
	@Override
	public void delete(int position) {
		// The left button confirms and the right one cancels, which matches what
		// DeleteDialogListener expects.
		ButtonsDialog dialog = new ButtonsDialog(activity, 2); 
	    dialog.show(); 
	    dialog.setDialogMessage("是否确认删除"); 
	    dialog.setDialogLeftButText("确定"); 
	    dialog.setDialogRightButText("取消"); 
		dialog.setDialogBtClickinterfaceListen(new DeleteDialogListener(this,dialog,position));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Restores the bottom tab bar that onResume hides.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}
	
	/**
	 * Runs on every return to the screen and after each successful removal, so each call fetches
	 * the list again.
	 */
	@Override
	public void onResume() {
		String memberId = AppHelper.getWSMemBerId(activity);
		baseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		collectListUrl = baseUrl + "/product_getCollectAppProductList.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("jsoncallback", "appjsoncallback");
		
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_loaddata));
		
		httpRequest.post(new CollectListCallback(this), collectListUrl, params);
		super.onResume();
		navigationFragment.setTitle("我的收藏");
		setShowBottomTabbar(false);
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String baseURL,
			String resultStr) {
		onCancelLoadingDialog();
		String json = AppHelper.subStringToString(resultStr);
		try {
			JSONObject jsonObj = JSON.parseObject(json);
			// A reply whose isSuccess is the string 1 opens the detail page; any other reply is
			// read as a failure code.
			String status = jsonObj.getString("isSuccess");
			if (status != null && status.equals("1")) {
				ProductDetail_PageFragment productDetail = new ProductDetail_PageFragment();
				Bundle presentBundle = new Bundle();
				// selectedPosition was set by ItemClickListener when the row was tapped.
				presentBundle.putString("Id", collects.get(selectedPosition).getProductId());
				productDetail.setArguments(presentBundle);
				navigationFragment.pushNext(productDetail, true);
			} else {
				// Code 1 shows out of stock, codes 2 and 3 show delisted, and codes 4 and 5 show
				// expired; other codes show nothing. A missing code or an unparsable reply ends in
				// the catch, where it is only printed.
				String failureCode = jsonObj.getString("code");
				if (failureCode.trim().equalsIgnoreCase("1")) {
					AppHelper.showDialog(activity, collects.get(selectedPosition).getProductName() + ",库存不足");
				} else if (failureCode.trim().equalsIgnoreCase("2")) {
					AppHelper.showDialog(activity, collects.get(selectedPosition).getProductName() + ",已下架");
				} else if (failureCode.trim().equalsIgnoreCase("3")) {
					AppHelper.showDialog(activity, collects.get(selectedPosition).getProductName() + ",已下架");
				} else if (failureCode.trim().equalsIgnoreCase("4")) {
					AppHelper.showDialog(activity, collects.get(selectedPosition).getProductName() + ",已失效");
				} else if (failureCode.trim().equalsIgnoreCase("5")) {
					AppHelper.showDialog(activity, collects.get(selectedPosition).getProductName() + ",已失效");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		// The list and remove callbacks close the dialog without a message, so only the product
		// check reports a failure here.
		AppHelper.showDialog(activity, "网络请求失败");
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}
	/**
	 * Index of the last tapped row, read when the product check reply arrives.
	 */
	int selectedPosition;
}
