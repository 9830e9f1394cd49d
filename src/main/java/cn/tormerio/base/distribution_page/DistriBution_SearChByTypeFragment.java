/*
 * Shows a product list that can be filtered through a two-level category picker and sorted by
 * sales count or online price, with each sort toggling between ascending and descending. On resume
 * it either rebuilds the screen from cached categories and products or requests the category list.
 * That category response fills the picker adapters and then triggers the first product page
 * request. loadProducts sends the current category codes and sort fields, and httpRequestDidFinish
 * routes each response by its tag, adds pages into productList and updates the load-more and empty
 * states. The category picker lives in a full-screen PopupWindow built in onCreate, and a local
 * broadcast receiver is registered there and removed in onDestroy.
 */
package cn.tormerio.base.distribution_page;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution_adapter.DisTriBution_PageListViewAdapter;
import cn.tormerio.base.distribution_adapter.SearchTypeAdapter;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsSearchTypeBean;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.base.vo.ProductListBean;
import cn.tormerio.shell.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DistriBution_SearChByTypeFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener,
		LoadMoreRefreshListener, ItemClickCallback {

	// 宿主Activity
	Home_PageFragmentActivity activity;
	// 服务器地址
	private String serverUrl;
	// 加载更多对象
	private AppsRefreshListView listView;
	// 商品集合（每次加载更多，相加起来的总集合）
	private List<ProductBean> productList;
	// 网络请求对象
	private HttpRequest requestManager;
	// 排序字段
	private String sortName = "sellCount";
	// 升序或者降序
	private String sortType = "desc";
	// 商品列表请求的URL
	private String productUrl;
	// 空数据视图
	private AppsEmptyView emptyView;
	// 最近一次加载的商品分页数据
	private ProductListBean productPage;
	// 当前页数
	private int currentPage = 0;
	// 列表适配器
	private DisTriBution_PageListViewAdapter productAdapter;
	// 加载对话框
	private LoadingDialog loadingDialog;
	// 本地广播管理对象
	private LocalBroadcastManager broadcastManager;
	// 接受广播对象
	private BroadcastReceiver receiver;
	// 上下箭头图片
	private ImageView sellArrow, linePriceArrow;
	/**
	 * The category arrow switches to the down-pointing image when the picker opens, and back to
	 * the right-pointing image when a sort button closes it.
	 */
	ImageView categoryArrow;
	// 排序升降标识：1升序，2降序
	private int sellSortState = 2, linePriceSortState = 2;
	// 排序按钮文本
	private TextView sellCountText, linePriceText;
	/**
	 * Turns red when the picker is opened; the reset button sets its label back to "分类".
	 */
	TextView categoryText;
	// 排序、分类和搜索按钮布局
	private LinearLayout sellCountLayout, linePriceLayout, categoryLayout, searchLayout;
	// popupWindow弹出框
	PopupWindow popupWindow;
	// 当前排序方式：0按销量，1按价格
	private int sortIndex = 0;

	// 商品分类数据
	List<AppsSearchTypeBean> categoryList;
	// 一级分类适配器
	private SearchTypeAdapter parentAdapter;
	// 二级分类适配器
	SearchTypeAdapter subAdapter;
	// 重置按钮，点击后清空分类并刷新列表
	private LinearLayout categoryButton;
	// 一级分类位置
	int parentPosition = 0;
	// 二级分类位置
	int subPosition = 0;
	// 查询分类列表的URL
	private String categoryUrl;
	// 一键代理请求的URL
	private String agentUrl;
	// big 大分类查询编号
	String bigCategory = "";
	// small 小分类查询编号
	String smallCategory = "";

	// 为true时onResume重新请求分类数据
	boolean skipReload = false;

	// 更新是否是加载更多的最后一页的标识
	private void updateLoadMoreState() {
		// There is nothing to decide until a product page has been parsed, for example before the
		// first response arrives.
		if (productPage == null)
			return;
		// 总数有效时判断是否已全部加载
		if (productPage.getCount() != -1) {
			// A count of -1 leaves the list flags untouched. Example: with a count of 25 and 20
			// items loaded, load-more stays on; once the next page brings the size to 25, the list
			// is marked as the last page.
			if (productList.size() >= productPage.getCount()) {
				listView.setIsLastPage(true);
				return;
			} else {
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(true);
			}
		}
	}

	// 请求网络数据
	final void loadProducts(int current) {
		// The request object is created lazily and reused by both the category request and the
		// product request.
		if (requestManager == null) {
			requestManager = new HttpRequest(activity);
		}
		// Every query sends the member id, the page number, the two category codes (both empty
		// after a reset) and the current sort field and direction. Callers pass 1 to restart from
		// the first page.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("jsoncallback", "apps123callback");
		paramsMap.put("memberId", AppHelper.getMemBerId(activity));
		paramsMap.put("current", current + "");
		paramsMap.put("bigCatgory", bigCategory);
		paramsMap.put("smallCategory", smallCategory);
		paramsMap.put("sortType", sortType);
		paramsMap.put("sortName", sortName);
		// The URL is rebuilt and stored on every call because httpRequestDidFinish identifies the
		// product response by comparing its tag with this field.
		productUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getMobileProductByPage.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		requestManager.post(DistriBution_SearChByTypeFragment.this, productUrl, paramsMap);
	}

	// 根据商品数量显示或隐藏空视图
	private void updateEmptyView() {
		// Shows the empty view only when the accumulated list holds no items; it runs after each
		// product response and on resume.
		if (productList.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyContentShow();
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	// 更新三个按钮的颜色和图标
	private void updateSortButtons(int state) {
		// onClick calls this before it updates sortIndex, so sortIndex still holds the previous
		// sort. Switching to a different sort always starts it descending (state 2), while tapping
		// the active sort again flips its direction.
		switch (state) {
		case 0:
			sellCountText.setTextColor(activity.getResources().getColor(R.color.red));
			categoryText.setTextColor(activity.getResources().getColor(R.color.black));
			linePriceText.setTextColor(activity.getResources().getColor(R.color.black));
			// Example: while sorting by price (sortIndex 1), tapping sales sets sellSortState to 2
			// with the down arrow. Tapping sales again sets it to 1 with the up arrow, which
			// onClick maps to "asc".
			if (sortIndex != 0) {
				if (sellSortState == 1) {
					sellArrow.setBackgroundResource(R.drawable.search_down_check);
					sellSortState = 2;
				} else {
					sellArrow.setBackgroundResource(R.drawable.search_down_check);
					sellSortState = 2;
				}
			} else {
				if (sellSortState == 1) {
					sellArrow.setBackgroundResource(R.drawable.search_down_check);
					sellSortState = 2;
				} else {
					sellArrow.setBackgroundResource(R.drawable.search_up_check);
					sellSortState = 1;
				}
			}
			// The inactive price arrow keeps its last direction but shows the unchecked image.
			if (linePriceSortState == 1) {
				linePriceArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				linePriceArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}
			break;
		case 1:
			categoryText.setTextColor(activity.getResources().getColor(R.color.black));
			sellCountText.setTextColor(activity.getResources().getColor(R.color.black));
			linePriceText.setTextColor(activity.getResources().getColor(R.color.red));
			if (sellSortState == 1) {
				sellArrow.setBackgroundResource(R.drawable.search_up_uncheck);
			} else {
				sellArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
			}
			// Price follows the same rule: a switch from sales resets it to descending, and a
			// repeat tap toggles it.
			if (sortIndex != 1) {
				if (linePriceSortState == 1) {
					linePriceArrow.setBackgroundResource(R.drawable.search_down_check);
					linePriceSortState = 2;
				} else {
					linePriceArrow.setBackgroundResource(R.drawable.search_down_check);
					linePriceSortState = 2;
				}
			} else {
				if (linePriceSortState == 1) {
					linePriceArrow.setBackgroundResource(R.drawable.search_down_check);
					linePriceSortState = 2;
				} else {
					linePriceArrow.setBackgroundResource(R.drawable.search_up_check);
					linePriceSortState = 1;
				}
			}

			break;

		default:
			break;
		}
	}

	/************************* Override Methods *****************************/
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// On failure the dialog is closed and both pull indicators are stopped; productList and
		// the page state stay unchanged.
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag, String response) {
		// The pull indicators are stopped for every response. An empty response changes no data
		// and leaves the dialog open.
		listView.stopLoadMore();
		listView.stopRefresh();
		if (!TextUtils.isEmpty(response)) {
			// Each response is routed by matching its tag with the URL field that was stored when
			// its request was sent.
			if (tag == categoryUrl) {
				String json = AppHelper.subStringToString(response);
				try {
					// A parse failure is only printed, and categoryList keeps its previous value.
					categoryList = JSON.parseArray(json, AppsSearchTypeBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (categoryList != null && categoryList.size() > 0) {
					for (int i = 0; i < categoryList.size(); i++) {
						// Each category that has a sub-list gets an extra "全部" item inserted at
						// index 0, so that label is the first sub item of every such category.
						if (categoryList.get(i).getSubList() != null && categoryList.get(i).getSubList().size() >= 0) {
							AppsSearchTypeBean bean = new AppsSearchTypeBean();
							bean.setItemName("全部");
							categoryList.get(i).getSubList().add(0, bean);
						}
					}
					// The picker resets to the first parent category and its sub-list, and product
					// page 1 is requested only at this point. An empty or missing category list
					// requests no products.
					parentAdapter.setDatas(categoryList);
					subAdapter.setDatas(categoryList.get(0).getSubList());
					parentAdapter.setSelectedPosition(0);
					loadProducts(1);
				}
			} else if (tag == productUrl) {
				String json = AppHelper.subStringToString(response);
				try {
					productPage = JSON.parseObject(json, ProductListBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (productPage != null) {
					// The page number comes from the server response, not from the requested
					// value, and onLoadMore adds one to it.
					currentPage = productPage.getCurrent();
					// 页数等于1表示第一次加载
					if (currentPage == 1) {
						// Page 1 replaces the accumulated list, so refreshes, sort changes and
						// resets discard earlier pages; later pages are appended.
						productList.clear();
					}
					if (productPage != null && productPage.getPageList() != null && productPage.getPageList().size() > 0) {
						productList.addAll(productPage.getPageList());
					}
					// The adapter always receives the whole accumulated list, not just the new
					// page.
					productAdapter.setCount(productList);
					updateLoadMoreState();
				}
				updateEmptyView();
				onCancelLoadingDialog();
			} else if (tag == agentUrl) {
				JSONObject jsonObject = AppHelper.subStringToJSONObject(response);
				if (jsonObject != null) {
					try {
						if (jsonObject.has("code") && !TextUtils.isEmpty(jsonObject.getString("code"))) {
							String code = jsonObject.getString("code");
							// Only a trimmed code of "1" shows the success dialog; other codes and
							// parse errors show nothing.
							if (code.trim().equals("1")) {
								AppHelper.showDialog(activity, "一键代理成功", new SearchTypeBackListener(this));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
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
		// 销量排序
		case cn.tormerio.shell.R.id.distri_page_allsellcountlayout:
			// updateSortButtons must run before sortIndex is reassigned, because it compares
			// against the previous sort to decide between resetting and toggling.
			updateSortButtons(0);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				categoryArrow.setBackgroundResource(R.drawable.search_right);
			}
			sortIndex = 0;
			sortName = "sellCount";
			// sellSortState 1 maps to ascending and 2 to descending. An open picker is closed
			// first and its arrow reset.
			if (sellSortState == 1) {
				sortType = "asc";
			} else {
				sortType = "desc";
			}
			loadProducts(1);
			break;
		// 线上价格
		case cn.tormerio.shell.R.id.distri_page_linepricelayout:
			updateSortButtons(1);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				categoryArrow.setBackgroundResource(R.drawable.search_right);
			}
			sortIndex = 1;
			sortName = "linePrice";
			if (linePriceSortState == 1) {
				sortType = "asc";
			} else {
				sortType = "desc";
			}
			loadProducts(1);
			break;
		case 2:
		case cn.tormerio.shell.R.id.distri_page_allcategorylayout:
			// Tapping the category tab toggles the picker below the tab bar. The text colour and
			// arrow are set before the toggle on both paths.
			categoryText.setTextColor(activity.getResources().getColor(R.color.red));
			categoryArrow.setBackgroundResource(R.drawable.arraw_bottom);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAsDropDown(categoryLayout);
			}
			break;
		case cn.tormerio.shell.R.id.distri_page_searchlayout:
			// Opens the keyword search screen on the navigation stack.
			DistriBution_SearChFragment fragmentSearch = new DistriBution_SearChFragment();
			navigationFragment.pushNext(fragmentSearch, true);
			break;
		// 重置
		case cn.tormerio.shell.R.id.distri_page_searchbytype_restlayout:
			// Reset does nothing while offline. Otherwise it reselects the first parent category,
			// closes the picker, clears both category codes and reloads page 1.
			if (AppHelper.isConntected(activity)) {
				if (categoryList != null && categoryList.size() > 0) {
					parentAdapter.setDatas(categoryList);
					subAdapter.setDatas(categoryList.get(0).getSubList());
					parentAdapter.setSelectedPosition(0);
				}
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				smallCategory = "";
				bigCategory = "";
				loadProducts(1);
				categoryText.setText("分类");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be Home_PageFragmentActivity; any other host makes this cast throw.
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		// The picker layout is inflated here rather than in onCreateView, so the popup and both
		// category adapters persist while only the fragment's view is rebuilt.
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.distri_bution_sear_ch_by_type_fragment_2, null);
		if (popupWindow == null) {
			// The popup spans the full screen with a translucent dark background. It is not
			// focusable and outside touches are disabled.
			popupWindow = new PopupWindow(layout, activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
			ColorDrawable colorDrawable = new ColorDrawable(0x90000000);
			popupWindow.setBackgroundDrawable(colorDrawable);
			popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(false);
		}
		popupWindow.setOnDismissListener(new SearchPopupDismissListener(this));
		categoryButton = (LinearLayout) layout.findViewById(cn.tormerio.shell.R.id.distri_page_searchbytype_restlayout);
		categoryButton.setOnClickListener(this);
		ListView parentList = (ListView) layout.findViewById(cn.tormerio.shell.R.id.distri_page_searchtype_listview);
		ListView subList = (ListView) layout.findViewById(cn.tormerio.shell.R.id.distri_page_searchtypesub_listview);
		parentAdapter = new SearchTypeAdapter(activity, new ArrayList<AppsSearchTypeBean>(), R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
		parentAdapter.setTextSize(17);
		// Initial selections come from parentPosition and subPosition, which both start at 0.
		parentAdapter.setSelectedPositionNoNotify(parentPosition);
		parentList.setAdapter(parentAdapter);
		parentAdapter.setOnItemClickListener(new SearchTypeItemClickListener2(this));
		subAdapter = new SearchTypeAdapter(activity, new ArrayList<AppsSearchTypeBean>(), R.drawable.choose_item_selected, R.drawable.choose_item_selected);
		subAdapter.setTextSize(17);
		subAdapter.setSelectedPositionNoNotify(subPosition);
		subList.setAdapter(subAdapter);
		subAdapter.setOnItemClickListener(new SearchTypeItemClickListener(this));
		// productList is created once here and survives view recreation, which lets onResume
		// rebuild the list without a request.
		productList = new ArrayList<ProductBean>();
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter filter = new IntentFilter();
		// Broadcasts with this action reach the receiver from here until onDestroy; the search
		// fragment registers for the same action.
		filter.addAction("DistriBution_SearChByTypeFragment");
		receiver = new SearchTypeReceiver(this);
		broadcastManager.registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.distri_bution_sear_ch_by_type_fragment, container, false);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyView);
		sellArrow = (ImageView) view.findViewById(R.id.distri_pagefunctionarrow);
		sellCountText = (TextView) view.findViewById(R.id.distri_pagefunctiontext);
		categoryText = (TextView) view.findViewById(R.id.distri_pagecategorytext);
		linePriceText = (TextView) view.findViewById(R.id.distri_pagelinepricetext);
		sellCountLayout = (LinearLayout) view.findViewById(R.id.distri_page_allsellcountlayout);
		linePriceArrow = (ImageView) view.findViewById(R.id.distri_pagelinepricearrow);
		linePriceLayout = (LinearLayout) view.findViewById(R.id.distri_page_linepricelayout);
		categoryArrow = (ImageView) view.findViewById(R.id.distri_pagecategoryarrow);
		categoryLayout = (LinearLayout) view.findViewById(R.id.distri_page_allcategorylayout);
		searchLayout = (LinearLayout) view.findViewById(R.id.distri_page_searchlayout);
		listView = (AppsRefreshListView) view.findViewById(R.id.first_list);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		listView.setOnItemClickListener(this);
		categoryLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		sellCountLayout.setOnClickListener(this);
		linePriceLayout.setOnClickListener(this);
		// The adapter starts without data; the first product response fills it through setCount.
		productAdapter = new DisTriBution_PageListViewAdapter(null, activity);
		listView.setAdapter(productAdapter);
		// The cart button in the host's right menu is visible while this view exists and is hidden
		// again in onDestroyView.
		activity.getRightMeunView().findViewById(cn.tormerio.shell.R.id.home_page_cart).setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void onDestroy() {
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The popup is dismissed along with the view because it is shown anchored to
		// categoryLayout, which belongs to that view.
		popupWindow.dismiss();
		activity.getRightMeunView().findViewById(cn.tormerio.shell.R.id.home_page_cart).setVisibility(View.INVISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		ProductDetailConnFragment fragment = new ProductDetailConnFragment();
		Bundle bundle = new Bundle();
		// The position indexes productList directly. The product is passed as a Serializable under
		// "bean", with "type" naming this screen.
		bundle.putSerializable("bean", productList.get(position));
		bundle.putString("type", "DistriBution_SearChByTypeFragment");
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
	}

	@Override
	public void onLoadMore() {
		// Requests the page after the one the server last reported.
		loadProducts(currentPage + 1);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh restarts at page 1, which clears the list when its response arrives.
		currentPage = 1;
		loadProducts(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("找商品");
		showNavigationBar(true);
		// With categories cached and skipReload false, the screen is rebuilt from memory without a
		// request. Otherwise the category list is fetched, and its response loads product page 1.
		if (categoryList != null && categoryList.size() > 0 && !skipReload) {
			if (productList.size() > 0) {
				if (productAdapter == null) {
					productAdapter = new DisTriBution_PageListViewAdapter(productPage.getPageList(), activity);
					listView.setAdapter(productAdapter);
				} else {
					productAdapter.setCount(productList);
				}
			}
			parentAdapter.setDatas(categoryList);
			subAdapter.setDatas(categoryList.get(parentPosition).getSubList());
			updateLoadMoreState();
			updateEmptyView();
		} else {
			// 请求网络接口
			if (requestManager == null) {
				requestManager = new HttpRequest(activity);
			}
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("jsoncallback", "apps123callback");
			categoryUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getCategoryList.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
			}
			requestManager.post(this, categoryUrl, paramsMap);
			// skipReload is cleared so that later resumes can use the cache once categories are
			// loaded.
			skipReload = false;
		}
		// 恢复排序按钮状态
		if (sortIndex != -1) {
			switch (sortIndex) {
			case 0:
				sellCountText.setTextColor(activity.getResources().getColor(R.color.red));
				categoryText.setTextColor(activity.getResources().getColor(R.color.black));
				linePriceText.setTextColor(activity.getResources().getColor(R.color.black));
				if (sellSortState == 1) {
					sellArrow.setBackgroundResource(R.drawable.search_up_check);
				} else {
					sellArrow.setBackgroundResource(R.drawable.search_down_check);
				}
				if (linePriceSortState == 1) {
					linePriceArrow.setBackgroundResource(R.drawable.search_up_uncheck);
				} else {
					linePriceArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
				}
				break;
			case 1:
				categoryText.setTextColor(activity.getResources().getColor(R.color.black));
				sellCountText.setTextColor(activity.getResources().getColor(R.color.black));
				linePriceText.setTextColor(activity.getResources().getColor(R.color.red));

				if (sellSortState == 1) {
					sellArrow.setBackgroundResource(R.drawable.search_up_uncheck);
				} else {
					sellArrow.setBackgroundResource(R.drawable.search_woun_uncheck);
				}
				if (linePriceSortState == 1) {
					linePriceArrow.setBackgroundResource(R.drawable.search_up_check);
				} else {
					linePriceArrow.setBackgroundResource(R.drawable.search_down_check);
				}
				break;

			default:
				break;
			}
		}
	}

}
