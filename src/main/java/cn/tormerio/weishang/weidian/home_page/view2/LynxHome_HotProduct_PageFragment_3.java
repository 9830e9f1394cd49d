/*
 * Lists recommended products in a paged grid: pull-down reloads page 1 and pull-up fetches the
 * next page. loadPage posts the query with the page number and remembers the URL in requestUrl.
 * httpRequestDidFinish turns the reply into productList, empties products for page 1, adds the
 * page's items and pushes the full list to the adapter. onResume shows the cached list again
 * unless skipReload or AppConfig.needRefresh asks for a fresh page 1. A receiver for two local
 * broadcast actions lives from onCreate to onDestroy, and item taps open a detail fragment keyed
 * by product Id.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.R;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProductListBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_PageListView2Adapter;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class LynxHome_HotProduct_PageFragment_3 extends AppsRootFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener,
		LoadingCancelListener, PullToRefreshBase.OnRefreshListener2<GridView> {

	/**
	 * 上下文对象
	 */
	private Home_PageFragmentActivity homeActivity;
	/**
	 * Base address from AppsDataInfo; each request appends the product-page action to it.
	 */
	private String serverUrl;
	/**
	 * Built lazily by loadPage and shared by every request after that.
	 */
	private HttpRequest httpRequest;
	private LoadingDialog loadingDialog;
	private GridView gridView;
	private PullToRefreshGridView pullToRefreshView;
	/**
	 * All items received so far, across pages; grid positions in onItemClick index directly into
	 * it.
	 */
	private List<WShopNameListBean> products;
	private Product_PageListView2Adapter adapter;
	/**
	 * Starts at 0 and then holds the page the server last reported; pull-up requests the following
	 * page.
	 */
	private int currentPage = 0;
	/**
	 * Remembered URL of the latest request; replies are processed only when their url is this
	 * exact String object, since == compares references.
	 */
	private String requestUrl;
	/**
	 * The most recent parsed reply; its count is the total that pull-up checks to detect the last
	 * page.
	 */
	private WProductListBean productList;
	private AppsEmptyView emptyView;

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;

	ImageView topButton;
	/**
	 * Comes from the "bigCatgory" argument; a non-empty value makes onResume use the title "更多".
	 */
	private String bigCategory = "";
	private String smallCategory = "";
	private String sortName = "recommondIndexDate";
	private String sortType = "desc";

	/**
	 * Package-private; when set, onResume fetches page 1 instead of reusing the list and then
	 * clears the flag.
	 */
	boolean skipReload = false;

	/**
	 * Nothing is read when the server count is -1.
	 */
	private void updateCount() {
		if (productList != null && productList.getCount() != -1) {
			int countMin = products.size();
			int countMax = productList.getCount();
		}
	}

	/**
	 * 请求指定页的推荐商品
	 * 
	 * @param index 页码
	 */
	void loadPage(int index) {
		// The request object is made on first use only.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(homeActivity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		map.put("branchInfoId", AppHelper.getWSBrandInfoId(homeActivity));
		// The page goes out as a string, e.g. 2 becomes "2"; empty category strings are still
		// included as empty values.
		map.put("current", index + "");
		map.put("bigCategory", bigCategory);
		map.put("status", "1");
		map.put("isMall", "1");
		map.put("smallCategory", smallCategory);
		map.put("sortType", sortType);
		map.put("sortName", sortName);
		map.put("isrecommendIndex", "true");

		StringBuffer sb = new StringBuffer();
		sb.append(serverUrl).append(
				"/EPlus/product_getProxyProductByPage.action");
		requestUrl = sb.toString();
		// Guards a call made before onCreate has built the dialog.
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(homeActivity,
					R.string.str_loading));
		}
		// Passing this as the listener routes the reply to httpRequestDidFinish or
		// httpRequestDidFail.
		httpRequest.post(this, requestUrl, map);
	}

	/**
	 * Only the empty view toggles; it appears when products is empty, and the grid stays visible
	 * either way.
	 */
	private void updateEmptyView() {
		if (products.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyContentShow();
			gridView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// After a failure the list and currentPage are unchanged, so pulling up again retries the
		// same page.
		onCancelLoadingDialog();
		pullToRefreshView.onRefreshComplete();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String responseString) {

		// Ends the pull state before the empty-reply check, so the indicator resets even on an
		// early return.
		pullToRefreshView.onRefreshComplete();
		if (TextUtils.isEmpty(responseString)) {
			return;
		}
		if (url == requestUrl) {
			responseString = AppHelper.subStringToString(responseString);
			// A parse exception is only printed, leaving the previous productList in place for the
			// code below.
			try {
				productList = JSON.parseObject(responseString,
						WProductListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (productList != null) {
				currentPage = productList.getCurrent();
				// A page-1 reply replaces the list. For example, 60 items from three pages become
				// just the new page's items.
				if (currentPage == 1) {
					products.clear();
				}
				if (productList != null && productList.getPageList() != null
						&& productList.getPageList().size() > 0) {
					products.addAll(productList.getPageList());
				}
				// The adapter receives the entire accumulated list each time.
				adapter.setCount(products);

				updateCount();
			}

			updateEmptyView();
			onCancelLoadingDialog();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// The top button jumps the grid to position 0.
		switch (v.getId()) {
		case R.id.btn_top:
			try {
				gridView.setSelection(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires a Home_PageFragmentActivity host with a Home_PageLayoutHomeFragmentActivity
		// parent; any other host makes these casts throw.
		homeActivity = (Home_PageFragmentActivity) getActivity();

		tab_index = ((Home_PageLayoutHomeFragmentActivity) homeActivity
				.getParent()).getCurrentIndex();

		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(homeActivity);
		serverUrl = appsDataInfo.getServer();
		loadingDialog = new LoadingDialog(homeActivity, R.style.LoadingDialog, this);
		products = new ArrayList<WShopNameListBean>();
		broadcastManager = LocalBroadcastManager.getInstance(homeActivity);
		IntentFilter intentFilter = new IntentFilter();
		// Both actions are received only through the app-local broadcast manager.
		intentFilter.addAction("LynxHome_HotProduct_PageFragment");
		intentFilter.addAction("LynxSeckillViewPageView_finished");
		receiver = new HotProductReceiver3(this);
		broadcastManager.registerReceiver(receiver, intentFilter);
		// A missing or empty "bigCatgory" argument gives "", which is then sent as the category.
		if (getArguments() != null
				&& !TextUtils.isEmpty(getArguments().getString("bigCatgory"))) {
			bigCategory = getArguments().getString("bigCatgory");
		} else {
			bigCategory = "";
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.lynx_home_hot_product_page_fragment_3, container, false);
		topButton = (ImageView) view.findViewById(R.id.btn_top);
		topButton.setOnClickListener(this);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyView);
		pullToRefreshView = (PullToRefreshGridView) view
				.findViewById(R.id.refresh_view);
		// Listeners and the adapter attach to the inner grid, while refresh callbacks attach to
		// the wrapper.
		gridView = pullToRefreshView.getRefreshableView();
		gridView.setBackgroundColor(homeActivity.getResources().getColor(
				R.color.data_statistics_fragment));
		pullToRefreshView.setOnRefreshListener(this);

		gridView.setOnItemClickListener(this);
		// Created without data; the first reply fills it through setCount.
		adapter = new Product_PageListView2Adapter(null, homeActivity);
		gridView.setAdapter(adapter);
		gridView.setSelector(R.color.lynx_home_hot_product_page_fragment);
		gridView.setOnScrollListener(new HotProductScrollListener3(this));

		// The right menu is hidden while this screen shows, and onDestroyView hides sub_menu_1
		// within it.
		homeActivity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onDestroy() {
		// Undoes the onCreate registration so broadcasts stop once the fragment is gone.
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		View layout = homeActivity.getRightMeunView();
		layout.findViewById(R.id.sub_menu_1).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		// The grid position is used as an index into products, which holds the same order as the
		// adapter.
		bundle.putSerializable("Id", products.get(position).getId());
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
	}

	@Override
	public void onLowMemory() {
	    AppLog.e("onLowMemory-----------", "低内存警告。。。。。。");
	    // Drops the shared ImageLoader's in-memory image cache.
	    ImageLoader.getInstance().clearMemoryCache();
		super.onLowMemory();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The pull indicator closes right away, and the loading dialog covers the wait.
		pullToRefreshView.onRefreshComplete();
		currentPage = 1;
		loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		pullToRefreshView.onRefreshComplete();
		// With no reply yet, the else branch asks for currentPage + 1, which is page 1 when
		// currentPage is still 0. With count 30 and 30 items loaded, the toast appears instead.
		if (productList != null && products.size() >= productList.getCount()) {
			Toast.makeText(homeActivity, "亲！已经是最后一页了", Toast.LENGTH_SHORT).show();
		} else {
			loadPage(currentPage + 1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(bigCategory)) {
			setTitle("更多");
		} else {
			setTitle("热门推荐");
		}
		setShowBottomTabbar(false);
		showNavigationBar(true);

		// Shows the loaded items again with no request unless a reload is flagged; since
		// onCreateView builds the adapter, setCount is the usual path.
		if (products != null && products.size() > 0 && !skipReload
				&& !AppConfig.needRefresh) {
			if (adapter == null) {
				adapter = new Product_PageListView2Adapter(
						productList.getPageList(), homeActivity);
				gridView.setAdapter(adapter);
			} else {
				adapter.setCount(products);
			}

			updateCount();
			updateEmptyView();
		} else {
			// With no items, or a reload flag, starts from page 1 and resets skipReload.
			loadPage(1);
			skipReload = false;
		}
	}
}
