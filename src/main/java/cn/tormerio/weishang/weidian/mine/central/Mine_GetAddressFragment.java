/*
 * Shows the member's delivery addresses in a paged pull-to-refresh list and offers adding,
 * editing, deleting and setting a default address. loadAddressList posts a page request with this
 * fragment as listener; httpRequestDidFinish parses the reply into GetAddressInfo, clears
 * arrayList on page 1 or appends to it otherwise, hands it to the adapter and switches between the
 * list and the empty container. Delete and set-default requests report to separate callback
 * objects built with this fragment, and the static helpers deleteAddress, reloadFirstPage and
 * resetCurrentPosition act on a given fragment's fields. onCreate must run before onCreateView,
 * which uses the adapter, client and dialog built there.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AddressInfo;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.GetAddressInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import cn.tormerio.weishang.R;

public class Mine_GetAddressFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener,
		LoadMoreRefreshListener, ItemClickCallback, AddressActionListener {
	AppsRefreshListView listView;
	private LinearLayout addressContainer;
	private LinearLayout emptyContainer;
	private TextView emptyAddButton;
	private String addressListUrl;
	private RelativeLayout.LayoutParams layoutParams;
	AppsFragmentActivity parentActivity;
	private RelativeLayout navigationView;
	private View addressBarView;
	private Mine_GetAddressAdapter addressAdapter;
	private TextView addButton;
	String serverUrl;
	LoadingDialog loadingDialog;
	GetAddressInfo addressInfoPage;
	/**
	 * Items of the most recent reply only, before they are merged into arrayList.
	 */
	ArrayList<AddressInfo> pageList;
	/**
	 * Accumulated addresses of all loaded pages; the adapter holds this same instance, so row
	 * positions index it directly.
	 */
	ArrayList<AddressInfo> arrayList;
	private TextView addText;
	private String defaultUrl;
	String deleteUrl;
	Home_PageFragmentActivity fragmentActivity;
	/**
	 * One-based page number sent as current. onLoadMore increments it and a failed request steps
	 * it back.
	 */
	int currentPage = 1;
	private boolean hasLastPage = false;
	private int position = 0;
	private boolean isDefaultFlag = false;
	AddressInfo addressInfo;

	@Override
	public void getAddressView(int position) {
		currentPosition = position;
		if (isDefaultFlag) {

		}
		addButton.setVisibility(View.GONE);

	}

	@Override
	public void change(int position) {
		Mine_ChangeAddressFragment addAddressFragment = new Mine_ChangeAddressFragment();
		// The position indexes arrayList, which matches the adapter rows because both hold the
		// same list.
		addressInfo = arrayList.get(position);
		Bundle builder = new Bundle();
		// The chosen record goes to the edit screen under the key mAddressInfo; putSerializable
		// requires AddressInfo to be Serializable.
		builder.putSerializable("mAddressInfo", addressInfo);
		addAddressFragment.setArguments(builder);
		this.navigationFragment.pushNext(addAddressFragment, true);
	}

	/**
	 * Index into arrayList whose id setDefaultAddress sends; savaAddress and getAddressView set
	 * it.
	 */
	int currentPosition;
	HttpRequest httpClient;

	@Override
	public void savaAddress(int position, boolean isDefaultFlag) {
		this.isDefaultFlag = isDefaultFlag;
		this.currentPosition = position;
		// Only a true flag sends a request; false just records the flag and position.
		if (isDefaultFlag) {
			setDefaultAddress();
		}

	}

	private void setDefaultAddress() {
		// The server base is read again on each call and suffixed with /EPlus, so a changed server
		// setting applies to the next request.
		serverUrl = AppsDataInfo.getInstance(fragmentActivity).getServer()
				+ "/EPlus";
		defaultUrl = serverUrl + "/member_setDefaultCustomerAddress.action";
		String memberId = AppHelper.getWSMemBerId(fragmentActivity);
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("memberId", memberId);
		// currentPosition must be a valid index into arrayList; with an empty list this get throws
		// IndexOutOfBoundsException.
		parameter.put("id", arrayList.get(currentPosition).getId());
		parameter.put("jsoncallback", "Appjsoncallback");
		if (null != loadingDialog) {
			loadingDialog.show(fragmentActivity.getResources().getString(
					R.string.loading_hint));
		}
		// The reply goes to a GetAddressSaveHttpCallback, not to httpRequestDidFinish, so the list
		// parsing below does not run for it.
		httpClient.post(new GetAddressSaveHttpCallback(this), defaultUrl,
				parameter);
	}

	/** 删除指定位置的收货地址 */
	static void deleteAddress(Mine_GetAddressFragment fragment, int position) {
		// Static and package-visible, it works on whichever fragment is passed in and reads that
		// fragment's fragmentActivity, arrayList and httpClient, so its onCreate must already have
		// run.
		fragment.serverUrl = AppsDataInfo.getInstance(
				fragment.fragmentActivity).getServer()
				+ "/EPlus";
		fragment.deleteUrl = fragment.serverUrl
				+ "/member_deleteCustomerAddress.action";
		Map<String, String> parameter = new HashMap<String, String>();
		// Only the address id is sent here, without the memberId that the list and default
		// requests include.
		parameter.put("id", fragment.arrayList.get(position).getId());
		parameter.put("jsoncallback", "Appjsoncallback");
		if (null != fragment.loadingDialog) {
			fragment.loadingDialog.show(fragment.fragmentActivity
					.getResources().getString(R.string.loading_hint));
		}
		fragment.httpClient.post(new GetAddressDeleteHttpCallback(fragment),
				fragment.deleteUrl, parameter);
	}

	/** 重新加载第一页 */
	static void reloadFirstPage(Mine_GetAddressFragment fragment) {
		// Resetting the page first makes httpRequestDidFinish see page 1 and clear arrayList
		// instead of appending to it.
		fragment.currentPage = 1;
		fragment.loadAddressList(1);
	}

	/** 将当前选中位置重置为 0 */
	static int resetCurrentPosition(Mine_GetAddressFragment fragment) {
		fragment.currentPosition = 0;
		return 0;
	}

	/**
	 * 删除
	 * */
	@Override
	public void delete(final int position) {
		// delete itself sends no request; the confirm dialog's listener receives the dialog and
		// the row position.
		ButtonsDialog dialog = new ButtonsDialog(fragmentActivity, 2);
		dialog.show();
		dialog.setDialogMessage("是否确认删除");
		dialog.setDialogLeftButText("确定");
		dialog.setDialogRightButText("取消");
		dialog.setDialogBtClickinterfaceListen(new GetAddressDeleteDialogListener(
				this, dialog, position));
	}

	public void onClick(View v) {
		// The navigation add link and the empty-state button both open a new add-address screen,
		// and the save button sends the set-default request for currentPosition.
		switch (v.getId()) {
		case R.id.create_navigation_right_view:
			Mine_AddGetAddressFragment addAddressFragment = new Mine_AddGetAddressFragment();
			this.navigationFragment.pushNext(addAddressFragment, true);
			break;
		case R.id.mine_get_address_empty_add:
			Mine_AddGetAddressFragment addressFragment = new Mine_AddGetAddressFragment();
			this.navigationFragment.pushNext(addressFragment, true);
			break;
		case R.id.get_address_save:
			setDefaultAddress();
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires a Home_PageFragmentActivity host; any other activity throws
		// ClassCastException.
		fragmentActivity = (Home_PageFragmentActivity) getActivity();
		httpClient = new HttpRequest(fragmentActivity);
		pageList = new ArrayList<AddressInfo>();
		arrayList = new ArrayList<AddressInfo>();
		loadingDialog = new LoadingDialog(fragmentActivity, R.style.dialog,
				this);
		// The adapter gets the same arrayList instance that replies later fill, keeping list and
		// adapter indices in step.
		addressAdapter = new Mine_GetAddressAdapter(arrayList, fragmentActivity);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mine_get_address, container,
				false);
		addText = (TextView) rootView
				.findViewById(R.id.create_navigation_right_view);
		listView = (AppsRefreshListView) rootView
				.findViewById(R.id.address_listview_rl);
		View view = LayoutInflater.from(fragmentActivity).inflate(
				R.layout.add_button, null);
		listView.addFooterView(view);
		addressContainer = (LinearLayout) rootView
				.findViewById(R.id.mine_get_address_list);
		emptyContainer = (LinearLayout) rootView
				.findViewById(R.id.mine_get_address_empty);
		emptyAddButton = (TextView) rootView
				.findViewById(R.id.mine_get_address_empty_add);
		// This replaces the root-view lookup with the footer's view of the same id, so the click
		// listener set later goes to the footer's add link.
		addText = (TextView) view
				.findViewById(R.id.create_navigation_right_view);
		listView.setAdapter(addressAdapter);
		// -1 is MATCH_PARENT, so the save bar fills the navigation view in both directions.
		layoutParams = new RelativeLayout.LayoutParams(-1, -1);
		parentActivity = (AppsFragmentActivity) getActivity();
		navigationView = (RelativeLayout) parentActivity
				.appsFragmentGetNavigationView();
		addressBarView = LayoutInflater.from(fragmentActivity).inflate(
				R.layout.get_address_save, null);
		// The bar joins the host's shared navigation view, so onDestroyView must remove it or it
		// stays on later screens.
		navigationView.addView(addressBarView, layoutParams);
		addButton = (TextView) addressBarView
				.findViewById(R.id.get_address_save);
		addButton.setOnClickListener(this);
		// The list stays hidden until the first reply shows either it or the empty container.
		addressContainer.setVisibility(View.INVISIBLE);
		listView.setRefreshListViewListener(this);
		addText.setOnClickListener(this);
		addressAdapter.setAppChangeDeleteListener(this);
		emptyAddButton.setOnClickListener(this);
		fragmentActivity.getRightMeunView().setVisibility(View.INVISIBLE);
		return rootView;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onDestroyView() {
		super.onDestroyView();
		navigationView.removeView(addressBarView);
		setShowBottomTabbar(true);

	}

	/** 加载更多 */
	@Override
	public void onLoadMore() {
		// The page is advanced before loading; httpRequestDidFail steps it back so the next
		// load-more asks for the same page.
		currentPage++;
		loadAddressList(currentPage);
	}

	/** 刷新头部 */
	@Override
	public void onRefresh() {
		currentPage = 1;
		loadAddressList(currentPage);

	}

	public void onResume() {
		// Every resume hides the tab bar and reloads page 1, so returning from the add or edit
		// screens shows current data.
		setShowBottomTabbar(false);
		super.onResume();
		navigationFragment.setTitle("收货地址");
		currentPage = 1;
		loadAddressList(currentPage);
		if (isDefaultFlag) {

		}
		addButton.setVisibility(View.GONE);
	}

	final void loadAddressList(int pageNo) {
		String memberId = AppHelper.getWSMemBerId(fragmentActivity);
		serverUrl = AppsDataInfo.getInstance(fragmentActivity).getServer()
				+ "/EPlus";
		addressListUrl = serverUrl + "/member_getCustomerAddressList.action";
		if (null == httpClient) {
			httpClient = new HttpRequest(fragmentActivity);
		}
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("memberId", memberId);
		parameter.put("current", String.valueOf(pageNo));
		parameter.put("jsoncallback", "Appjsoncallback");
		if (null != loadingDialog) {
			loadingDialog.show(ResourceUtils.getString(fragmentActivity,
					R.string.loading_hint));
		}
		// Replies arrive at this fragment's httpRequestDidFinish or httpRequestDidFail.
		httpClient.post(this, addressListUrl, parameter);
	}

	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// Only load-more pages are rolled back. Example: loading page 3 fails and currentPage goes
		// from 3 back to 2, while a failed page 1 stays 1.
		if (currentPage > 1) {
			currentPage--;
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String result) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// A null or empty reply only stops the loading indicators and leaves the list as it was.
		if (result != null && !result.equals("")) {
			addressInfoPage = JSON.parseObject(
					AppHelper.subStringToString(result), GetAddressInfo.class);
			pageList = addressInfoPage.getPageList();
			if (currentPage == 1) {
				arrayList.clear();
			}
			if (pageList != null) {
				arrayList.addAll(pageList);
				addressAdapter.setData(arrayList, fragmentActivity);
				// The default mark returns to the first row after each successful page.
				addressAdapter.setDefultPosition(0);
			}
			if (arrayList.size() > 0) {
				addressContainer.setVisibility(View.VISIBLE);
				emptyContainer.setVisibility(View.GONE);
				// Last page once the accumulated count reaches the server's total: 10 loaded of a
				// count of 10 marks the last page, while 10 of 25 keeps load-more enabled.
				if (arrayList.size() >= addressInfoPage.getCount()) {// 最后一页
					hasLastPage = true;
					listView.setIsLastPage(true);
				} else {
					hasLastPage = false;
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);
				}
			} else {
				// An empty result shows the empty container with its add button.
				addressContainer.setVisibility(View.GONE);
				emptyContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
