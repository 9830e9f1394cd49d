/*
 * Lists the status history of one order, fetched by posting the order id from the fragment
 * arguments to the order-flow action on the configured server. onResume hands a non-empty
 * orderStatusList to the adapter and otherwise loads; pull-to-refresh loads again, while load-more
 * is disabled and its callback does nothing. The request goes out with an OrderStatusCallback
 * built with this fragment, and IsListViewEmpty picks between the list and an empty or no-network
 * view. The bottom tab bar is hidden while this fragment is resumed and shown again when its view
 * is destroyed.
 */
package cn.tormerio.weishang.base.order;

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
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单流程
 * <p>属性：
 * <ul>
 * <li>订单ID：orderId</li>
 * <li>订单流程list：orderStatusList</li>
 * <li>（我的订单）订单流程 adapter ：adapter</li>
 * <li>订单流程url：listUrl</li>
 * <ul>
 * </p>
 * */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OrderManageFlowFragment extends AppsNormalFragment implements
		LoadingCancelListener, LoadMoreRefreshListener {
	OrderManageFlowAdapter adapter;
	private Home_PageFragmentActivity activity;
	/**
	 * Passed to the adapter in onCreate and again through setCount whenever it holds entries.
	 */
	ArrayList<OrderStatus> orderStatusList;
	protected AppsEmptyView emptyView;

	private String listUrl;
	private String baseUrl;

	private HttpRequest dataLoader;
	AppsRefreshListView listView;
	private LoadingDialog loadingDialog;
	private String orderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		orderId = (String) getArguments().get("id");
		orderStatusList = new ArrayList<OrderStatus>();
		// The host activity must be a Home_PageFragmentActivity, or this cast throws.
		activity = (Home_PageFragmentActivity) getActivity();
		baseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		listUrl = baseUrl + "/appOrder_getAppOrderFlow.action";

		adapter = new OrderManageFlowAdapter(orderStatusList, activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater
				.inflate(R.layout.a123_fragment_base_listview, container,
						false);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyView1);
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		// Pull-to-load-more is off and pull-to-refresh on, with this fragment receiving both
		// callbacks.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Restores the tab bar that onResume hides.
		setShowBottomTabbar(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Entries already held are shown without a new request.
		if (orderStatusList != null && orderStatusList.size() > 0) {
			adapter.setCount(orderStatusList);
		} else {
			loadData();
		}

		setShowBottomTabbar(false);
		// The host's right menu view is hidden on every resume.
		activity.getRightMeunView().setVisibility(View.GONE);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	// Getting information from the net.
	private void loadData() {
		if (dataLoader == null) {
			dataLoader = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", orderId);
		params.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity,
					R.string.data_is_loading));
		}
		// The callback is given this fragment, through which the response reaches orderStatusList.
		dataLoader.post(new OrderStatusCallback(this), listUrl, params);
	}

	// 当列表为空时使用
	public void IsListViewEmpty(boolean isHaveNetWork) {
		// A non-empty list is shown and handed to the adapter; otherwise the caller's network flag
		// picks the empty message.
		if (orderStatusList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter.setCount(orderStatusList);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (isHaveNetWork) {
				emptyView.setEmptyShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh posts the same request again.
		loadData();
	}

	@Override
	public void onLoadMore() {

	}

}
