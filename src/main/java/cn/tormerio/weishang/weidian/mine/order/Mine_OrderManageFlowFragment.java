/*
 * Shows the logistics history of one order in a pull-to-refresh list. onCreate reads the order id
 * from the "id" argument and builds the order-flow request URL from the server address. loadData
 * posts that id, and OrderFlowResponseListener gets the reply. The adapter is built over
 * orderList, and IsListViewEmpty either rebinds it or shows the empty view. The first fetch
 * happens on resume while the list is empty; later fetches come only from pull-to-refresh, since
 * load-more is turned off.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderStatus;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 物流信息
 *
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Mine_OrderManageFlowFragment extends AppsNormalFragment implements LoadingCancelListener, LoadMoreRefreshListener {

	/** 网络请求 */
	private HttpRequest httpHelper;
	/** url */
	private String serverUrl, requestUrl;
	/** 订单号 **/
	private String orderId ;
	/** list view */
	AppsRefreshListView listView;
	/** empty view */
	protected AppsEmptyView emptyView;
	/** adapter */
	Mine_OrderManageFlowAdapter adapter;
	ArrayList<OrderStatus> orderList ;
	private LoadingDialog loadingDialog;
	/** activity */
	private Home_PageFragmentActivity activity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments holding a String under "id". A missing
		// bundle throws, and a value of another type fails the cast.
		orderId = (String) this.getArguments().get("id") ;
		orderList = new ArrayList<OrderStatus>() ;
		activity = (Home_PageFragmentActivity) getActivity();
		// "/EPlus" is added to the configured server address, and the order-flow action is then
		// added after it.
		serverUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		requestUrl = serverUrl + "/appOrder_getAppOrderFlow.action";
		// The adapter is built once here, with orderList as its items and the host activity as its
		// context.
		adapter = new Mine_OrderManageFlowAdapter(orderList, activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.layout_order_refund, container, false);
		// The right menu is hidden while this page is showing.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		// 添加空视图
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview);
		listView = (AppsRefreshListView) view.findViewById(R.id.listview);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		// Only pull-to-refresh is turned on, to match onLoadMore, which does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);		
		return view;
	}

	private void loadData() {
		// The HttpRequest is created on the first load and reused for every refresh after it.
		if (this.httpHelper == null)
			httpHelper = new HttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", orderId);
		// A fixed jsoncallback name is sent with the order id on every request.
		params.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.MSHttpResponseReceiver_processing_request));
		}
		// The reply goes to OrderFlowResponseListener, which is given this fragment.
		httpHelper.post(new OrderFlowResponseListener(this), requestUrl, params);
	}

	@Override
	public void onRefresh() {
		loadData();	
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Show data
		if (orderList == null || orderList.size() <= 0) {
			loadData();			
		} else {
			adapter.setCount(orderList);
		}
		// hidden bottom tab
		setShowBottomTabbar(false);
	}
	
	@Override
	public void onDestroyView() {
		// The bottom tab bar is restored before the view is torn down, to undo the hiding done in
		// onResume.
		setShowBottomTabbar(true);
		super.onDestroyView();
	}
	
	/**
	 * With entries, the list is shown and rebound to orderList. With none, the empty view shows
	 * the empty message when b is true and the no-network message when b is false.
	 */
	public void IsListViewEmpty(boolean b) {
		if (orderList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.setCount(orderList);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (b) {
				emptyView.setEmptyShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	/**
	 * cancel progress dialog
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
