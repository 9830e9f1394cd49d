/*
 * Shows a paged grid of mall products fetched from the server, with sales, read-count and price
 * sort buttons, a two-level category popup, pull-to-refresh paging and a keyword search.
 * Categories are requested first, and their response picks a big category (the first one, or the
 * one named by AppConfig.jumpCategory) and then requests product page 1. Each product response is
 * merged into the products list that the grid adapter shows. The filter and sort choices live in
 * shared fields (category codes and indices, sortName, sortOrder, sortType) that every product
 * request reads, so they must be updated before loadProducts is called. onResume also applies a
 * selection saved under the "categorySelect" config and honours reset flags, which lets other
 * screens steer this page.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.R;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.distribution_adapter.SearchTypeAdapter;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsSearchTypeBean;
import cn.tormerio.base.vo.ws.WProductListBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for button clicks, grid item clicks, pull-to-refresh,
 * loading-dialog cancel and HTTP callbacks, so every response comes back to httpRequestDidFinish
 * or httpRequestDidFail on this instance.
 */
@SuppressLint("ValidFragment")
public class Product_PageFragment extends AppsRootFragment implements View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener, LoadingCancelListener, PullToRefreshBase.OnRefreshListener2 {

	/**
	 * activity
	 */
	Home_PageFragmentActivity activity;

	/**
	 * 服务器地址
	 */
	private String serverUrl;

	/**
	 * HTTP REQUEST
	 */
	private HttpRequest httpRequest;

	/**
	 * 显示LoadingDialog
	 */
	private LoadingDialog loadingDialog;

	/**
	 * 列表数据
	 */
	private List<WShopNameListBean> products;

	/**
	 * 网上获取的列表
	 */
	private WProductListBean productList;

	/**
	 * Local broadcast plumbing for the four actions listed in onCreate; the receiver is registered
	 * in onCreate and must stay registered until onDestroy removes it, or it would outlive the
	 * fragment.
	 */
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	
	// 搜索框
	private ImageView searchButton;
	/**
	 * Read in the search-button case as the keyword, and its window token is used in onDestroyView
	 * to hide the keyboard.
	 */
	private TextView searchEditText;

	/**
	 * gridView
	 */
	private GridView gridView;

	/**
	 * Adapter
	 */
	private Product_PageListViewAdapter listAdapter;

	/**
	 * 销量排序方向（1升序，2降序）
	 */
	private int salesSortOrder = 2;

	/**
	 * 阅读量排序方向（1升序，2降序）
	 */
	private int readSortOrder = 2;

	/**
	 * 价格排序方向（1升序，2降序）
	 */
	private int priceSortOrder = 2;

	/**
	 * 当前是第几页数据
	 */
	private int currentPage = 0;

	/**
	 * 当前的排序方式
	 */
	private int sortType = 0;

	/**
	 * Wraps gridView; every HTTP callback calls onRefreshComplete on it, so the pull indicator
	 * stops whether a request succeeds or fails.
	 */
	private PullToRefreshGridView refreshGridView;

	/**
	 * Both URLs are rebuilt as new String objects before each request, and httpRequestDidFinish
	 * tells the two responses apart by comparing against these fields with ==, which checks
	 * references, not content.
	 */
	private String productListUrl;
	private String categoryUrl;

	private LinearLayout searchOpenButton;
	/**
	 * The three sort buttons and the category toggle all route through onClick; the sort ones call
	 * updateSortColors before changing sortType.
	 */
	private LinearLayout salesSortButton, readSortButton, categoryToggleButton, priceSortButton;

	// 空数据显示组件
	private AppsEmptyView emptyView;

	/**
	 * Text and arrow views recoloured by updateSortColors and by the restyling block at the end of
	 * onResume; the active sort gets red text and a "check" arrow, the others black text and an
	 * "uncheck" arrow.
	 */
	private TextView salesSortText, readSortText, priceSortText;
	TextView categoryText;
	private ImageView salesSortArrow, readSortArrow;
	ImageView categoryArrow;
	private ImageView priceSortArrow;

	// 返回顶部按钮
	ImageView backButton;

	// 重置按钮
	private LinearLayout resetButton;
	// 全部
	TextView allCategoryText;
	/**
	 * Parsed from the category response; each non-null sub list gets a "全部" entry inserted at
	 * index 0, so small-list position 0 always means the whole big category.
	 */
	List<AppsSearchTypeBean> categories;

	/**
	 * bigCategoryAdapter lists the top-level categories, and smallCategoryAdapter lists the sub
	 * list of whichever big category is selected.
	 */
	SearchTypeAdapter bigCategoryAdapter;
	SearchTypeAdapter smallCategoryAdapter;
	// 选中的分类索引
	int selectedCategoryIndex;
	/**
	 * Built once in onCreate, sized to the full screen and dismissed in onDestroyView so it does
	 * not stay on screen after the view is gone.
	 */
	PopupWindow categoryPopup;
	/**
	 * Positions into categories and into the selected category's sub list; they are restored from
	 * the "categorySelect" config in onResume and used to index categories, so they must stay
	 * within those lists' sizes.
	 */
	int bigCategoryIndex = 0;
	int smallCategoryIndex = 0;
	/**
	 * Sent as the bigCategory and smallCategory request parameters; an empty string means no
	 * category filter, and refreshEmptyState then shows the plain "分类" label.
	 */
	String bigCategoryCode = "", smallCategoryCode = "";

	/**
	 * Only sent by the search-button request.
	 */
	private String searchKey = "";

	// 排序字段
	private String sortName = "sellCount";
	// 排序方法
	private String sortOrder = "desc";

	/**
	 * Filled from the "categorySelect" config in onResume; categorySelected holds the string
	 * "true" or "false" and is compared with equals, so it must be read before any response
	 * handler uses it.
	 */
	String bigCategoryName, smallCategoryName, categorySelected;
	
	
	/**
	 * 是否需要重置筛选条件
	 */
	boolean isReload = false;
	/**
	 * When false, opening the popup re-syncs both lists to the current filter; while true the
	 * lists are left as they are.
	 */
	boolean categoryOpen = true;
	/**
	 * When true, the next onResume re-requests categories; every path that reloads them clears it
	 * again.
	 */
	boolean isChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both casts assume this fragment lives in a Home_PageFragmentActivity hosted inside a
		// Home_PageLayoutHomeFragmentActivity; any other host throws ClassCastException here.
		activity = (Home_PageFragmentActivity) getActivity();
		// 获取Home_PageLayoutHomeFragmentActivity的实例化对象，并调用getCurrentIndex方法得到应用首页Tab索引
		tab_index = ((Home_PageLayoutHomeFragmentActivity) activity.getParent()).getCurrentIndex();

		// 获取服务器地址
		serverUrl = AppsDataInfo.getInstance(activity).getServer();

		// Passing this as the cancel listener routes a user cancel to onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

		// 条件选择View
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.distri_bution_sear_ch_by_type_fragment_2, null);
		// The popup shows a semi-transparent black layer over the page and is made non-focusable
		// and not outside-touchable, so it closes only through onClick or the listeners attached
		// to it below.
		if (categoryPopup == null) {
			categoryPopup = new PopupWindow(layout, activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
			ColorDrawable dw = new ColorDrawable(0x90000000);
			categoryPopup.setBackgroundDrawable(dw);
			categoryPopup.setAnimationStyle(R.style.PopupWindowAnimation);
			categoryPopup.setFocusable(false);
			categoryPopup.setOutsideTouchable(false);
		}

		categoryPopup.setOnDismissListener(new ProductPopupDismissListener(this));

		resetButton = (LinearLayout) layout.findViewById(R.id.product_category_reset_btn);
		allCategoryText = (TextView) layout.findViewById(R.id.product_category_asc_all_txt);
		resetButton.setOnClickListener(this);

		// The two list views come from the popup layout, not from the fragment view, so they exist
		// before onCreateView runs.
		ListView bigList = (ListView) layout.findViewById(R.id.product_category_big_list);
		ListView smallList = (ListView) layout.findViewById(R.id.product_category_small_list);

		// Both adapters start empty and get data only after the category response arrives; the big
		// list uses a separate selector drawable for unselected rows.
		bigCategoryAdapter = new SearchTypeAdapter(activity, new ArrayList<AppsSearchTypeBean>(), R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
		bigCategoryAdapter.setTextSize(17);
		bigCategoryAdapter.setSelectedPositionNoNotify(bigCategoryIndex);
		bigList.setAdapter(bigCategoryAdapter);
		bigCategoryAdapter.setOnItemClickListener(new ProductCategoryClickListener(this));
		
		smallCategoryAdapter = new SearchTypeAdapter(activity, new ArrayList<AppsSearchTypeBean>(), R.drawable.choose_item_selected, R.drawable.choose_item_selected);
		smallCategoryAdapter.setTextSize(17);
		smallCategoryAdapter.setSelectedPositionNoNotify(smallCategoryIndex);
		smallList.setAdapter(smallCategoryAdapter);
		smallCategoryAdapter.setOnItemClickListener(new ProductSubCategoryClickListener(this));

		layout.setOnClickListener(new ProductDismissClickListener(this));

		// Created before any request, so the response handlers and refreshEmptyState can use it
		// without a null check.
		products = new ArrayList<WShopNameListBean>();

		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Product_PageFragment");
		intentFilter.addAction("Product_PageFragment_all");
		intentFilter.addAction("LynxSeckillViewPageView_finished");
		intentFilter.addAction("Product_PageFragment_category");
		receiver = new ProductActionReceiver(this);
		// The receiver is registered in onCreate rather than in onCreateView, so broadcasts are
		// still delivered while the view is destroyed and recreated.
		broadcastManager.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs after onCreate, so the adapters, popup and products list already exist when the
		// views are wired.
		View view = inflater.inflate(R.layout.product_page_fragment, container, false);

		// 返回顶部
		backButton = (ImageView) view.findViewById(R.id.product_back_img);
		backButton.setOnClickListener(this);

		searchButton = (ImageView) view.findViewById(R.id.product_page_search_btn);
		searchEditText = (TextView) view.findViewById(R.id.product_page_search_edit);

		emptyView = (AppsEmptyView) view.findViewById(R.id.empty_view);

		salesSortArrow = (ImageView) view.findViewById(R.id.product_sort_sales_arrow);
		priceSortArrow = (ImageView) view.findViewById(R.id.product_sort_price_arrow);
		salesSortText = (TextView) view.findViewById(R.id.product_sort_sales_txt);
		priceSortText = (TextView) view.findViewById(R.id.product_sort_price_txt);
		categoryText = (TextView) view.findViewById(R.id.product_sort_category_txt);
		readSortText = (TextView) view.findViewById(R.id.product_sort_read_txt);

		salesSortButton = (LinearLayout) view.findViewById(R.id.product_sort_sales_layout);
		readSortArrow = (ImageView) view.findViewById(R.id.product_sort_read_arrow);
		readSortButton = (LinearLayout) view.findViewById(R.id.product_sort_read_layout);
		categoryArrow = (ImageView) view.findViewById(R.id.product_sort_category_arrow);
		categoryToggleButton = (LinearLayout) view.findViewById(R.id.product_sort_category_layout);
		searchOpenButton = (LinearLayout) view.findViewById(R.id.product_sort_search_edit_layout);
		priceSortButton = (LinearLayout) view.findViewById(R.id.product_sort_price_layout);

		// gridview
		refreshGridView = (PullToRefreshGridView) view.findViewById(R.id.product_gridview);
		gridView = refreshGridView.getRefreshableView();
		// gridview的展现形式
		gridView.setBackgroundColor(activity.getResources().getColor(R.color.data_statistics_fragment));
		// Pull down and pull up both go to this fragment's onPullDownToRefresh and
		// onPullUpToRefresh.
		refreshGridView.setOnRefreshListener(this);

		gridView.setOnItemClickListener(this);
		
		categoryToggleButton.setOnClickListener(this);
		priceSortButton.setOnClickListener(this);
		searchOpenButton.setOnClickListener(this);
		salesSortButton.setOnClickListener(this);
		readSortButton.setOnClickListener(this);

		// 展现的adapter
		listAdapter = new Product_PageListViewAdapter(null, activity);
		gridView.setAdapter(listAdapter);

		// With the empty view attached, the grid shows emptyView while the adapter has no items;
		// refreshEmptyState also toggles it directly.
		gridView.setEmptyView(emptyView);
		gridView.setSelector(R.color.lynx_home_hot_product_page_fragment);
		gridView.setOnScrollListener(new ProductScrollListener(this));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);

		return view;
	}
	
	/**
	 * 分类
	 */
	private void loadCategories() {
		// The request object is created lazily and shared by category, product and search
		// requests.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params1 = new HashMap<String, String>();
		params1.put("jsoncallback", "apps123callback");
		params1.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));

		// Its response takes the categoryUrl branch of httpRequestDidFinish, which then calls
		// loadProducts(1); the loading dialog shown here stays up until the product response (or
		// an empty category list) closes it.
		categoryUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getMallCategory.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		httpRequest.post(this, categoryUrl, params1);
	}

	/**
	 * 商品列表
	 * @param pageCount 页码
	 */
	final void loadProducts(int pageCount) {
		// Builds a paged product query from the current filter and sort fields, so callers must
		// set those fields before calling it.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
		// The page number is sent as text; the server's echoed page number, not this argument,
		// later decides whether the list is cleared.
		params.put("current", pageCount + "");
		params.put("bigCategory", bigCategoryCode);
		params.put("status", "1");
		params.put("isMall", "1");
		params.put("smallCategory", smallCategoryCode);
		params.put("sortType", sortOrder);
		params.put("sortName", sortName);
		productListUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getProxyProductByPage.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		httpRequest.post(this, productListUrl, params);
	}

	/**
	 * 清空筛选条件
	 */
	private void resetFilter() {
		// Does nothing while offline, so the filter and label stay as they were.
		if (AppHelper.isConntected(activity)) {

			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
			}
			
			smallCategoryCode = "";
			bigCategoryCode = "";
			// With categories already loaded, both lists go back to position 0 and page 1 is
			// fetched straight away; otherwise categories are fetched first, and their response
			// loads page 1.
			if (categories != null && categories.size() > 0) {
				bigCategoryAdapter.setDatas(categories);
				smallCategoryAdapter.setDatas(categories.get(0).getSubList());
				bigCategoryAdapter.setSelectedPositionNoChangeColor(0);
				smallCategoryAdapter.setSelectedPositionNoChangeColor(0);
				bigCategoryIndex = 0;
				loadProducts(1);
			} else {
				loadCategories();
			}
			categoryText.setText("分类");
		}
	}

	/**
	 * 重置排序按钮的状态
	 * @param sort
	 */
	private void updateSortColors(int sort) {
		// sort is 0 for sales, 1 for read count and 2 for price; it compares against the previous
		// sortType, so it must run before onClick stores the new one.
		switch (sort) {
		case 0:
			salesSortText.setTextColor(activity.getResources().getColor(R.color.red));
			categoryText.setTextColor(activity.getResources().getColor(R.color.black));
			readSortText.setTextColor(activity.getResources().getColor(R.color.black));
			priceSortText.setTextColor(activity.getResources().getColor(R.color.black));
			// Switching to sales from another sort always starts descending (order 2, down arrow);
			// tapping sales again while it is active flips the order, for example 2 becomes 1 with
			// an up arrow, and onClick then sends "asc".
			if (sortType != 0) {
				if (salesSortOrder == 1) {
					salesSortArrow.setBackgroundResource(R.drawable.search_down_check);
					salesSortOrder = 2;
				} else {
					salesSortArrow.setBackgroundResource(R.drawable.search_down_check);
					salesSortOrder = 2;
				}

			} else {
				if (salesSortOrder == 1) {
					salesSortArrow.setBackgroundResource(R.drawable.search_down_check);
					salesSortOrder = 2;
				} else {
					salesSortArrow.setBackgroundResource(R.drawable.search_up_check);
					salesSortOrder = 1;
				}
			}

			// The inactive sorts keep their stored direction but are drawn with "uncheck" arrows.
			if (readSortOrder == 1) {
				readSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				readSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}

			if (priceSortOrder == 1) {
				priceSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				priceSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}

			break;

		case 1:
			categoryText.setTextColor(activity.getResources().getColor(R.color.black));
			salesSortText.setTextColor(activity.getResources().getColor(R.color.black));
			readSortText.setTextColor(activity.getResources().getColor(R.color.red));
			priceSortText.setTextColor(activity.getResources().getColor(R.color.black));

			if (salesSortOrder == 1) {
				salesSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				salesSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}

			// Switching to read count from another sort always starts descending; tapping it again
			// while active flips between 1 and 2.
			if (sortType != 1) {
				if (readSortOrder == 1) {
					readSortArrow.setBackgroundResource(R.drawable.search_down_check);
					readSortOrder = 2;
				} else {
					readSortArrow.setBackgroundResource(R.drawable.search_down_check);
					readSortOrder = 2;
				}

			} else {
				if (readSortOrder == 1) {
					readSortArrow.setBackgroundResource(R.drawable.search_down_check);
					readSortOrder = 2;

				} else {
					readSortArrow.setBackgroundResource(R.drawable.search_up_check);
					readSortOrder = 1;
				}
			}

			if (priceSortOrder == 1) {
				priceSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				priceSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}
			break;

		case 2:
			categoryText.setTextColor(activity.getResources().getColor(R.color.black));
			salesSortText.setTextColor(activity.getResources().getColor(R.color.black));
			readSortText.setTextColor(activity.getResources().getColor(R.color.black));
			priceSortText.setTextColor(activity.getResources().getColor(R.color.red));

			if (salesSortOrder == 1) {
				salesSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				salesSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}

			if (readSortOrder == 1) {
				readSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				readSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}

			// Here the toggle branch comes first: when price is already active its order flips,
			// otherwise it is reset to descending, the same rule as the other two cases.
			if (sortType == 2) {
				if (priceSortOrder == 1) {
					priceSortArrow.setBackgroundResource(R.drawable.search_down_check);
					priceSortOrder = 2;
				} else {
					priceSortArrow.setBackgroundResource(R.drawable.search_up_check);
					priceSortOrder = 1;
				}

			} else {
				if (priceSortOrder == 1) {
					priceSortArrow.setBackgroundResource(R.drawable.search_down_check);
					priceSortOrder = 2;
				} else {
					priceSortArrow.setBackgroundResource(R.drawable.search_down_check);
					priceSortOrder = 2;
				}
			}

			break;
		}
	}

	/**
	 * 检查列表数量与总数
	 */
	private void checkCount() {
		if (productList != null && productList.getCount() != -1) {
			products.size();
			productList.getCount();
		}
	}

	/**
	 * 更新emptyview 的状态
	 */
	private void refreshEmptyState() {
		// The size check keeps categories.get(bigCategoryIndex) inside the list when a restored
		// index is larger than the loaded categories.
		if (categories != null && categories.size() > bigCategoryIndex) {
			if (TextUtils.isEmpty(bigCategoryCode)) {
				categoryText.setText("分类");
				categoryArrow.setVisibility(View.VISIBLE);
			} else {
				// A category picked on another screen shows its saved name; otherwise the label
				// uses the item name at bigCategoryIndex, and the arrow is hidden whenever a
				// category filter is active.
				if (categorySelected.equals("true")) {
					categoryText.setText(bigCategoryName);
				} else {
					categoryText.setText(categories.get(bigCategoryIndex).getItemName());
				}
				categoryArrow.setVisibility(View.GONE);
			}
		}
		// The grid stays visible in both cases, so only emptyView changes with the product count.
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
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissed here because the popup was shown against categoryToggleButton, which belongs
		// to the view being destroyed.
		categoryPopup.dismiss();
		// 隐藏红点
		activity.getRightMeunView().findViewById(R.id.yellow_point_on_right).setVisibility(View.INVISIBLE);
		
        // Hides the soft keyboard through the search field's window token before it goes.
        ResourceUtils.hideKeyboard(activity, searchEditText.getWindowToken());
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The indicator is stopped at once, so the loading dialog, not the pull header, signals
		// the request in flight.
		refreshGridView.onRefreshComplete();
		currentPage = 1;
		// Page 1 makes the response handler clear products before adding the new rows, so the list
		// is replaced rather than appended.
		loadProducts(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		refreshGridView.onRefreshComplete();
		// Stops when the rows held reach the server's total; for example with a total of 25 and 25
		// rows loaded the toast shows, while with 20 rows and currentPage 2 it requests page 3.
		if (productList != null && products.size() >= productList.getCount()) {
			Toast.makeText(activity, "亲！已经是最后一页了", Toast.LENGTH_SHORT).show();
		} else {
			loadProducts(currentPage + 1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// 切换tab都显示底部tab栏
		setTitle("找商品");
		// Config type 5 is read here for strings and type 1 for integers; the defaults apply when
		// no selection has been saved.
		setShowBottomTabbar(true);
		showNavigationBar(false);

		bigCategoryName = (String) ConfigUtils.readConfig(activity, "categorySelect", "bigCategoryName", "", 5);
		smallCategoryName = (String) ConfigUtils.readConfig(activity, "categorySelect", "smallCategoryName", "", 5);
		categorySelected = (String) ConfigUtils.readConfig(activity, "categorySelect", "isSelect", "false", 5);
		// A reset requested through isReload or AppConfig.resetProductPage runs only when this
		// page's tab (index 1) is current; otherwise both flags stay set and the reset waits for a
		// later resume.
		if (isReload || AppConfig.resetProductPage) {
			if (1 == ((Home_PageLayoutHomeFragmentActivity) activity.getParent()).getCurrentIndex()) {
				resetFilter();
				AppConfig.resetProductPage = false;
				isReload = false;
			}
		} else {
			// 如果是从分类界面传入的数据,重新执行加载分类的方法
			if (categorySelected.equals("true")) {
				if (!TextUtils.isEmpty(bigCategoryName)) {
					bigCategoryIndex = Integer.valueOf(ConfigUtils.readConfig(activity, "categorySelect", "bigCategoryPosition", 0, 1).toString());
					smallCategoryIndex = Integer.valueOf(ConfigUtils.readConfig(activity, "categorySelect", "smallCategoryPosition", 0, 1).toString());
				} else {
					// With no saved big category name, the popup goes back to its first row and
					// the "全部" text takes the highlight colour.
					bigCategoryAdapter.setSelectedPositionNoChangeColor(0);
					smallCategoryAdapter.setSelectedPositionNoChangeColor(0);
					bigCategoryIndex = 0;
					allCategoryText.setTextColor(getResources().getColor(R.color.product_page_fragment));
				}
		
				bigCategoryCode = (String) ConfigUtils.readConfig(activity, "categorySelect", "bigCategoryCode", "", 5);
				smallCategoryCode = (String) ConfigUtils.readConfig(activity, "categorySelect", "smallCategoryCode", "", 5);
				
				if (!TextUtils.isEmpty(bigCategoryName)) {
					categoryText.setText(bigCategoryName);
				}
		
				ConfigUtils.saveConfig(activity, "categorySelect", "isSelect", "false", 5, true);
		
				loadCategories();
				isChanged = false;
			} else if (categories == null || categories.size() <= 0 || isChanged || AppConfig.jumpToCategory) {
		
				if (categories != null) {
		
					// A pending jump is applied to the categories already loaded; the loop keeps
					// the last code that matches after trimming and ignoring case, and if none
					// matches bigCategoryIndex keeps its old value while bigCategoryCode still
					// takes the jump code.
					if (AppConfig.jumpToCategory && AppConfig.jumpCategory != null) {
						for (int i = 0; i < categories.size(); i++) {
							if (categories.get(i) != null && !TextUtils.isEmpty(categories.get(i).getCode()) && !TextUtils.isEmpty(AppConfig.jumpCategory.getCode()) && categories.get(i).getCode().trim().equalsIgnoreCase(AppConfig.jumpCategory.getCode())) {
								bigCategoryIndex = i;
								categoryText.setText(categories.get(bigCategoryIndex).getItemName());
							}
						}
		
						bigCategoryCode = AppConfig.jumpCategory.getCode();
						smallCategoryCode = "";
						smallCategoryAdapter.setDatas(categories.get(bigCategoryIndex).getSubList());
						bigCategoryAdapter.setSelectedPosition(bigCategoryIndex);
						smallCategoryAdapter.setSelectedPosition(0);
						allCategoryText.setTextColor(getResources().getColor(R.color.black));
						loadProducts(1);
						// The jump flags are cleared after use so the jump is not applied again on
						// the next resume.
						AppConfig.jumpToCategory = false;
						AppConfig.jumpCategory = null;
					} else {
						loadCategories();
						isChanged = false;
					}
		
				} else {
					loadCategories();
					isChanged = false;
				}
			}else{
		
				// 如果列表有数据才需要检查
				if (products.size() > 0) {
					if (listAdapter == null) {
						listAdapter = new Product_PageListViewAdapter(productList.getPageList(), activity);
						gridView.setAdapter(listAdapter);
					} else {
						listAdapter.setCount(products);
					}
				}
				bigCategoryAdapter.setDatas(categories);
				smallCategoryAdapter.setDatas(categories.get(bigCategoryIndex).getSubList());
		
				checkCount();
		
				refreshEmptyState();
			}
		
			// This restyling only redraws the saved sort state (red text, check arrow on the
			// active sort) and does not flip any order, unlike updateSortColors; it runs only when
			// no reset is done.
			if (sortType != -1) {
				switch (sortType) {
				case 0:
					salesSortText.setTextColor(activity.getResources().getColor(R.color.red));
					categoryText.setTextColor(activity.getResources().getColor(R.color.black));
					readSortText.setTextColor(activity.getResources().getColor(R.color.black));
					priceSortText.setTextColor(activity.getResources().getColor(R.color.black));
		
					if (salesSortOrder == 1) {
						salesSortArrow.setBackgroundResource(R.drawable.search_up_check);
					} else {
						salesSortArrow.setBackgroundResource(R.drawable.search_down_check);
					}
					if (readSortOrder == 1) {
						readSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						readSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					if (priceSortOrder == 1) {
						priceSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						priceSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					break;
		
				case 1:
					categoryText.setTextColor(activity.getResources().getColor(R.color.black));
					salesSortText.setTextColor(activity.getResources().getColor(R.color.black));
					readSortText.setTextColor(activity.getResources().getColor(R.color.red));
					priceSortText.setTextColor(activity.getResources().getColor(R.color.black));
		
					if (salesSortOrder == 1) {
						salesSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						salesSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					if (readSortOrder == 1) {
						readSortArrow.setBackgroundResource(R.drawable.search_up_check);
					} else {
						readSortArrow.setBackgroundResource(R.drawable.search_down_check);
					}
					if (priceSortOrder == 1) {
						priceSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						priceSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					break;
		
				case 2:
					categoryText.setTextColor(activity.getResources().getColor(R.color.black));
					salesSortText.setTextColor(activity.getResources().getColor(R.color.black));
					readSortText.setTextColor(activity.getResources().getColor(R.color.black));
					priceSortText.setTextColor(activity.getResources().getColor(R.color.red));
		
					if (salesSortOrder == 1) {
						salesSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						salesSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					if (readSortOrder == 1) {
						readSortArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						readSortArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					if (priceSortOrder == 1) {
						priceSortArrow.setBackgroundResource(R.drawable.search_up_check);
					} else {
						priceSortArrow.setBackgroundResource(R.drawable.search_down_check);
					}
					break;
				}
			}
		}
	}

	/**
	 * 关闭LoadingDialog
	 */
	@Override
	public void onCancelLoadingDialog() {
		// Called both when the user cancels and at the end of each response path, so it checks for
		// null before closing the dialog.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onLowMemory() {
		// Frees the image loader's memory cache before the framework callback runs.
		ImageLoader.getInstance().clearMemoryCache();
		AppLog.e("onLowMemory-----------", "低内存警告。。。。。。");
		super.onLowMemory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.product_sort_sales_layout:
			// Called before sortType = 0 so it can tell a repeat tap (flip direction) from a
			// switch (start descending).
			updateSortColors(0);
			// 如果分类弹窗打开，则收起
			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
				// Besides closing the popup, the category arrow goes back to its right-pointing
				// icon.
				categoryArrow.setBackgroundResource(R.drawable.search_right);
			}

			// 记录当前排序方式
			sortType = 0;

			sortName = "sellCount";
			// The direction chosen by updateSortColors becomes the sortOrder request parameter,
			// and page 1 is requested so the new order starts from the top.
			if (salesSortOrder == 1) {
				sortOrder = "asc";
			} else {
				sortOrder = "desc";
			}
			loadProducts(1);
			break;

		case R.id.product_sort_read_layout:
			updateSortColors(1);
			// 如果分类弹窗打开，则收起
			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
				categoryArrow.setBackgroundResource(R.drawable.search_right);
			}
			sortType = 1;

			sortName = "readTimes";
			if (readSortOrder == 1) {
				sortOrder = "asc";
			} else {
				sortOrder = "desc";
			}
			loadProducts(1);

			break;

		case R.id.product_sort_price_layout:
			updateSortColors(2);
			// 如果分类弹窗打开，则收起
			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
				categoryArrow.setBackgroundResource(R.drawable.search_right);
			}
			sortType = 2;

			// 排序
			sortName = "price";
			if (priceSortOrder == 1) {
				sortOrder = "asc";
			} else {
				sortOrder = "desc";
			}
			loadProducts(1);

			break;

		case R.id.product_sort_search_edit_layout:
			// 启动搜索Fragment
			Product_SearChFragment fragment = new Product_SearChFragment();
			// Opening the search screen goes through the shared navigationFragment stack instead
			// of searching in place.
			navigationFragment.pushNext(fragment, true);
			break;

		case R.id.product_page_search_btn:
			// Sends the same query as loadProducts, plus searchKey, always for page 1; reassigning
			// productListUrl makes the response take the product-list branch and replace the list.
			searchKey = searchEditText.getText().toString().trim();
			// 获取搜索的接口
			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
			params.put("current", 1 + "");
			params.put("bigCategory", bigCategoryCode);
			params.put("status", "1");
			params.put("isMall", "1");
			params.put("smallCategory", smallCategoryCode);
			params.put("sortType", sortOrder);
			params.put("searchKey", searchKey);
			params.put("sortName", sortName);
			productListUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getProxyProductByPage.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
			}
			httpRequest.post(this, productListUrl, params);

			break;

		case R.id.product_sort_category_layout:
			// Opening or closing the popup both turn the category label red and set the checked
			// arrow.
			categoryText.setTextColor(activity.getResources().getColor(R.color.red));
			categoryArrow.setBackgroundResource(R.drawable.ws_product_check);

			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();

			} else {
				categoryPopup.showAsDropDown(categoryToggleButton);
				// On reopen the lists are re-synced: with a filter active, the big list selects
				// selectedCategoryIndex and the small list shows its sub list at
				// smallCategoryIndex; with no filter both go to position 0 and "全部" is
				// highlighted. Both paths index categories, so categories must already be loaded.
				if (!categoryOpen) {
					if (!TextUtils.isEmpty(bigCategoryCode) || !TextUtils.isEmpty(smallCategoryCode)) {
						bigCategoryAdapter.setSelectedPositionNoNotify(selectedCategoryIndex);
						smallCategoryAdapter.setDatas(categories.get(selectedCategoryIndex).getSubList());
						smallCategoryAdapter.setSelectedPositionNoNotify(smallCategoryIndex);

					} else {
						allCategoryText.setTextColor(getResources().getColor(R.color.product_page_fragment));
						bigCategoryAdapter.setSelectedPositionNoChangeColor(0);
						smallCategoryAdapter.setDatas(categories.get(0).getSubList());
						smallCategoryAdapter.setSelectedPositionNoChangeColor(0);
					}

					bigCategoryIndex = selectedCategoryIndex;
				}
			}
			break;

		case R.id.product_category_reset_btn:
			// Highlights "全部" before the reset, so it matches the cleared filter.
			allCategoryText.setTextColor(getResources().getColor(R.color.product_page_fragment));
			resetFilter();
			break;
			
		case R.id.product_back_img:
			try {
				// Scrolls the grid back to its first item; any exception is only printed.
				gridView.setSelection(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		// position indexes products directly, matching the rows the adapter was given through
		// setCount(products); the product id goes to the detail page under the key "Id".
		bundle.putSerializable("Id", products.get(position).getId());
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
	}

	@Override
	public void httpRequestDidFail(HttpRequest req, String url) {
		// On failure the dialog and pull indicator are closed and nothing else changes, so the
		// previous list and filters stay on screen.
		onCancelLoadingDialog();
		refreshGridView.onRefreshComplete();

	}

	@Override
	public void httpRequestDidFinish(HttpRequest req, String url, String result) {
		refreshGridView.onRefreshComplete();
		if (!TextUtils.isEmpty(result)) {
			// The two branches match by String reference to the field values set just before each
			// request; a result matching neither, or an empty result, is ignored here, leaving the
			// dialog open.
			if (url == categoryUrl) {
				String dataString = AppHelper.subStringToString(result);
				try {
					// If parsing throws, categories keeps its previous value and the checks below
					// run against that.
					categories = JSON.parseArray(dataString, AppsSearchTypeBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (categories != null && categories.size() > 0) {

					for (int i = 0; i < categories.size(); i++) {
						// For every non-null sub list the size test is true, so each one gets the
						// "全部" entry; since categories is parsed anew on each response, that entry
						// is added once per list.
						if (categories.get(i).getSubList() != null && categories.get(i).getSubList().size() >= 0) {

							AppsSearchTypeBean allInfo = new AppsSearchTypeBean();
							allInfo.setItemName("全部");

							categories.get(i).getSubList().add(0, allInfo);
						}
					}
					bigCategoryAdapter.setDatas(categories);
					
					// A pending jump picks the big category whose code matches (trimmed, case
					// ignored) and requests page 1 filtered by that code; otherwise the first
					// category's sub list is shown with position 0 selected and page 1 is
					// requested without changing the codes.
					if (AppConfig.jumpToCategory && AppConfig.jumpCategory != null) {
						for (int i = 0; i < categories.size(); i++) {
							if (categories.get(i) != null && !TextUtils.isEmpty(categories.get(i).getCode()) && !TextUtils.isEmpty(AppConfig.jumpCategory.getCode()) && categories.get(i).getCode().trim().equalsIgnoreCase(AppConfig.jumpCategory.getCode())) {
								bigCategoryIndex = i;
								if (categorySelected.equals("true")) {
									categoryText.setText(bigCategoryName);
								} else {
									categoryText.setText(categories.get(bigCategoryIndex).getItemName());
								}
							}
						}
						bigCategoryCode = AppConfig.jumpCategory.getCode();
						smallCategoryAdapter.setDatas(categories.get(bigCategoryIndex).getSubList());
						bigCategoryAdapter.setSelectedPosition(bigCategoryIndex);
						allCategoryText.setTextColor(getResources().getColor(R.color.black));
						smallCategoryAdapter.setSelectedPosition(0);
						loadProducts(1);
						AppConfig.jumpToCategory = false;
						AppConfig.jumpCategory = null;
					}else{
						smallCategoryAdapter.setDatas(categories.get(0).getSubList());
						bigCategoryAdapter.setSelectedPositionNoChangeColor(0);
						loadProducts(1);
					}
				} else {
					// An empty or unparsable category list leaves no follow-up product request, so
					// the empty state is shown and the dialog closed here.
					refreshEmptyState();
					onCancelLoadingDialog();
				}
			} else if (url == productListUrl) {
				if (TextUtils.isEmpty(bigCategoryCode)) {
					allCategoryText.setTextColor(getResources().getColor(R.color.product_page_fragment));
				}
				String dataString = AppHelper.subStringToString(result);
				try {
					// A parse failure leaves productList at its previous value, so the code below
					// may run on the last page parsed.
					productList = JSON.parseObject(dataString, WProductListBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (productList != null) {
					// The server's page number drives clearing: page 1 empties products first,
					// while a later page, say 3, appends its rows to pages 1 and 2.
					currentPage = productList.getCurrent();
					if (currentPage == 1) {
						products.clear();
					}

					if (productList != null) {
						if (productList.getPageList() != null && productList.getPageList().size() > 0) {
							products.addAll(productList.getPageList());
						}
					}

					listAdapter.setCount(products);
					checkCount();
				}

				refreshEmptyState();

				// A category chosen on another screen is reflected in the popup lists after its
				// first product load; categorySelected is then set to "false" so later responses
				// leave the lists alone, and this path relies on categories having been loaded
				// first.
				if (categorySelected.equals("true") && !TextUtils.isEmpty(bigCategoryName)) {
					bigCategoryAdapter.setSelectedPositionNoNotify(bigCategoryIndex);
					smallCategoryAdapter.setDatas(categories.get(bigCategoryIndex).getSubList());
					smallCategoryAdapter.setSelectedPositionNoNotify(smallCategoryIndex);

					allCategoryText.setTextColor(getResources().getColor(R.color.black));
				}
				categorySelected = "false";

				// The product response is the final step of both the direct and the category-first
				// load, so the loading dialog is closed here.
				onCancelLoadingDialog();
			}
		}
	}

}
