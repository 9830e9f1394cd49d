/*
 * Searches products by a keyword the user types and shows the results in a pull-to-refresh list
 * with paged loading. The search button stores the trimmed keyword and requests page 1, and
 * load-more and refresh reuse that stored keyword with the page number the server last reported.
 * httpRequestDidFinish parses each page, replaces or appends to productList, creates the adapter
 * on the first non-empty page and updates the load-more and empty states. A local broadcast
 * receiver is registered in onCreate and removed in onDestroy.
 */
package cn.tormerio.base.distribution_page;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution_adapter.DisTriBution_PageListViewAdapter;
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
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.base.vo.ProductListBean;
import cn.tormerio.shell.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商品搜索页面
 */
@SuppressLint("ValidFragment")
public class DistriBution_SearChFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener, LoadMoreRefreshListener,
		ItemClickCallback {

	// 上下文对象
	private Context context;
	// 加载下拉对象
	private AppsRefreshListView listView;
	// 搜索按钮
	private ImageView searchButton;
	// 服务器地址
	private String serverUrl;
	// 加载对话框
	private LoadingDialog loadingDialog;
	// 网络请求对象
	private HttpRequest requestManager;
	// 商品搜索URL地址
	private String searchUrl;
	// 搜索关键字输入框
	private EditText keywordInput;
	// 关键字
	private String keyword = "";
	// 当前页数
	private int currentPage = 1;
	// 最近一次加载的商品分页数据
	private ProductListBean productPage;
	// 商品列表适配器
	private DisTriBution_PageListViewAdapter productAdapter;
	// 空数据视图
	private AppsEmptyView emptyView;
	// 商品集合（每次加载更多，相加起来的总集合）
	private ArrayList<ProductBean> productList;
	// 未加载完时设置给列表的最后一页标识
	private boolean hasMore;
	// 本地广播管理对象
	private LocalBroadcastManager broadcastManager;
	// 接受广播对象
	private BroadcastReceiver receiver;

	// 更新是否是加载更多的最后一页的标识
	private void updateLoadMoreState() {
		// 总数有效时判断是否已全部加载
		if (productPage.getCount() != -1) {
			// productPage must already be set; onResume calls this only when productList holds
			// items, which happens only after a page has been parsed. A count of -1 leaves the
			// flags as they are. Otherwise a full list marks the last page, and a partial one
			// takes the flag from hasMore.
			if (productList.size() >= productPage.getCount()) {
				listView.setIsLastPage(true);
			} else {
				listView.setIsLastPage(hasMore);
				listView.setPullLoadEnable(true);
			}
		}
	}

	// 请求网络数据
	private void loadProducts(int current) {
		if (requestManager == null) {
			requestManager = new HttpRequest(context);
		}
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("jsoncallback", "apps123callback");
		paramsMap.put("memberId", AppHelper.getMemBerId(context));
		paramsMap.put("current", current + "");
		// The stored keyword is sent, not the input box text, so load-more and refresh keep the
		// last submitted search even if the text is edited.
		paramsMap.put("productName", keyword);
		// The URL is stored because the response is matched against searchUrl. It is the same
		// endpoint the category screen uses, queried here by product name.
		searchUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getMobileProductByPage.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(context, R.string.str_loading));
		}
		requestManager.post(this, searchUrl, paramsMap);
	}

	/************************* Override Methods *****************************/
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag, String response) {
		listView.stopLoadMore();
		listView.stopRefresh();
		if (!TextUtils.isEmpty(response)) {
			// Only the search response is handled, and an empty response leaves the dialog
			// showing.
			if (tag == searchUrl) {
				String json = AppHelper.subStringToString(response);
				try {
					productPage = JSON.parseObject(json, ProductListBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (productPage != null) {
					// When the server reports page 1, earlier results are cleared, so a new search
					// or a refresh replaces them.
					currentPage = productPage.getCurrent();
					// 页数等于1表示第一次加载
					if (currentPage == 1) {
						productList.clear();
					}
					if (productPage != null && productPage.getPageList() != null && productPage.getPageList().size() > 0) {
						productList.addAll(productPage.getPageList());
						// The adapter is created on the first non-empty page with that page's
						// list, and afterwards it receives the accumulated list.
						if (productAdapter == null) {
							productAdapter = new DisTriBution_PageListViewAdapter(productPage.getPageList(), context);
							listView.setAdapter(productAdapter);
						} else if (productAdapter != null) {
							productAdapter.setCount(productList);
						}
					}
					updateLoadMoreState();
				}

				// The empty view shows the search-specific message whenever no items are
				// accumulated, including when the first page comes back empty.
				if (productList.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setEmptyContentShow(context.getResources().getString(R.string.shop_search_emperty));
				} else {
					emptyView.setVisibility(View.GONE);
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
		case R.id.distri_page_searchbbutton:
			// An empty or blank keyword shows a toast and sends no request.
			keyword = keywordInput.getText().toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				Toast.makeText(context, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			loadProducts(1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		productList = new ArrayList<ProductBean>();
		broadcastManager = LocalBroadcastManager.getInstance(context);
		IntentFilter filter = new IntentFilter();
		filter.addAction("DistriBution_SearChByTypeFragment");
		receiver = new SearchFragmentReceiver(this);
		broadcastManager.registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.distri_bution_sear_ch_fragment, container, false);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyView);
		listView = (AppsRefreshListView) view.findViewById(R.id.distri_page_search_list);
		searchButton = (ImageView) view.findViewById(R.id.distri_page_searchbbutton);
		keywordInput = (EditText) view.findViewById(R.id.distri_page_search_edittext);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		listView.setOnItemClickListener(this);
		searchButton.setOnClickListener(this);
		// The empty view stays hidden until the first search response decides its visibility.
		listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onDestroy() {
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The keyboard is hidden with the input's window token before the view is torn down.
		ResourceUtils.hideKeyboard(context, keywordInput.getWindowToken());
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		ProductDetailConnFragment fragment = new ProductDetailConnFragment();
		Bundle bundle = new Bundle();
		// Opens the same detail screen as the category list, with "type" naming this fragment.
		bundle.putSerializable("bean", productList.get(position));
		bundle.putString("type", "DistriBution_SearChFragment");
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
	}

	@Override
	public void onLoadMore() {
		// Requests the page after the one the server last reported, using the stored keyword.
		loadProducts(currentPage + 1);
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1, so its response replaces the current results.
		currentPage = 1;
		loadProducts(1);
	}

	/**
	 * When this is set while results exist, the next onResume reloads page 1 with the stored
	 * keyword and then clears it.
	 */
	boolean searchPending = false;

	@Override
	public void onResume() {
		super.onResume();
		setTitle("搜索商品");
		showNavigationBar(true);
		// With results present and no pending reload, the adapter is refreshed from the kept list.
		// With no results, nothing is requested on resume.
		if (productList.size() > 0) {
			if (!searchPending) {
				productAdapter.setCount(productList);
				updateLoadMoreState();
			} else {
				loadProducts(1);
				searchPending = false;
			}
		}
	}

}
