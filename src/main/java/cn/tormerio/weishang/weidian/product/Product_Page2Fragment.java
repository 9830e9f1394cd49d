/*
 * Shows a paged list of mall products with a category popup, three sort tabs (sales, views, price)
 * and pull-to-refresh. Category and product requests share one HttpRequest whose results come back
 * to httpRequestDidFinish, which tells them apart by the stored URL; a successful category load
 * goes on to load product page 1. A product response for page 1 replaces the accumulated products,
 * later pages append, and updateView then toggles the empty view. onResume decides whether to
 * reuse cached data, apply a category jump passed through AppConfig, reset the filter or fetch
 * categories again. The sort tabs keep per-tab direction state that feeds sortName and sortType.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.R;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.distribution_adapter.SearchTypeAdapter;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找商品页面Fragment
 * 
 */
@SuppressLint("ValidFragment")
public class Product_Page2Fragment extends AppsRootFragment implements View.OnClickListener, AdapterView.OnItemClickListener, HttpRequestListener, LoadingCancelListener {
	// 控件
	PullToRefreshListView refreshListView;
	private ListView listView;
	private AppsEmptyView emptyView;
	PopupWindow categoryPopup;
	ImageView backToTopButton;
	private TextView searchInput;
	private ImageView salesArrow;
	private ImageView priceArrow;
	private ImageView viewsArrow;
	ImageView categoryArrow;
	private TextView salesText;
	private TextView priceText;
	TextView categoryText;
	private TextView viewsText;
	private LinearLayout viewsTab;
	private LinearLayout categoryTab;
	private LinearLayout salesTab;
	private LinearLayout searchTab;
	private LinearLayout priceTab;
	private LinearLayout resetButton;
	/**
	 * Created in onCreate with this fragment as its cancel listener; shown before each request and
	 * closed through onCancelLoadingDialog after a product response, a failed request or a
	 * category response with no categories.
	 */
	private LoadingDialog loadingDialog;

	// 列表Adapter
	private Product_PageListView2Adapter listAdapter;
	/**
	 * Both category adapters start with empty lists and get their data from the category response,
	 * from cached categories in onResume, or from resetFilter.
	 */
	private SearchTypeAdapter categoryAdapter;
	SearchTypeAdapter subCategoryAdapter;

	// 广播
	private LocalBroadcastManager broadcastManager;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it stays registered while only the
	 * view is torn down and rebuilt.
	 */
	private BroadcastReceiver receiver;
	/**
	 * One HttpRequest shared by the category, page and keyword requests; whichever runs first
	 * creates it, and this fragment receives every callback.
	 */
	private HttpRequest httpRequest;

	Home_PageFragmentActivity activity;

	// 排序顺序 1:升序 2:降序
	private int salesSortState = 2;
	/**
	 * Each state starts at 2. Tapping a tab that is not the active one forces 2 (descending); only
	 * repeated taps on the active tab flip between 1 and 2.
	 */
	private int viewsSortState = 2;
	private int priceSortState = 2;

	// 产品列表
	WProductListBean productListBean;
	/**
	 * Rows accumulated across loaded pages; cleared when a response reports page 1 and handed to
	 * the list adapter after every parsed product response.
	 */
	List<WShopNameListBean> products;
	/**
	 * Taken from the last product response's current field, not from the page number that was
	 * requested.
	 */
	int currentPage = 0;

	// 0 销量 1 浏览 2 价格
	private int activeSortTab = 0;

	// 分类
	List<AppsSearchTypeBean> categories;
	/**
	 * Index into categories of the chosen top-level entry; read by updateView for the tab label
	 * and by onResume to pick which sub-list to show.
	 */
	int selectedCategory = 0;
	int selectedSubCategory = 0;

	private String serverUrl;
	/**
	 * Sent as bigCategory and smallCategory; empty strings are sent when no filter is set, and an
	 * empty bigCategoryCode makes updateView show the generic 分类 label.
	 */
	String bigCategoryCode = "";
	String smallCategoryCode = "";

	/**
	 * Stored so httpRequestDidFinish can tell which request a response belongs to; each request
	 * that is built stores a fresh string here.
	 */
	private String categoryUrl;
	private String productUrl;

	private String searchKey = "";
	/**
	 * Defaults match sales tab 0 with state 2, the same values a sales tap yields when it leaves
	 * the state at descending.
	 */
	private String sortName = "sellCount";
	private String sortType = "desc";
	/**
	 * While this flag or AppConfig.resetProductPage is set, onResume skips its normal restore and
	 * instead resets the filter when the parent's current index is 1, then clears both.
	 */
	boolean needsReload = false;
	/**
	 * When true, onResume does not reuse cached categories; onResume clears it again after
	 * requesting categories.
	 */
	boolean categoriesPending = false;

	Handler handler = new Product2RefreshHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The casts here require the host to be a Home_PageFragmentActivity whose parent is a
		// Home_PageLayoutHomeFragmentActivity; any other host throws ClassCastException.
		activity = (Home_PageFragmentActivity) getActivity();
		// 判断哪个Tab
		tab_index = ((Home_PageLayoutHomeFragmentActivity) activity.getParent()).getCurrentIndex();

		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

		// Popup content holding the two category lists and the reset button.
		LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.distri_bution_sear_ch_by_type_fragment_2, null);
		if (categoryPopup == null) {// 初始化
			// Sized to the full display width and height; with focus and outside touch both off,
			// touches outside the content do not close it by themselves.
			categoryPopup = new PopupWindow(view, activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
			ColorDrawable dw = new ColorDrawable(0x90000000);
			categoryPopup.setBackgroundDrawable(dw);
			categoryPopup.setAnimationStyle(R.style.PopupWindowAnimation);
			categoryPopup.setFocusable(false);
			categoryPopup.setOutsideTouchable(false);

		}
		categoryPopup.setOnDismissListener(new Product2PopupDismissListener(this));
		resetButton = (LinearLayout) view.findViewById(R.id.reset_Btn);
		resetButton.setOnClickListener(this);

		ListView categoryListView = (ListView) view.findViewById(R.id.Category_listView);
		ListView subCategoryListView = (ListView) view.findViewById(R.id.Sub_Category_listView);

		categoryAdapter = new SearchTypeAdapter(activity, new ArrayList<AppsSearchTypeBean>(), R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
		categoryAdapter.setTextSize(17);
		// Marks the stored selection before the adapter is attached to its list.
		categoryAdapter.setSelectedPositionNoNotify(selectedCategory);
		categoryListView.setAdapter(categoryAdapter);
		categoryAdapter.setOnItemClickListener(new Product2CategoryClickListener(this));

		subCategoryAdapter = new SearchTypeAdapter(activity, new ArrayList<AppsSearchTypeBean>(), R.drawable.choose_item_selected, R.drawable.choose_item_selected);
		subCategoryAdapter.setTextSize(17);
		subCategoryAdapter.setSelectedPositionNoNotify(selectedSubCategory);
		subCategoryListView.setAdapter(subCategoryAdapter);
		subCategoryAdapter.setOnItemClickListener(new Product2SubCategoryClickListener(this));

		view.setOnClickListener(new Product2DismissClickListener(this));

		// 初始化列表
		products = new ArrayList<WShopNameListBean>();

		// 注册本地广播接收
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		// The three local broadcast actions all go to Product2ActionReceiver; this registration
		// must stay paired with the unregister in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("Product_PageFragment");
		filter.addAction("Product_PageFragment_all");
		filter.addAction("LynxSeckillViewPageView_finished");
		receiver = new Product2ActionReceiver(this);
		broadcastManager.registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_page2_fragment, container, false);

		backToTopButton = (ImageView) view.findViewById(R.id.back_top_view);
		backToTopButton.setOnClickListener(this);
		searchInput = (TextView) view.findViewById(R.id.search_input);
		emptyView = (AppsEmptyView) view.findViewById(R.id.empty_view);
		salesArrow = (ImageView) view.findViewById(R.id.sales_arrow_img);
		priceArrow = (ImageView) view.findViewById(R.id.price_arrow_img);

		salesText = (TextView) view.findViewById(R.id.sales_text);
		priceText = (TextView) view.findViewById(R.id.price_text);
		categoryText = (TextView) view.findViewById(R.id.category_text);
		viewsText = (TextView) view.findViewById(R.id.views_text);

		viewsTab = (LinearLayout) view.findViewById(R.id.views_Btn);
		viewsArrow = (ImageView) view.findViewById(R.id.views_arrow_img);
		salesTab = (LinearLayout) view.findViewById(R.id.sales_Btn);

		categoryTab = (LinearLayout) view.findViewById(R.id.category_Btn);
		categoryArrow = (ImageView) view.findViewById(R.id.category_arrow_img);
		searchTab = (LinearLayout) view.findViewById(R.id.search_Btn);
		priceTab = (LinearLayout) view.findViewById(R.id.price_Btn);

		refreshListView = (PullToRefreshListView) view.findViewById(R.id.product_listView);
		// Item clicks, scrolling and the selector attach to the inner ListView, while refresh
		// callbacks attach to the PullToRefreshListView wrapper.
		listView = refreshListView.getRefreshableView();
		listView.setBackgroundColor(activity.getResources().getColor(R.color.data_statistics_fragment));
		listView.setOnItemClickListener(this);

		categoryTab.setOnClickListener(this);
		priceTab.setOnClickListener(this);
		searchTab.setOnClickListener(this);
		salesTab.setOnClickListener(this);
		viewsTab.setOnClickListener(this);

		// Starts with no data; product responses and onResume fill it through setCount(products).
		listAdapter = new Product_PageListView2Adapter(null, activity);
		listView.setAdapter(listAdapter);
		listView.setSelector(R.color.lynx_home_hot_product_page_fragment);
		listView.setOnScrollListener(new Product2ScrollListener(this));
		refreshListView.setOnRefreshListener(new Product2RefreshListener(this));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;
	}

	/**
	 * Requests the mall category tree for the brand. httpRequestDidFinish handles the response and
	 * then loads product page 1, so the loading dialog stays up across both requests.
	 */
	private void loadCategories() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}

		Map<String, String> param = new HashMap<String, String>();
		param.put("jsoncallback", "apps123callback");
		param.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
		categoryUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getMallCategory.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		httpRequest.post(this, categoryUrl, param);
	}

	/**
	 * Requests one page of products with status and isMall set to 1, using the current category
	 * codes and sort. Page 1 makes the response replace products; any other page appends. No
	 * searchKey is sent, unlike the keyword search in onClick.
	 */
	final void loadPage(int currentPageNo) {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}

		Map<String, String> param = new HashMap<String, String>();
		param.put("jsoncallback", "apps123callback");
		param.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
		param.put("current", currentPageNo + "");
		param.put("bigCategory", bigCategoryCode);
		param.put("status", "1");
		param.put("isMall", "1");
		param.put("smallCategory", smallCategoryCode);
		param.put("sortType", sortType);
		param.put("sortName", sortName);

		productUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getProxyProductByPage.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		httpRequest.post(this, productUrl, param);
	}

	/**
	 * Does nothing while offline. Otherwise it closes the popup, clears both category codes,
	 * rebinds the first category and its sub-list and reloads page 1; without cached categories it
	 * fetches them instead, and that response loads page 1.
	 */
	private void resetFilter() {
		if (AppHelper.isConntected(activity)) {
			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
			}
			smallCategoryCode = "";
			bigCategoryCode = "";
			if (categories != null && categories.size() > 0) {
				categoryAdapter.setDatas(categories);
				subCategoryAdapter.setDatas(categories.get(0).getSubList());
				categoryAdapter.setSelectedPosition(0);
				loadPage(1);
			} else {
				loadCategories();
			}
			categoryText.setText("分类");
		}
	}

	/**
	 * Highlights the tapped sort tab and sets its arrow and state. It must run before
	 * activeSortTab changes, because it compares against the previous tab: a different tab forces
	 * state 2, the active tab toggles. Example: salesSortState 2 with activeSortTab 0, a sales tap
	 * gives state 1 and an up arrow; another tap gives 2 and a down arrow. The other two arrows
	 * keep their stored direction with unchecked icons.
	 */
	private void updateTabs(int tabIndex) {
		switch (tabIndex) {
		case 0:
			salesText.setTextColor(activity.getResources().getColor(R.color.red));
			categoryText.setTextColor(activity.getResources().getColor(R.color.black));
			viewsText.setTextColor(activity.getResources().getColor(R.color.black));
			priceText.setTextColor(activity.getResources().getColor(R.color.black));
			if (activeSortTab != 0) {
				if (salesSortState == 1) {
					salesArrow.setBackgroundResource(R.drawable.search_down_check);
					salesSortState = 2;
				} else {
					salesArrow.setBackgroundResource(R.drawable.search_down_check);
					salesSortState = 2;
				}
			} else {
				if (salesSortState == 1) {
					salesArrow.setBackgroundResource(R.drawable.search_down_check);
					salesSortState = 2;
				} else {
					salesArrow.setBackgroundResource(R.drawable.search_up_check);
					salesSortState = 1;
				}
			}
			if (viewsSortState == 1) {
				viewsArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				viewsArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}
			if (priceSortState == 1) {
				priceArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				priceArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}
			break;
		case 1:
			categoryText.setTextColor(activity.getResources().getColor(R.color.black));
			salesText.setTextColor(activity.getResources().getColor(R.color.black));
			viewsText.setTextColor(activity.getResources().getColor(R.color.red));
			priceText.setTextColor(activity.getResources().getColor(R.color.black));
			if (salesSortState == 1) {
				salesArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				salesArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}
			if (activeSortTab != 1) {
				if (viewsSortState == 1) {
					viewsArrow.setBackgroundResource(R.drawable.search_down_check);
					viewsSortState = 2;
				} else {
					viewsArrow.setBackgroundResource(R.drawable.search_down_check);
					viewsSortState = 2;
				}
			} else {
				if (viewsSortState == 1) {
					viewsArrow.setBackgroundResource(R.drawable.search_down_check);
					viewsSortState = 2;
				} else {
					viewsArrow.setBackgroundResource(R.drawable.search_up_check);
					viewsSortState = 1;
				}
			}
			if (priceSortState == 1) {
				priceArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				priceArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}
			break;
		case 2:
			categoryText.setTextColor(activity.getResources().getColor(R.color.black));
			salesText.setTextColor(activity.getResources().getColor(R.color.black));
			viewsText.setTextColor(activity.getResources().getColor(R.color.black));
			priceText.setTextColor(activity.getResources().getColor(R.color.red));
			if (salesSortState == 1) {
				salesArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				salesArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}
			if (viewsSortState == 1) {
				viewsArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				viewsArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}

			if (activeSortTab != 2) {
				if (priceSortState == 1) {
					priceArrow.setBackgroundResource(R.drawable.search_down_check);
					priceSortState = 2;
				} else {
					priceArrow.setBackgroundResource(R.drawable.search_down_check);
					priceSortState = 2;
				}
			} else {
				if (priceSortState == 1) {
					priceArrow.setBackgroundResource(R.drawable.search_down_check);
					priceSortState = 2;
				} else {
					priceArrow.setBackgroundResource(R.drawable.search_up_check);
					priceSortState = 1;
				}
			}
			break;

		default:
			break;
		}
	}

	private void syncProductCount() {
		if (productListBean != null && productListBean.getCount() != -1) {
			int size = products.size();
			int count1 = productListBean.getCount();
		}
	}

	/**
	 * The category label is only touched when categories has an entry at selectedCategory. With no
	 * products the empty view is shown, and the list stays visible in both branches.
	 */
	private void updateView() {

		if (categories != null && categories.size() > selectedCategory) {
			if (TextUtils.isEmpty(bigCategoryCode)) {
				categoryText.setText("分类");
				categoryArrow.setVisibility(View.VISIBLE);
			} else {
				categoryText.setText(categories.get(selectedCategory).getItemName());
				categoryArrow.setVisibility(View.GONE);
			}
		}
		if (products.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyContentShow();
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String URL) {
		onCancelLoadingDialog();
		refreshListView.onRefreshComplete();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String URL, String tag) {
		refreshListView.onRefreshComplete();
		if (!TextUtils.isEmpty(tag)) {
			// Responses are matched to their request by the URL field stored when that request was
			// built.
			if (URL == categoryUrl) {
				String categoryString = AppHelper.subStringToString(tag);
				try {
					// If parsing throws, the exception is printed and categories keeps its
					// previous value.
					categories = JSON.parseArray(categoryString, AppsSearchTypeBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (categories != null && categories.size() > 0) {
					for (int index = 0; index < categories.size(); index++) {
						// Each non-null sub-list gets a 全部 entry carrying only a name at index 0,
						// so position 0 in a sub-list is that entry.
						if (categories.get(index).getSubList() != null && categories.get(index).getSubList().size() >= 0) {
							AppsSearchTypeBean subCategory = new AppsSearchTypeBean();
							subCategory.setItemName("全部");
							categories.get(index).getSubList().add(0, subCategory);
						}
					}

					categoryAdapter.setDatas(categories);
					// A pending jump selects the category whose trimmed code equals the jump code,
					// ignoring case. If several match the last one wins; if none match,
					// selectedCategory keeps its old index while bigCategoryCode still takes the
					// jump code.
					if (AppConfig.jumpToCategory && AppConfig.jumpCategory != null) {

						for (int index = 0; index < categories.size(); index++) {
							if (categories.get(index) != null && !TextUtils.isEmpty(categories.get(index).getCode()) && !TextUtils.isEmpty(AppConfig.jumpCategory.getCode())) {
								if (categories.get(index).getCode().trim().equalsIgnoreCase(AppConfig.jumpCategory.getCode())) {
									selectedCategory = index;
									categoryText.setText(categories.get(selectedCategory).getItemName());
								}
							}
						}

						bigCategoryCode = AppConfig.jumpCategory.getCode();
						subCategoryAdapter.setDatas(categories.get(selectedCategory).getSubList());
						categoryAdapter.setSelectedPosition(selectedCategory);
						loadPage(1);
						// Clearing both flags makes the jump apply only once.
						AppConfig.jumpToCategory = false;
						AppConfig.jumpCategory = null;
					} else {
						// Without a jump, the first category's sub-list is shown and page 1 loads
						// with the current codes.
						subCategoryAdapter.setDatas(categories.get(0).getSubList());
						categoryAdapter.setSelectedPosition(0);
						loadPage(1);
					}

				} else {
					// When categories is null or empty, no product request follows, so the loading
					// ends here.
					updateView();
					onCancelLoadingDialog();
				}

			} else if (URL == productUrl) {
				String productString = AppHelper.subStringToString(tag);
				try {
					// If parsing throws, productListBean keeps its previous value.
					productListBean = JSON.parseObject(productString, WProductListBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (productListBean != null) {
					// Example: a response with current 1 and 10 rows replaces products with those
					// 10; a following response with current 2 and 10 rows brings the total to 20.
					currentPage = productListBean.getCurrent();
					if (currentPage == 1) {
						products.clear();
					}
					if (productListBean != null && productListBean.getPageList() != null && productListBean.getPageList().size() > 0) {
						products.addAll(productListBean.getPageList());
					}
					listAdapter.setCount(products);
					syncProductCount();
				}

				// Runs for every product response with a body, even when parsing gave null, so the
				// empty state is refreshed and the dialog closed.
				updateView();
				onCancelLoadingDialog();
			}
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
		case R.id.search_Btn:
			// The search tab opens a separate fragment on the navigation stack rather than
			// filtering this list.
			Product_Sear2ChFragment fragment = new Product_Sear2ChFragment();
			navigationFragment.pushNext(fragment, true);
			break;

		case R.id.category_Btn:
			// Highlights the category tab and toggles the popup below categoryTab.
			categoryText.setTextColor(activity.getResources().getColor(R.color.red));
			categoryArrow.setBackgroundResource(R.drawable.ws_product_check);
			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
			} else {
				categoryPopup.showAsDropDown(categoryTab);
			}
			break;

		case R.id.sales_Btn:
			// updateTabs runs before activeSortTab changes so it can tell a repeat tap from a
			// switch; sortType is then read from the state it has just set.
			updateTabs(0);
			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
				// Closing the popup from a sort tab also resets the category arrow icon.
				categoryArrow.setBackgroundResource(R.drawable.search_right);
			}
			activeSortTab = 0;
			sortName = "sellCount";
			if (salesSortState == 1) {
				sortType = "asc";
			} else {
				sortType = "desc";
			}
			loadPage(1);
			break;
		case R.id.views_Btn:
			// Same order as the sales tab, sorting by readTimes.
			updateTabs(1);
			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
				categoryArrow.setBackgroundResource(R.drawable.search_right);
			}
			activeSortTab = 1;
			sortName = "readTimes";
			if (viewsSortState == 1) {
				sortType = "asc";
			} else {
				sortType = "desc";
			}
			loadPage(1);
			break;

		case R.id.price_Btn:
			// Same order again, sorting by price.
			updateTabs(2);
			if (categoryPopup.isShowing()) {
				categoryPopup.dismiss();
				categoryArrow.setBackgroundResource(R.drawable.search_right);
			}
			activeSortTab = 2;
			sortName = "price";
			if (priceSortState == 1) {
				sortType = "asc";
			} else {
				sortType = "desc";
			}
			loadPage(1);
			break;
		case R.id.distribution_search_img_search: {
			// 按输入的关键字搜索第一页
			searchKey = searchInput.getText().toString().trim();
			// Builds the same parameters as loadPage for page 1 plus searchKey; since productUrl
			// is stored the same way, the response is handled as a normal product response.
			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}

			Map<String, String> param = new HashMap<String, String>();
			param.put("jsoncallback", "apps123callback");
			param.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
			param.put("current", "1");
			param.put("bigCategory", bigCategoryCode);
			param.put("status", "1");
			param.put("isMall", "1");
			param.put("smallCategory", smallCategoryCode);
			param.put("sortType", sortType);
			param.put("searchKey", searchKey);
			param.put("sortName", sortName);

			productUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getProxyProductByPage.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
			}
			httpRequest.post(this, productUrl, param);
			break;
		}
		case R.id.reset_Btn:

			resetFilter();
			break;
		case R.id.back_top_view:
			try {
				// Jumps to the first row of the inner list; any exception is printed and ignored.
				listView.setSelection(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductDetail_PageFragment detailFragment = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("Id", products.get(position - 1).getId());
		detailFragment.setArguments(bundle);
		navigationFragment.pushNext(detailFragment, true);
	}

	/**
	 * Unregisters the receiver registered in onCreate before the base teardown.
	 */
	@Override
	public void onDestroy() {
		// 取消广播
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Closes the popup so it does not remain shown once the view is gone, then hides the right
	 * menu image and the keyboard.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		categoryPopup.dismiss();
		activity.getRightMeunView().findViewById(R.id.rightMeunImage).setVisibility(View.INVISIBLE);
		ResourceUtils.hideKeyboard(activity, searchInput.getWindowToken());
	}

	/**
	 * Frees the image loader's memory cache and logs the warning before passing on to the base
	 * class.
	 */
	@Override
	public void onLowMemory() {
		ImageLoader.getInstance().clearMemoryCache();
		AppLog.e("onLowMemory-----------", "低内存警告。。。。。。");
		super.onLowMemory();
	}

	/**
	 * Normally, with neither needsReload nor AppConfig.resetProductPage set, it reuses cached
	 * categories and products, applies a pending category jump or fetches categories, then
	 * restores the sort tab colors and arrows. If either flag is set, it resets the filter only
	 * when the parent activity's current index is 1 and then clears both flags.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setTitle("找商品");
		setShowBottomTabbar(true);
		showNavigationBar(false);

		if (!needsReload && !AppConfig.resetProductPage) {
			// Cached categories are reused only when nothing is pending and no jump is waiting;
			// products are rebound to the adapter without a new request.
			if (categories != null && categories.size() > 0 && !categoriesPending && !AppConfig.jumpToCategory) {
				if (products.size() > 0) {
					if (listAdapter == null) {
						listAdapter = new Product_PageListView2Adapter(productListBean.getPageList(), activity);
						listView.setAdapter(listAdapter);
					} else {
						listAdapter.setCount(products);
					}
				}
				categoryAdapter.setDatas(categories);
				subCategoryAdapter.setDatas(categories.get(selectedCategory).getSubList());
				syncProductCount();
				updateView();
			} else if (categories != null) {
				// This jump also clears smallCategoryCode, unlike the jump applied after a fresh
				// category load.
				if (AppConfig.jumpToCategory && AppConfig.jumpCategory != null) {

					for (int index = 0; index < categories.size(); index++) {
						if (categories.get(index) != null && !TextUtils.isEmpty(categories.get(index).getCode()) && !TextUtils.isEmpty(AppConfig.jumpCategory.getCode())) {
							if (categories.get(index).getCode().trim().equalsIgnoreCase(AppConfig.jumpCategory.getCode())) {
								selectedCategory = index;
								categoryText.setText(categories.get(selectedCategory).getItemName());
							}
						}
					}

					bigCategoryCode = AppConfig.jumpCategory.getCode();
					smallCategoryCode = "";
					subCategoryAdapter.setDatas(categories.get(selectedCategory).getSubList());
					categoryAdapter.setSelectedPosition(selectedCategory);
					loadPage(1);
					AppConfig.jumpToCategory = false;
					AppConfig.jumpCategory = null;
				} else {

					// Cached categories without a usable jump lead to a fresh fetch, whose
					// response then applies the jump or the first category.
					loadCategories();
					categoriesPending = false;
				}
			} else {
				loadCategories();
				categoriesPending = false;
			}

			// Unlike updateTabs, this only redraws the active tab from the stored states and never
			// changes them, so returning to the page keeps the previous sort direction.
			if (activeSortTab != -1) {
				switch (activeSortTab) {
				case 0:
					salesText.setTextColor(activity.getResources().getColor(R.color.red));
					categoryText.setTextColor(activity.getResources().getColor(R.color.black));
					viewsText.setTextColor(activity.getResources().getColor(R.color.black));
					priceText.setTextColor(activity.getResources().getColor(R.color.black));

					if (salesSortState == 1) {
						salesArrow.setBackgroundResource(R.drawable.search_up_check);
					} else {
						salesArrow.setBackgroundResource(R.drawable.search_down_check);
					}
					if (viewsSortState == 1) {
						viewsArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						viewsArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					if (priceSortState == 1) {
						priceArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						priceArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					break;
				case 1:
					categoryText.setTextColor(activity.getResources().getColor(R.color.black));
					salesText.setTextColor(activity.getResources().getColor(R.color.black));
					viewsText.setTextColor(activity.getResources().getColor(R.color.red));
					priceText.setTextColor(activity.getResources().getColor(R.color.black));
					if (salesSortState == 1) {
						salesArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						salesArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					if (viewsSortState == 1) {
						viewsArrow.setBackgroundResource(R.drawable.search_up_check);
					} else {
						viewsArrow.setBackgroundResource(R.drawable.search_down_check);
					}
					if (priceSortState == 1) {
						priceArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						priceArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					break;
				case 2:
					categoryText.setTextColor(activity.getResources().getColor(R.color.black));
					salesText.setTextColor(activity.getResources().getColor(R.color.black));
					viewsText.setTextColor(activity.getResources().getColor(R.color.black));
					priceText.setTextColor(activity.getResources().getColor(R.color.red));
					if (salesSortState == 1) {
						salesArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						salesArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					if (viewsSortState == 1) {
						viewsArrow.setBackgroundResource(R.drawable.search_up_uncheck);
					} else {
						viewsArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
					}
					if (priceSortState == 1) {
						priceArrow.setBackgroundResource(R.drawable.search_up_check);
					} else {
						priceArrow.setBackgroundResource(R.drawable.search_down_check);
					}
					break;

				default:
					break;
				}
			}
		} else if (1 == ((Home_PageLayoutHomeFragmentActivity) activity.getParent()).getCurrentIndex()) {
			resetFilter();
			AppConfig.resetProductPage = false;
			needsReload = false;
		}

	}

}
