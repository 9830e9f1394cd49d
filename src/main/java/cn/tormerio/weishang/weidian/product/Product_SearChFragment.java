/*
 * Product search screen that shows results in a pull-to-refresh GridView through
 * Product_PageListViewAdapter, and handles its own pull callbacks. A search click or a pull down
 * reads the trimmed keyword and calls loadProducts for page 1. A pull up asks for currentPage + 1
 * until products reaches productList.getCount(). httpRequestDidFinish parses the reply into
 * productList and sets currentPage from it. It then clears products on page 1 or appends on later
 * pages, and shows the grid or the empty view. The broadcast receiver lives from onCreate until
 * onDestroy.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.R;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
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

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索商品
 */
@SuppressLint("ValidFragment")
public class Product_SearChFragment extends AppsNormalFragment implements OnClickListener,
		OnItemClickListener, HttpRequestListener, LoadingCancelListener,
		PullToRefreshBase.OnRefreshListener2 {
	// 搜索，返回
	private ImageView searchButton;
	// 返回顶部
	ImageView scrollTopButton;
	// 关键字
	private EditText searchInput;
	// 分类商品列表
	private PullToRefreshGridView gridView;
	// 加载动画框
	private LoadingDialog loadingDialog;
	// 网络请求
	private HttpRequest httpClient;
	/**
	 * requestUrl is replaced by each loadProducts call and compared by reference when a reply
	 * arrives.
	 */
	private String serverUrl, requestUrl;

	private AppsEmptyView emptyView;

	private Home_PageFragmentActivity activity;

	// 商品列表
	private ArrayList<WShopNameListBean> products;
	/**
	 * productList keeps the last parsed reply; the pull-up handler reads its getCount to decide
	 * whether more pages remain.
	 */
	private WProductListBean productList;
	private Product_PageListViewAdapter adapter;

	// 搜索关键字
	private String searchKey = "";
	// 当前页
	private int currentPage = 1;

	// 商品搜索接收器
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;// 商品搜索接收器

	// 商品是否需要加载
	boolean needReload = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Home_PageFragmentActivity, or this cast throws; its right menu view
		// is hidden in onCreateView.
		activity = (Home_PageFragmentActivity) getActivity();
		// 服务器域名
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		products = new ArrayList<WShopNameListBean>();

		// 消息接收器
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Product_SearChFragment");
		intentFilter.addAction("LynxSeckillViewPageView_finished");
		receiver = new SearChRefreshReceiver(this);
		// The receiver is registered in onCreate and unregistered only in onDestroy, so it
		// survives view recreation.
		broadcastManager.registerReceiver(receiver, intentFilter);

		// 商品列表适配器
		adapter = new Product_PageListViewAdapter(null, activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_shangcheng_sou_suo, container, false);
		scrollTopButton = (ImageView) view.findViewById(R.id.scroll_top_button);
		scrollTopButton.setOnClickListener(this);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyView);
		gridView = (PullToRefreshGridView) view.findViewById(R.id.listView);
		searchButton = (ImageView) view.findViewById(R.id.search_back);
		searchInput = (EditText) view.findViewById(R.id.search_box);
		((GridView) gridView.getRefreshableView()).setOnItemClickListener(this);
		searchButton.setOnClickListener(this);
		// This fragment is itself the OnRefreshListener2, so both pull directions arrive at the
		// two methods at the end.
		gridView.setOnRefreshListener(this);

		((GridView) gridView.getRefreshableView()).setAdapter(adapter);
		((GridView) gridView.getRefreshableView()).setSelector(R.color.transparent);

		gridView.setOnScrollListener(new SearChScrollListener(this));

		// The bottom tab bar hidden here is restored in onDestroyView.
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		
		setShowBottomTabbar(false);
		return view;
	}

	@Override
	public void onDestroy() {
		// 反注册监听器
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// 隐藏软键盘
		ResourceUtils.hideKeyboard(activity, searchInput.getWindowToken());
		// The keyboard is hidden before super.onDestroyView, while searchInput still has a window
		// token.
		super.onDestroyView();
		setShowBottomTabbar(true);
	}

	/**
	 * 加载商品列表
	 * 
	 * @param currentPage
	 */
	private void loadProducts(int currentPage) {
		if (httpClient == null) {
			// The HttpRequest is created on first use and shared by all later page loads.
			httpClient = new HttpRequest(activity);
		}
		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
		// The page sent is the argument, which shadows the field; the field is updated only from
		// the reply.
		params.put("current", currentPage + "");
		params.put("sortName", "sellCount");
		params.put("sortType", "desc");
		params.put("isMall", "1");
		params.put("status", "1");
		params.put("searchKey", searchKey);
		// 请求地址
		StringBuffer sb = new StringBuffer();
		sb.append(serverUrl).append("/EPlus/product_getProxyProductByPage.action");
		// Because a new String is stored on every call, an older request's url object cannot pass
		// the == check in httpRequestDidFinish.
		requestUrl = sb.toString();
		// 加载动画
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
		}
		// 网络请求
		httpClient.post(this, requestUrl, params);

	}

	/**
	 * 网络请求失败
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// 取消加载动画
		onCancelLoadingDialog();
		// A failure closes the dialog and the pull indicator and keeps the current products.
		gridView.onRefreshComplete();
	}

	/**
	 * 网络请求完毕
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String values) {
		if (!TextUtils.isEmpty(values)) {
			// The check compares references, so only the url object stored by the latest
			// loadProducts call is handled.
			if (url == requestUrl) {
				String json = AppHelper.subStringToString(values);
				try {
					productList = JSON.parseObject(json, WProductListBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (productList != null) {
					// 当前页
					currentPage = productList.getCurrent();
					// Page 1 clears products before adding. For example, page 1 with 20 items
					// shows 20 cells, and page 2 with 20 more shows 40.
					if (currentPage == 1) {
						products.clear();
					}
					if (productList != null && productList.getPageList() != null
							&& productList.getPageList().size() > 0) {
						products.addAll(productList.getPageList());
					}
					adapter.setCount(products);
				}

				// An empty products list after the reply hides the grid and shows the no_goods
				// text in emptyView.
				if (products.size() <= 0) {
					emptyView.setVisibility(View.VISIBLE);
					gridView.setVisibility(View.GONE);
					emptyView.setEmptyContentShow(activity.getResources().getString(R.string.no_goods));
				} else {
					emptyView.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
				}

			}
			// 取消加载动画
			onCancelLoadingDialog();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 点击事件回调
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回顶部
		case R.id.scroll_top_button:
			try {
				((GridView) gridView.getRefreshableView()).setSelection(0);
				// Both branches break, so a failure in setSelection never reaches the search case.
				break;
			} catch (Exception ex) {
				ex.printStackTrace();
				break;
			}
		case R.id.search_back:
			// An empty trimmed keyword shows a toast and sends nothing; otherwise page 1 is
			// requested, and the reply clears the old results.
			searchKey = searchInput.getText().toString().trim();
			if (TextUtils.isEmpty(searchKey)) {
				Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
			} else {
				loadProducts(1);
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("搜索商品");
		setShowBottomTabbar(false);
		showNavigationBar(true);
		// A first visit with no products loads nothing. Later visits either refresh the adapter
		// with the kept list or, when needReload is set, fetch page 1 and clear the flag.
		if (products.size() > 0) {
			if (!needReload) {
				adapter.setCount(products);
			} else {
				loadProducts(1);
				needReload = false;
			}
		}

	}

	/**
	 * item点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductDetail_PageFragment productDetailFragement = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		// Grid positions index products directly, so position 0 opens products.get(0), which is
		// passed as "Id".
		bundle.putSerializable("Id", products.get(position).getId());
		productDetailFragement.setArguments(bundle);
		navigationFragment.pushNext(productDetailFragement, true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The indicator is closed at once because httpRequestDidFinish never calls
		// onRefreshComplete in this class.
		gridView.onRefreshComplete();
		searchKey = searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(searchKey)) {
			Toast.makeText(activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// currentPage is reset before sending, and the page 1 reply then sets it again and
			// clears products.
			currentPage = 1;
			loadProducts(1);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		gridView.onRefreshComplete();
		// Nothing happens before the first reply, or when getCount is -1. For example, with
		// getCount 45 and 40 products loaded on page 4, page 5 is requested; once 45 are loaded, a
		// toast shows instead.
		if (productList != null && productList.getCount() != -1) {
			if (products.size() >= productList.getCount()) {
				Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
			} else {
				loadProducts(currentPage + 1);
			}
		}
	}
}
