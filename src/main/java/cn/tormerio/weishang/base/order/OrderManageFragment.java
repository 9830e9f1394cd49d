/*
 * Shows the user's orders in four status tabs, with a keyword search bar placed in the host
 * activity's navigation bar. Every load goes through loadOrders, which posts the page number,
 * status type and optional keyword, with this fragment as the listener. httpRequestDidFinish then
 * merges the returned page into the shared orders list, and IsListViewEmpty chooses between the
 * list and the empty view. selectedTab, orderType, searchKey and currentPage make up the state
 * that a tab click, a search, a pull-refresh and a load-more all change. Tapping a row pushes
 * OrderManageDetailFragment with the order id.
 */
package cn.tormerio.weishang.base.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.base.vo.OrderHelpBean;
import cn.tormerio.base.vo.OrderListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.set.NewMemberHelpDetailFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 
 * 
 *
 * @Description:我的订单界面
 *
 */
public class OrderManageFragment extends AppsNormalFragment implements View.OnClickListener,HttpRequestListener,LoadingCancelListener,LoadMoreRefreshListener, ItemClickCallback {
	/**
	 * Set from the server's own page number in each response, not from the page that was
	 * requested, so onLoadMore always asks for the page after the last one received.
	 */
	private int currentPage = 1;	//当前页
	/**
	 * Kept here so onResume can restore the list's last-page state when it reuses orders it
	 * already holds.
	 */
	private boolean isLastPage = false; //是否最后一条
	private AppsRefreshListView listView; //订单列表
	/**
	 * Index into tabViews and tabTypes; 0 to 3 map to waitPay, waitDeal, finish and cancel.
	 */
	private int selectedTab = 0; //被选择的tab
	protected AppsEmptyView emptyView; //无数据显示控件
	private TextView waitPayTab,waitDealTab,finishTab,cancelTab,searchButton; //待付款，待处理，已完成，已取消
	private EditText searchEditText; //输入框
	private AppsFragmentActivity parentActivity; //appsFragmentActivity丿
	OrderManageAdapter orderAdapter; //订单的arrayAdapter
	private View searchBarView; //输入框和搜索按钿
	private RelativeLayout.LayoutParams navigationLayoutParams; //导航栏参数
	private RelativeLayout navigationView; //导航栏View

	/**
	 * The most recently parsed response. It is not cleared between requests.
	 */
	private OrderListBean orderList; //当前订单列表数据
	/**
	 * One list owned by this fragment and shared with orderAdapter. Pages are appended to it, and
	 * it is cleared when page 1 comes back.
	 */
	private ArrayList<OrderBean> orders; //当前订单列表集合
	/**
	 * Matches tabTypes by index. It is rebuilt in onCreateView and read by SelectTab.
	 */
	private ArrayList<TextView> tabViews = new ArrayList<TextView>();//按钮类型文字集合
	private ArrayList<String> tabTypes = new ArrayList<String>();//按钮类型值集合
	/**
	 * Always set from tabTypes[selectedTab] in SelectTab, then sent as the type argument.
	 */
	private String orderType = "waitPay"; //订单类型

	/**
	 * Sent only when it is non-empty. A tab switch sets it to an empty string.
	 */
	private String searchKey;  //搜索关键字

	private Home_PageFragmentActivity homeActivity;//HomeActivity

	private HttpRequest requestHelper; 
	private LoadingDialog loadingDialog;

	private String baseUrl;
	private String orderListUrl, photoTabUrl;
	
	private ArrayList<OrderHelpBean> orderHelpBeans; //订单帮助实体集合
	private ArrayList<RelativeLayout> helpLayouts;
	private ArrayList<TextView> helpTextViews;
	
	/**
	 * Returns to 0 only once an empty result has been shown with the network flag true. That
	 * choice decides which empty-list message appears.
	 */
	private int searchMode = 0; //0为普通搜索。1为按钮点击搜索

	@Override
	public void onCreate(Bundle savedInstanceState) {
		homeActivity = (Home_PageFragmentActivity) getActivity();
		super.onCreate(savedInstanceState);
		orders = new ArrayList<OrderBean>();
		orderAdapter = new OrderManageAdapter(orders, homeActivity);
		// Type 1 matches the default tab 0. onClick sets types 1 to 4 for tabs 0 to 3.
		orderAdapter.setType(1);

		// Both endpoints are built from the server address stored in AppsDataInfo, so they are
		// fixed once the fragment is created.
		baseUrl = AppsDataInfo.getInstance(homeActivity).getServer() + "/EPlus";
		orderListUrl = baseUrl + "/appOrder_getAppOrderByPage.action";//获取订单列表
		photoTabUrl = baseUrl + "/tab_getOrderPhotoInfoTabList";

		loadingDialog = new LoadingDialog(homeActivity,
				R.style.LoadingDialog, this);
		// The order of these entries must match tabViews in onCreateView, because SelectTab pairs
		// the two lists by index.
		tabTypes.add("waitPay"); //待付款
		tabTypes.add("waitDeal");//待处理订单
		tabTypes.add("finish");//已完成
		tabTypes.add("cancel");//已取消
		
		orderHelpBeans = new ArrayList<OrderHelpBean>();
		helpLayouts = new ArrayList<RelativeLayout>();
		helpTextViews = new ArrayList<TextView>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.order_fragment, container,
				false);
		
		LayoutInflater navigationInflater = (LayoutInflater) homeActivity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		waitPayTab = (TextView) rootView.findViewById(R.id.order_tab_01);
		waitDealTab = (TextView) rootView.findViewById(R.id.order_tab_02);
		finishTab = (TextView) rootView.findViewById(R.id.order_tab_03);
		cancelTab = (TextView) rootView.findViewById(R.id.order_tab_04);
		emptyView = (AppsEmptyView) rootView
				.findViewById(R.id.orderforms_emptyView);

		// onCreateView can run again on the same instance. Clearing first keeps tabViews at
		// exactly four entries.
		tabViews.clear();
		tabViews.add(waitPayTab);
		tabViews.add(waitDealTab);
		tabViews.add(finishTab);
		tabViews.add(cancelTab);

		listView = (AppsRefreshListView) rootView.findViewById(R.id.order_list);
		listView.setDividerHeight(0);
		// The adapter and the orders list were made in onCreate and outlive the view, so a
		// re-created list shows the same data.
		listView.setAdapter(orderAdapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setRefreshListViewListener(this);
		listView.setVisibility(View.VISIBLE);
		
		navigationLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		parentActivity = (AppsFragmentActivity) getActivity();
		navigationView = (RelativeLayout)parentActivity.appsFragmentGetNavigationView();// 获取显示AppsFragment标题栏
		// The search bar is added to the host activity's shared navigation view, not to this
		// fragment's layout. onDestroyView must remove it, or a second bar would be added the next
		// time the view is created.
		searchBarView = navigationInflater.inflate(
				R.layout.layout_home_page_activity_homepage_mallsearchlayout, null);
		navigationView.addView(searchBarView,navigationLayoutParams);
		
		searchButton = (TextView) searchBarView.findViewById(R.id.mallSearchButton);
		searchEditText = (EditText) searchBarView.findViewById(R.id.mallSearchEditText);
		
		waitPayTab.setOnClickListener(this);
		waitDealTab.setOnClickListener(this);
		finishTab.setOnClickListener(this);
		cancelTab.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		homeActivity.getRightMeunView().setVisibility(View.INVISIBLE);
		
		return rootView;
	}

	/**
	 * 初始数据
	 */
	@Override
	public void onResume() {
		
		super.onResume();
		// Re-applies the tab highlight and orderType for the current selectedTab, since the new
		// views start with the default styling.
		SelectTab();
		// If orders are already held (for example after coming back from the detail screen), they
		// are shown again without a request. Otherwise page 1 is fetched.
		if (orders != null && orders.size() > 0) {
			orderAdapter.setCount(orders);
			if (isLastPage) {
				listView.setIsLastPage(true);
			}
		}else {
			loadOrders(1);			
		}
	}
	
	private void loadOrders(int page) {
		// The request helper is created once and reused for every page.
		if (requestHelper == null) {
			requestHelper = new HttpRequest(homeActivity);
		}
		Map<String, String> args = new HashMap<String, String>();
		// The branch id is read from the stored login settings, with an empty string as the
		// default.
		args.put("branchInfoId", (String) ConfigUtils.readConfig(homeActivity, "loginFile", "FxbranchInfoId", "", 0x0005));
		args.put("current", String.valueOf(page));
		args.put("jsoncallback", "appjsoncallback");
		args.put("type", orderType);
		if (!TextUtils.isEmpty(searchKey)) {
			args.put("searchKey", searchKey);
		}
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(homeActivity, R.string.loading_indicator_loading_text));
		}
		// The response arrives in httpRequestDidFinish or httpRequestDidFail on this fragment.
		requestHelper.post(this, orderListUrl, args);
	}
	
	@Override
	public void onDestroyView() {
		ResourceUtils.hideKeyboard(homeActivity, searchEditText.getWindowToken());
		// Undoes the addView made in onCreateView, because the navigation view belongs to the
		// activity.
		navigationView.removeView(searchBarView);
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 切换订单标签、搜索、打开帮助
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_tab_01:
			// The adapter type is set even when the tab is already selected. A reload happens only
			// when the tab actually changes.
			orderAdapter.setType(1);
			if(selectedTab!=0) {
				// OnClickTab clears searchKey, so a tab change reloads that tab's orders without
				// the keyword.
				OnClickTab(0);
				onRefresh();
			}
			break;

		case R.id.order_tab_02:
			orderAdapter.setType(2);
			if(selectedTab!=1) {
				OnClickTab(1);
				onRefresh();
			}
			break;

		case R.id.order_tab_03:
			orderAdapter.setType(3);
			if(selectedTab!=2) {
				OnClickTab(2);
				onRefresh();
			}
			break;

		case R.id.order_tab_04:
			orderAdapter.setType(4);
			if(selectedTab!=3) {
				OnClickTab(3);
				onRefresh();
			}
			break;
			
		case R.id.mallSearchButton:
			// Set before the empty check, so an empty search still leaves the mode at 1.
			searchMode = 1;
			if(TextUtils.isEmpty(searchEditText.getText().toString())){
				Toast.makeText(homeActivity, homeActivity.getResources().getText(R.string.NoSearch), Toast.LENGTH_SHORT).show();
			}else {
				searchKey = searchEditText.getText().toString();
				ResourceUtils.hideKeyboard(homeActivity, searchEditText.getWindowToken());
				// Reloads from page 1 with the keyword for the current tab.
				onRefresh();
			}
			break;
			
		case R.id.help1:
			ToOrderHelpDetail(0);
			break;
			
		case R.id.help2:
			ToOrderHelpDetail(1);
			break;
			
		case R.id.help3:
			ToOrderHelpDetail(2);
			break;
			
		default:
			break;
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,
			String urlRequested, String requestResponse) {
		// Both stop calls run because the request could have come from a pull-refresh or from a
		// load-more.
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		// An empty response only stops the indicators; the list and the empty view stay as they
		// were.
		if (!TextUtils.isEmpty(requestResponse)) {
			String str = AppHelper.subStringToString(requestResponse);
			try {
				orderList = JSON.parseObject(str, OrderListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (orderList != null) {
				currentPage = orderList.getCurrent();
				// A page-1 response means a refresh, a tab switch or a new search, so earlier rows
				// are dropped before the new page is appended.
				if(currentPage == 1){
					orders.clear();
					orderAdapter.notifyDataSetChanged();
				}
				if (orderList != null && orderList.getPageList() != null
						&& orderList.getPageList().size() > 0) {
					orders.addAll(orderList.getPageList());
				}
				// For example, if the server reports count 25 and sends 10 rows per page, orders
				// reaches 25 after page 3 and the list is marked as last page. After pages 1 and 2
				// it holds 20, which is less than 25, so load-more stays enabled.
				if (orders.size() >= orderList.getCount()) {
					isLastPage = true;
					listView.setIsLastPage(true);
				} else {
					isLastPage = false;
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);
				}
			}
			// Runs whether or not parsing succeeded, and passes the current orders to the adapter.
			IsListViewEmpty(true);
 		}
	}
	
	/**
	 * A failed request leaves the orders list as it is. The no-network view appears only if that
	 * list is empty.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String urlRequested) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		IsListViewEmpty(false);
	}
	
	/**
	 * 请求完成后判断是否有数据显示
	 */
	public void IsListViewEmpty(boolean bNetWorkEnable) {
		// When there are rows, the adapter is given the orders list. When there are none, the flag
		// chooses the message: true shows the search or no-orders text based on searchMode, and
		// false shows the no-network view.
		if (orders.size() > 0) {
			listView.setVisibility(ViewGroup.VISIBLE);
			emptyView.setVisibility(ViewGroup.GONE);
			orderAdapter.setCount(orders);
		} else {
			listView.setVisibility(ViewGroup.GONE);
			emptyView.setVisibility(ViewGroup.VISIBLE);
			if(bNetWorkEnable) {
				if(searchMode==1) {
					emptyView.setEmptyContentShow(homeActivity.getResources().getString(R.string.mallSearchContentIsEmpty));
				}else {
					emptyView.setEmptyContentShow(homeActivity.getResources().getString(R.string.order_no_list));
				}
				searchMode = 0;
			}else {
				emptyView.setNotNetShow();
			}
		}
	}
	
	/**
	 * 取消对话框
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 到订单详情界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past orders.size() are ignored, so a click outside the data rows opens
		// nothing.
		if (position < orders.size()) {
			Bundle args1 = new Bundle();
			args1.putSerializable("id", orders.get(position).getId());
			OrderManageDetailFragment fragment = new OrderManageDetailFragment();
			fragment.setArguments(args1);
			navigationFragment.pushNext(fragment, true);
		}
	}
	
	/**
	 *  加载更多消息通知
	 */
	@Override
	public void onLoadMore() {
		// Once the last page has been reached, a load-more gesture sends no request.
		if (!isLastPage) {
			loadOrders(currentPage + 1);
		}
	}
	
	/**
	 * A pull-refresh keeps the current tab and searchKey and reloads from page 1.
	 */
	@Override
	public void onRefresh() {
		loadOrders(1);
	}
	
	/**
	 * 订单切换列表
	 */
	public void SelectTab() {
		// Exactly one tab gets the filled "on" background and white text; the rest get the plain
		// background and black text.
		for (int i = 0; i < tabViews.size(); i++) {
			TextView tabview = tabViews.get(i);
			if (selectedTab == i) {
				orderType = tabTypes.get(i);
				tabview.setBackgroundResource(R.drawable.bg_bg_segmentcontrolbtn_filled_on);
				tabview.setTextColor(homeActivity.getResources().getColor(cn.tormerio.base.R.color.white));
			}else {
				tabview.setBackgroundResource(R.drawable.bg_bg_segmentcontrolbtn_filled);
				tabview.setTextColor(homeActivity.getResources().getColor(cn.tormerio.base.R.color.black));
			}
		}
	}
	
	/**
	 * 切换标签（0,待付款。1，待处理。2，已完成  3，已取消）
	 */
	public void OnClickTab(int i) {
		// Clears the keyword before the new tab is styled. An index outside 0 to 3 only clears the
		// keyword.
		searchKey = "";
		switch (i) {
		case 0:
			selectedTab = 0;
			SelectTab();
			break;
		case 1:
			selectedTab = 1;
			SelectTab();
			break;
		case 2:
			selectedTab = 2;
			SelectTab();
			break;
		case 3:
			selectedTab = 3;
			SelectTab();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Opens the help detail for the help entry at index i, passing that entry's id.
	 */
	public void ToOrderHelpDetail(int i){
		NewMemberHelpDetailFragment fragment = new NewMemberHelpDetailFragment();
		Bundle arguments = new Bundle();
		arguments.putSerializable("id", orderHelpBeans.get(i).getId());
		fragment.setArguments(arguments);
		navigationFragment.pushNext(fragment, true);
		// The title is set after pushNext, on the fragmentInfo of the fragment that was pushed.
		fragment.fragmentInfo.setTitle(homeActivity.getResources().getString(R.string.set_newmember_help));
	}
	
}
