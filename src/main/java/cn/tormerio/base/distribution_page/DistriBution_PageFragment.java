/*
 * Distribution home screen: a header with a banner pager and shortcut rows sits above a paginated
 * product list with pull-to-refresh and load-more. Page loads post to homeUrl through a
 * PageHttpCallback wrapper. The one-key proxy request posts with this fragment as listener, so
 * httpRequestDidFinish handles only that reply. ShowUI draws mainData either from the cached
 * product list or by merging a newly received page. A local broadcast receiver is registered in
 * onCreate and removed in onDestroy. onResume either redraws cached data or reloads page one,
 * depending on skipNextRefresh.
 */
package cn.tormerio.base.distribution_page;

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
import android.widget.LinearLayout;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution_adapter.DisTriBution_PageListViewAdapter;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsPdImagViewPager;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.DistributionMainBean;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.base.vo.ProductListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//分销版本----主页
@SuppressLint("ValidFragment")
public class DistriBution_PageFragment extends AppsNormalFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener,
		LoadMoreRefreshListener, ItemClickCallback {

	private AppsPdImagViewPager bannerPager;// ---  广告滚动栏

	private LinearLayout brokerageLayout;// 货源  广告下面的选项
	private LinearLayout shoppingLayout;// 认领
	private LinearLayout searchByTypeLayout;// 搜索
	private LinearLayout proxyAllLayout;// --一键代理所有商品

	AppsRefreshListView listView;
	private View headerView;// 包含广告和广告下面的几个选项

	Home_PageFragmentActivity activity;

	LoadingDialog loadingDialog;
	private HttpRequest httpRequest;// 获取广告和首页的商品列表数据

	/**
	 * Set from each received page in ShowUI; load-more asks for currentPage + 1.
	 */
	private int currentPage = 1;// 首页加载到哪一页

	/**
	 * Set when the loaded item count reaches the reply's total; it blocks onLoadMore and is
	 * reapplied when cached data is redrawn.
	 */
	private boolean lastPage = false;// 是否是最后一页
	private ArrayList<String> banners;// 广告栏显示的广告
	private ArrayList<ProductBean> products;// 列表的内容

	private DisTriBution_PageListViewAdapter productAdapter;// 商品适配器

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver refreshReceiver; // 接收广播

	/************* 一键代理所有商品的接口 *****************/
	String proxyUrl;// ---代理商品接口
	HttpRequest proxyHttpRequest;

	/**
	 * Data that ShowUI draws; nothing is redrawn while it is null.
	 */
	DistributionMainBean mainData;// ---商品的所有数据

	/**
	 * 加载首页下面列表内容
	 * 
	 * @param current
	 *            加载到第几页
	 */
	final void loadPage(int current) {

		// Page replies go to a PageHttpCallback wrapper rather than this fragment, so they never
		// reach httpRequestDidFinish here. homeUrl must already be built in onCreate.
		if (httpRequest == null)
			httpRequest = new HttpRequest(activity);// //连接网络的
		Map<String, String> params = new HashMap<String, String>();
		params.put("current", String.valueOf(current));
		params.put("jsoncallback", "appjsoncallback");
		params.put("memberId", AppHelper.getMemBerId(activity));
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity,
					R.string.common_load));
		httpRequest.post(new PageHttpCallback(
				DistriBution_PageFragment.this), homeUrl, params);
	}

	/**
	 * 下次显示时重新加载数据
	 */
	static boolean requestRefresh(DistriBution_PageFragment fragment) {
		// Setting skipNextRefresh true makes the next onResume reload page one instead of reusing
		// cached products. The method always returns true.
		fragment.skipNextRefresh = true;
		return true;
	}

	/**
	 * 一键代理所有商品
	 */
	static void proxyAllProducts(DistriBution_PageFragment fragment) {
		// Uses its own HttpRequest, separate from the page loader. The reply lands in
		// httpRequestDidFinish, where it is matched by reference against proxyUrl.
		if (fragment.proxyHttpRequest == null)
			fragment.proxyHttpRequest = new HttpRequest(fragment.activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(fragment.activity));
		fragment.proxyUrl = new StringBuffer()
				.append(AppsDataInfo.getInstance(fragment.activity).getServer())
				.append("/EPlus/product_oneKeyProxy.action").toString();
		if (fragment.loadingDialog != null)
			fragment.loadingDialog.show(ResourceUtils.getString(
					fragment.activity, R.string.common_wait));
		fragment.proxyHttpRequest.post(fragment, fragment.proxyUrl, params);
	}

	/**
	 * 重新加载第一页
	 */
	static void reloadFirstPage(DistriBution_PageFragment fragment) {
		fragment.loadPage(1);
	}

	private String homeUrl;// 获取界面所需数据的接口
	private String serverUrl;

	/**
	 * 显示界面
	 * 
	 * @param useOld
	 *            是否直接显示已加载的商品
	 */
	public void ShowUI(boolean useOld) {
		if (mainData != null) {
			// The banner list is cleared and refilled from homePageList on each call. The pager
			// gets a separate list with the same items, which is empty when the data has no
			// banners.
			banners.clear();
			List<String> bannerDatas = new ArrayList<String>();
			if (mainData.getHomePageList() != null
					&& mainData.getHomePageList().size() > 0) {
				banners.addAll(mainData.getHomePageList());
				for (int i = 0; i < mainData.getHomePageList().size(); i++) {// --广告
					bannerDatas.add(mainData.getHomePageList().get(i));
				}
			}
			bannerPager.setDatas(bannerDatas);

			/*** 加载商品或者 商品类型 的列表 **/
			if (useOld) {

				// Cached mode redraws the existing products and restores the last-page flag
				// without touching currentPage.
				if (products.size() > 0) {
					productAdapter.setCount(products);
					if (lastPage) {
						listView.setIsLastPage(true);
					}
					listView.IsFooterViewHide(false);// 显示foot
				} else {// --没有数据的话隐藏底部
					listView.IsFooterViewHide(true);// 隐藏foot
				}

			} else {
				ProductListBean productListBean = mainData.getProductList();// --------------------------------列表的内容
				if (productListBean != null) {
					// The page number comes from the reply itself. Page 1 clears the list, so a
					// pull refresh replaces old items instead of appending to them.
					currentPage = productListBean.getCurrent();
					if (currentPage == 1) {
						products.clear();
						productAdapter.notifyDataSetChanged();
					}
					if (productListBean != null
							&& productListBean.getPageList() != null
							&& productListBean.getPageList().size() > 0) {
						products.addAll(productListBean.getPageList());
					}
					productAdapter.setCount(products);
					// The last page is reached once the loaded count reaches the total. For
					// example, with a total of 25 and 10 per page, pages 1 and 2 give 20 < 25, so
					// load-more stays on; page 3 gives 25 >= 25 and stops it.
					if (products.size() >= productListBean.getCount()) {
						lastPage = true;
						listView.setIsLastPage(true);
					} else {
						lastPage = false;
						listView.setIsLastPage(false);
						listView.setPullLoadEnable(true);
					}
				}
				// The footer shows only when there is at least one product.
				if (products.size() > 0) {
					listView.IsFooterViewHide(false);// 显示foot
				} else {// --没有数据的话隐藏底部
					listView.IsFooterViewHide(true);// 隐藏foot
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String urlString) {
		// Both list spinners stop whatever request failed, because page loads and the proxy
		// request share this listener path.
		listView.stopLoadMore();// 结束加载更多
		listView.stopRefresh();// 结束刷新
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String urlString,
			String result) {

		listView.stopLoadMore();// 结束加载更多
		listView.stopRefresh();// 结束刷新
		if (!TextUtils.isEmpty(result)) {
			// A code of "1" shows a success dialog whose callback holds the fragment. Any other
			// code, or an unparseable reply, is silently ignored.
			if (urlString == proxyUrl) {// /////代理商品
				JSONObject jsonObject = AppHelper
						.subStringToJSONObject(result);
				if (jsonObject != null) {
					try {
						// 取出code，code == 1为成功
						if (jsonObject.has("code")
								&& !TextUtils.isEmpty(jsonObject
										.getString("code"))
								&& jsonObject.getString("code").trim()
										.equals("1")) {

							AppHelper.showDialog(activity, "你已成功代理全部商品",
									new PageReloadCallback(this));

						}
					} catch (Exception e) {
						// 异常处理代码
						e.printStackTrace();
					}
				}
			}

			// Runs only for non-empty replies; an empty result leaves the loading dialog open.
			onCancelLoadingDialog();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.proxyAllLayout:// ----一键代理所有商品
			
			// The proxy request is only sent after the user confirms, through a callback that
			// receives the fragment.
			AppHelper.showDialogSure(activity,
					"确定代理所有商品？", new PageRefreshCallback(this));
			break;

		case R.id.brokerageLayout:// ----点击货源

			DistriBution_BrokerageFragment brokerageFragment = new DistriBution_BrokerageFragment();
			// Each tap pushes a new instance onto the navigation stack.
			navigationFragment.pushNext(brokerageFragment, true);
			break;

		case R.id.searchByTypeLayout:// ----点击搜索，类型
			DistriBution_SearChByTypeFragment searChByTypeFragment = new DistriBution_SearChByTypeFragment();
			navigationFragment.pushNext(searChByTypeFragment, true);
			break;

		case R.id.shoppingLayout:// ----点击认领
			DistriBution_ShoppingFragment shoppingFragment = new DistriBution_ShoppingFragment();
			navigationFragment.pushNext(shoppingFragment, true);
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// Built once here because loadPage reads homeUrl directly.
		homeUrl = serverUrl + "/EPlus/branch_distributeIndex.action";

		loadingDialog = new LoadingDialog(activity,
				R.style.login_dialog_forloading, this);
		banners = new ArrayList<String>();
		products = new ArrayList<ProductBean>();
		// The adapter wraps the same products list that ShowUI mutates, then refreshes through
		// setCount.
		productAdapter = new DisTriBution_PageListViewAdapter(products, activity);

		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("DistriBution_PageFragment");
		refreshReceiver = new PageFragmentReceiver(this);
		// Listens for the DistriBution_PageFragment action for the fragment's whole lifetime;
		// onDestroy unregisters it.
		broadcastManager.registerReceiver(refreshReceiver, filter);// 注册广播
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.distri_tab_page, container, false);

		listView = (AppsRefreshListView) view.findViewById(R.id.listView);

		/********* 拉动加载和加载更多（这时会有FOOTVIEW显示或隐藏） *********/
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		listView.setOnItemClickListener(this);

		/*** 下面是广告，广告下方的几个点击 ***/

		headerView = LayoutInflater.from(activity).inflate(
				R.layout.distri_tab_page_header_item, null);

		brokerageLayout = (LinearLayout) headerView
				.findViewById(R.id.brokerageLayout);// 货源
		proxyAllLayout= (LinearLayout) headerView
				.findViewById(R.id.proxyAllLayout);// 代理
		searchByTypeLayout = (LinearLayout) headerView
				.findViewById(R.id.searchByTypeLayout);// 搜索
		shoppingLayout = (LinearLayout) headerView
				.findViewById(R.id.shoppingLayout);// 认领

		bannerPager = (AppsPdImagViewPager) headerView.findViewById(R.id.type);// ---广告
		bannerPager.configHW(304, 120);// ----负责广告显示的布局的宽高比例

		// The header is added before setAdapter, which older Android ListView versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(productAdapter);

		/*********** 添加点击监听 ***************/
		brokerageLayout.setOnClickListener(this);
		proxyAllLayout.setOnClickListener(this);
		searchByTypeLayout.setOnClickListener(this);
		shoppingLayout.setOnClickListener(this);

		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onDestroy() {
		broadcastManager.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	// Listview的点击监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header, so position p maps to products[p - 1]. For example, tapping
		// the first product (position 1) opens products[0].
		if (position > 0) {
			ProductDetailConnFragment fragment = new ProductDetailConnFragment();
			Bundle bundle = new Bundle();

			bundle.putSerializable("bean", products.get(position - 1));// 跳转到商品细节页面
			bundle.putString("type", "DistriBution_PageFragment");

			fragment.setArguments(bundle);
			navigationFragment.pushNext(fragment, true);
		}

	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// On the last page, load-more requests are skipped.
		if (!lastPage) {
			loadPage(currentPage + 1);
		}
	}

	// 下拉后刷新
	@Override
	public void onRefresh() {
		loadPage(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(activity.getResources().getString(
				R.string.tab_distribution_page));
		showNavigationBar(true);

		// Cached products are redrawn unless a refresh was requested or nothing is loaded yet.
		// Otherwise page one is reloaded and the request flag is cleared.
		if (products.size() > 0 && !skipNextRefresh) {// ---之前已经加载过数据
			ShowUI(true);
		} else {// 第一次显示这个界面的时候
			onRefresh();
			skipNextRefresh = false;
		}
	}

	/**
	 * Read and cleared by onResume; requestRefresh sets it to force a reload.
	 */
	boolean skipNextRefresh = false;
}
