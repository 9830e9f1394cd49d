/*
 * Builds the home screen as a list whose header rows hold the tab bar, a notice bar, a seckill
 * pager and three ad banners, with recommended products in the list body. When a reload is due,
 * onResume starts a chain of requests in httpRequestDidFinish: brand info, then the home page,
 * then the branch index, then activity ads. One shared HttpRequest carries most of these steps,
 * and each reply is routed by comparing its URL with the URL field saved for that step. A parsed
 * WMainBean2 is cached in homeBean, so a later resume can redraw it without the network unless
 * AppConfig.needRefresh or forceReload is set.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.ws.WHomeContactServiceBean;
import cn.tormerio.base.vo.ws.WMainBean2;
import cn.tormerio.base.vo.ws.WMainSelkKillBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.product.Product_PageListView2Adapter;
import cn.tormerio.weishang.weidian.seckkill.LynxSeckillViewPageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页内容视图
 */
@SuppressLint("ValidFragment")
public class Home_PageFragment_3 extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener {
	/**
	 * Set in onCreate by casting getActivity(), so the fragment must be hosted by a
	 * Home_PageFragmentActivity whose getParent() is a Home_PageLayoutHomeFragmentActivity.
	 */
	Home_PageFragmentActivity activity;
	AppsRefreshListView listView;
	SwipeRefreshLayout refreshLayout;
	ImageView topLeftButton, topRightButton;
	// 品牌信息
	private BrandInfoBean brandInfo;
	// 在线客服
	List<WHomeContactServiceBean> contactServices;
	// 首页json
	WMainBean2 homeBean;
	private LoadingDialog loadingDialog;
	/**
	 * Base address read once in onCreate; every endpoint URL is this value with an /EPlus/... path
	 * appended.
	 */
	private String serverAddress;
	/**
	 * Made by appending "" to the stored config value, so a missing value becomes the text "null"
	 * rather than a null reference.
	 */
	private String token;
	private ArrayList<WShopNameListBean> shopList;
	// 秒杀
	private LynxSeckillViewPageView seckillView;
	// 秒杀结束后的广播接收
	private LocalBroadcastManager localBroadcastManager;
	private BroadcastReceiver seckillReceiver;
	private Product_PageListView2Adapter productAdapter;
	/**
	 * Shared by the brand-info, home-page, branch-index and advertisement requests; replies are
	 * told apart only by URL.
	 */
	private HttpRequest homeHttp;
	/**
	 * These URL fields double as routing keys: httpRequestDidFinish compares the reply URL against
	 * each one, so a step must store its URL here before posting.
	 */
	private String homePageUrl;
	private String advertisementUrl;
	private String branchInfoUrl;
	private String branchIndexUrl;
	private WMainSelkKillBean seckillBean;
	// 公告栏
	private BranchNoticeView categoryHeaderView;
	// 广告view
	private AdBannerView adViewA;
	private AdBannerView adViewB;
	private AdBannerView adViewC;
	private HttpRequest customerServiceHttp;
	private HomePageHeaderView homeTabBarView;
	/**
	 * Index passed to listView.setSelection when data is rebound, so a redraw keeps the user's
	 * place.
	 */
	int scrollPosition = 0;
	boolean needReload = true;
	/**
	 * When true, the next onResume skips the cached homeBean and reloads; onResume clears it once
	 * the reload starts.
	 */
	boolean forceReload = false;
	// 分类推荐
	private RecommendProductsView recommendViewFirst;
	private RecommendProductsView recommendViewSecond;
	private RecommendProductsView recommendViewThird;

	PopupWindow popupWindow;
	ContactServiceAdapter popupAdapter;

	public Home_PageFragment_3() {
		super();
	}

	public Home_PageFragment_3(AppsFragmentActivity activity, int index) {
		super(activity, index);
	}

	// 获取在线客服
	final void loadCustomerServices() {
		if (customerServiceHttp == null)
			customerServiceHttp = new HttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		String url = new StringBuffer().append(serverAddress)
				.append("/EPlus/tab_getCustomerServiceList.action").toString();
		if (loadingDialog != null)
			loadingDialog.show(activity.getResources().getString(
					R.string.loading));
		customerServiceHttp.post(new ContactServiceCallback3(this), url, params);
	}

	/**
	 * Third step of the load chain, started when the home-page reply arrives; its reply is parsed
	 * into homeBean.
	 */
	final void loadBranchIndex() {
		if (homeHttp == null)
			homeHttp = new HttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
		params.put("newTemplate", "true");
		branchIndexUrl = new StringBuffer().append(serverAddress)
				.append("/EPlus/tab_getYunXiaoBaoBranchIndex.action").toString();
		if (loadingDialog != null)
			loadingDialog.show(ResourceUtils.getString(activity,
					R.string.loading));
		homeHttp.post(this, branchIndexUrl, params);
	}

	// 请求品牌信息（下拉刷新时）
	final void loadUserInfor() {
		if (homeHttp == null)
			homeHttp = new HttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		branchInfoUrl = new StringBuffer().append(serverAddress)
				.append("/EPlus/tab_getBranchInfoByApp.action").toString();
		homeHttp.post(this, branchInfoUrl, params);
	}

	/**
	 * Does nothing until the advertisement step has parsed a seckill bean, so an early call from
	 * onResume is harmless.
	 */
	private void showSeckill() {
		// 设置秒杀列表
		if (seckillBean != null) {
			seckillView.setmMianBean(seckillBean);
			seckillView.showUi();
		}
	}

	/**
	 * Pushes homeBean into every header view and the adapter, then decides which optional sections
	 * are visible.
	 */
	private void bindHomeData() {
		homeTabBarView.setmMianBean(homeBean);
		homeTabBarView.showUi();
		categoryHeaderView.setmMianBean(homeBean);
		categoryHeaderView.showUi();
		// Banners are reset to null first so that visibility below depends only on the current
		// data, not on an earlier bind.
		adViewA.setmMianBean(null);// 初始化
		adViewB.setmMianBean(null);// 初始化
		adViewC.setmMianBean(null);// 初始化
		if (homeBean != null && homeBean.getAdvertisementProduct() != null
				&& homeBean.getAdvertisementProduct().size() > 0) {
			// Each ad entry fills at most one banner, checked in the order A, B, C. For example,
			// an entry with both A and B text feeds only adViewA with slot 0, and an entry with
			// only C text feeds adViewC with slot 2.
			for (int i = 0; i < homeBean.getAdvertisementProduct().size(); i++) {
				if (homeBean.getAdvertisementProduct().size() > i
						&& homeBean.getAdvertisementProduct().get(i) != null) {
					if (!TextUtils
							.isEmpty(homeBean.getAdvertisementProduct().get(i)
									.getAdvertisementA())) {
						adViewA.setmMianBean(homeBean);
						adViewA.showUi(i, 0);
					} else if (!TextUtils.isEmpty(homeBean
							.getAdvertisementProduct().get(i).getAdvertisementB())) {
						adViewB.setmMianBean(homeBean);
						adViewB.showUi(i, 1);
					} else if (!TextUtils.isEmpty(homeBean
							.getAdvertisementProduct().get(i).getAdvertisementC())) {
						adViewC.setmMianBean(homeBean);
						adViewC.showUi(i, 2);
					}
				}
			}
		}

		if (AppConfig.tabBarColor != null) {
			((LinearLayout) homeTabBarView.getHomePageTabBar())
					.setBackgroundColor(Color.parseColor(AppConfig.tabBarColor));
		}

		// 是否显示本模块
		if (adViewA.getmMianBean() == null)
			adViewA.setVisible(View.GONE);
		else
			adViewA.setVisible(View.VISIBLE);
		if (adViewB.getmMianBean() == null)
			adViewB.setVisible(View.GONE);
		else
			adViewB.setVisible(View.VISIBLE);
		if (adViewC.getmMianBean() == null)
			adViewC.setVisible(View.GONE);
		else
			adViewC.setVisible(View.VISIBLE);

		// 是否显示本模块
		if (homeBean.getRecommendAppProducts() != null
				&& homeBean.getRecommendAppProducts().size() > 0) {
			recommendViewFirst.setmMianBean(homeBean);
			recommendViewFirst.showUi(0);
			recommendViewFirst.setVisibility(View.VISIBLE);
		} else
			recommendViewFirst.setVisibility(View.GONE);
		// 是否显示本模块
		if (homeBean.getRecommendAppProducts() != null
				&& homeBean.getRecommendAppProducts().size() > 3) {
			recommendViewSecond.setmMianBean(homeBean);
			recommendViewSecond.showUi(1);
			recommendViewSecond.setVisibility(View.VISIBLE);
		} else
			recommendViewSecond.setVisibility(View.GONE);
		// 是否显示本模块
		if (homeBean.getRecommendAppProducts() != null
				&& homeBean.getRecommendAppProducts().size() > 6) {
			recommendViewThird.setmMianBean(homeBean);
			recommendViewThird.showUi(2);
			recommendViewThird.setVisibility(View.VISIBLE);
		} else
			recommendViewThird.setVisibility(View.GONE);

		// The adapter is given the recommended products, but only when the category list is
		// present.
		if (homeBean != null && homeBean.getAppProductCategoryList() != null) {
			productAdapter.setCount(homeBean.getRecommendAppProducts());
			productAdapter.notifyDataSetChanged();
		}
		// 恢复滚动位置
		if (homeBean != null) {
			try {
				listView.setSelection(scrollPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The scroll listener is attached only after data has been bound.
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// INVISIBLE rather than GONE keeps the button's space in the title bar when there are no
		// contact services.
		if (contactServices != null && contactServices.size() > 0)
			topRightButton.setVisibility(View.VISIBLE);
		else
			topRightButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * 滚动监听
	 */
	private AbsListView.OnScrollListener scrollListener = new FragmentScrollListener3(
			this);

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left button scrolls the list back to its first row, which is the tab-bar header.
		case R.id.topLeftBtn:
			try {
				listView.setSelection(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.topRightBtn:
			// The right button refetches the customer-service list on each tap, through its own
			// callback.
			needReload = true;
			loadCustomerServices();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// Records which parent tab this fragment belongs to. onResume later compares the parent's
		// current index with 0.
		tab_index = ((Home_PageLayoutHomeFragmentActivity) activity
				.getParent()).getCurrentIndex();
		token = ConfigUtils.readConfig(activity, "tokenFile", "token", null, 5)
				+ "";
		serverAddress = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.Theme_customerDialog, this);
		shopList = new ArrayList<WShopNameListBean>();
		productAdapter = new Product_PageListView2Adapter(shopList, activity);

		// Listens for the seckill view's finished broadcast. The receiver is removed in onDestroy,
		// so these calls must stay paired.
		localBroadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("LynxSeckillViewPageView_finished");
		seckillReceiver = new SeckillFinishedReceiver3(this);
		localBroadcastManager.registerReceiver(seckillReceiver, intentFilter);

		if (homeHttp == null)
			homeHttp = new HttpRequest(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppHelper.getBrandInfoId(activity));
		params.put("deviceType", "3");
		String url = new StringBuffer().append(serverAddress)
				.append("/EPlus/branch_getBranchInfoIndex.action").toString();
		// A separate startup request whose reply goes to EmptyHttpCallback3, not to this class's
		// URL routing.
		homeHttp.post(new EmptyHttpCallback3(this), url, params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.activity_home_page_viewpage_index2, container, false);
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.refreshLayout);
		refreshLayout.setColorSchemeColors(activity.getResources().getColor(
				R.color.androidRed), activity.getResources().getColor(
				R.color.androidBlue), activity.getResources().getColor(
				R.color.androidOrange), activity.getResources().getColor(
				R.color.androidGreen));
		// 头部
		homeTabBarView = new HomePageHeaderView(activity, this);
		// 公告栏
		categoryHeaderView = new BranchNoticeView(activity, this);
		// 分类推荐
		recommendViewFirst = new RecommendProductsView(activity, this);
		recommendViewSecond = new RecommendProductsView(activity, this);
		recommendViewThird = new RecommendProductsView(activity, this);
		// 秒杀ViewPager
		seckillView = new LynxSeckillViewPageView(activity, this);
		// 广告view
		adViewA = new AdBannerView(activity, this);
		adViewB = new AdBannerView(activity, this);
		adViewC = new AdBannerView(activity, this);
		topLeftButton = (ImageView) view.findViewById(R.id.topLeftBtn);
		topRightButton = (ImageView) view.findViewById(R.id.topRightBtn);
		topRightButton.setOnClickListener(this);
		topLeftButton.setOnClickListener(this);
		listView = (AppsRefreshListView) view
				.findViewById(R.id.productListView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setIsLastPage(true);
		// Headers are added before setAdapter, as older ListView versions require. Their order
		// here fixes their order on screen.
		listView.addHeaderView(homeTabBarView);
		listView.addHeaderView(categoryHeaderView);
		listView.addHeaderView(seckillView);
		listView.addHeaderView(adViewA);
		listView.addHeaderView(adViewB);
		listView.addHeaderView(adViewC);
		listView.setAdapter(productAdapter);
		// The contact-service popup is built once and reused across view recreations.
		if (popupWindow == null)
			popupWindow = showPop();

		// 秒杀ViewPager的触摸监听
		seckillView.getViewPager().setOnTouchListener(
				new FragmentTouchListener3(this));
		listView.setOnItemClickListener(new RecommendItemClickListener(this));

		refreshLayout.setOnRefreshListener(new FragmentRefreshListener3(this));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onDestroy() {
		// Stops the seckill view and drops the broadcast receiver before the fragment is
		// destroyed.
		if (seckillView != null)
			seckillView.destory();
		if (localBroadcastManager != null && seckillReceiver != null)
			localBroadcastManager.unregisterReceiver(seckillReceiver);
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		// 低内存警告。。。。。。
		AppLog.e("onLowMemory-----------", "低内存警告。。。。。。");
		// 清理内存图片
		ImageLoader.getInstance().clearMemoryCache();
		super.onLowMemory();
	}

	@Override
	public void onResume() {
		super.onResume();

		showNavigationBar(false);
		setShowBottomTabbar(true);
		setTitle(activity.getResources().getString(R.string.mainMenu_home));
		
		
		// Fast path: redraws from the cached data when nothing asks for a refresh.
		if (homeBean != null && !AppConfig.needRefresh && !forceReload) {
			bindHomeData();
			showSeckill();
		} else {
			// 如果是在当前页面，则加载
			if (((Home_PageLayoutHomeFragmentActivity) activity.getParent())
					.getCurrentIndex() == 0) {
				// 请求品牌信息
				if (homeHttp == null)
					homeHttp = new HttpRequest(activity);
				Map<String, String> params = new HashMap<String, String>();
				params.put("jsoncallback", "apps123callback");
				branchInfoUrl = new StringBuffer().append(serverAddress)
						.append("/EPlus/tab_getBranchInfoByApp.action")
						.toString();
				if (loadingDialog != null)
					loadingDialog.show(ResourceUtils.getString(activity,
							R.string.loading));
				// Step one of the chain. Its reply is matched to branchInfoUrl in
				// httpRequestDidFinish.
				homeHttp.post(this, branchInfoUrl, params);
				needReload = false;
				loadCustomerServices();
				// Both refresh flags are cleared as soon as the reload starts, not when it
				// finishes, so a later resume uses the cache even if this chain fails.
				AppConfig.needRefresh = false;
				forceReload = false;
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// Any failed request, whichever step it was, hides both the loading dialog and the
		// pull-to-refresh spinner.
		onCancelLoadingDialog();
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String response) {
		refreshLayout.setRefreshing(false);
		// Brand-info reply: its id is saved so later steps can read it through
		// AppHelper.getWSBrandInfoId, and then the home-page request is posted.
		if (TextUtils.equals(url, branchInfoUrl)) {
			if (!TextUtils.isEmpty(response)) {
				response = AppHelper.subStringToString(response);
				if (!TextUtils.isEmpty(response)) {
					try {
						brandInfo = JSON.parseObject(response,
								BrandInfoBean.class);
						// BrandInfo写入缓存
						ConfigUtils.saveConfig(activity, "loginFile",
								"WSBrandInfoId", brandInfo.getId(), 5, true);
						
						// tabbar颜色
						if (!TextUtils.isEmpty(brandInfo.getTaBarColor())) {
							StringBuffer sbTabBarColor = new StringBuffer()
									.append("#");
							String tabBarColor = null;
							// A 4-character value is taken as shorthand such as "#f0a". The loop
							// doubles each of characters 1 to 3 after a fresh "#", giving
							// "#ff00aa". Any other length is passed to Color.parseColor unchanged.
							if (brandInfo.getTaBarColor().length() == 4) {
								for (int i = 1; i < brandInfo.getTaBarColor()
										.length(); i++) {
									tabBarColor = sbTabBarColor
											.append(brandInfo.getTaBarColor()
													.substring(i, i + 1))
											.append(brandInfo.getTaBarColor()
													.substring(i, i + 1))
											.toString();
								}
								AppConfig.tabBarColor = tabBarColor;
							} else {
								AppConfig.tabBarColor = brandInfo
										.getTaBarColor();
							}
							((LinearLayout) homeTabBarView.getHomePageTabBar())
									.setBackgroundColor(Color
											.parseColor(AppConfig.tabBarColor));
						}
						if (!TextUtils.isEmpty(brandInfo.getIconUrl())) {
							// The brand icon URL is sent by local broadcast for the parent
							// activity's layout to show.
							Intent i = new Intent(
									"Home_PageLayoutHomeFragmentActivity_fenxiaoIcon");
							// 封装数据
							i.putExtra("fenxiaoIcon", brandInfo.getIconUrl());
							// 发送广播
							LocalBroadcastManager.getInstance(activity)
									.sendBroadcast(i);
						}
						if (homeHttp == null)
							homeHttp = new HttpRequest(activity);
						Map<String, String> params = new HashMap<String, String>();
						params.put("jsoncallback", "apps123callback");
						params.put("deviceType", "3");
						params.put("branchInfoId",
								AppHelper.getWSBrandInfoId(activity));
						params.put("token", token);
						homePageUrl = new StringBuffer()
								.append(serverAddress)
								.append("/EPlus/tab_viewHomePage.action")
								.toString();
						if (loadingDialog != null)
							loadingDialog.show(ResourceUtils.getString(
									activity, R.string.loading));
						// Step two. The home-page reply's content is not parsed; it only triggers
						// loadBranchIndex below.
						homeHttp.post(this, homePageUrl, params);
					} catch (Exception exc) {
						exc.printStackTrace();
					}
				}
			}
		} else if (TextUtils.equals(url, homePageUrl)) {
			loadBranchIndex();
		} else if (TextUtils.equals(url, branchIndexUrl)) {
			if (!TextUtils.isEmpty(response)) {
				response = AppHelper.subStringToString(response);
				if (!TextUtils.isEmpty(response)) {
					try {
						// If parsing throws, homeBean keeps its earlier value, so a previous
						// result may be bound again below.
						homeBean = JSON.parseObject(response, WMainBean2.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (homeBean != null) {
						bindHomeData();
						if (homeHttp == null)
							homeHttp = new HttpRequest(activity);
						Map<String, String> params = new HashMap<String, String>();
						params.put("jsoncallback", "apps123callback");
						params.put("branchInfoId",
								AppHelper.getWSBrandInfoId(activity));
						advertisementUrl = new StringBuffer()
								.append(serverAddress)
								.append("/EPlus/tab_activityAdvertisement.action")
								.toString();
						if (loadingDialog != null)
							loadingDialog.show(ResourceUtils.getString(
									activity, R.string.loading));
						// Step four starts only when homeBean is non-null.
						homeHttp.post(this, advertisementUrl, params);
					}
				}
			}
			// The loading dialog is hidden after the branch-index step, whatever the outcome, even
			// though the ad request just posted may still be running.
			onCancelLoadingDialog();
		} else if (TextUtils.equals(url, advertisementUrl)) {
			if (!TextUtils.isEmpty(response)) {
				response = AppHelper.subStringToString(response);
				if (!TextUtils.isEmpty(response)) {
					try {
						seckillBean = JSON.parseObject(response,
								WMainSelkKillBean.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (seckillBean != null) {
						showSeckill();
					}
				}
			}
		}
	}


	/**
	 * The popup starts with no data in its adapter. The consult button and the dismiss listener
	 * both call back into this fragment.
	 */
	public PopupWindow showPop(){
		// 一个自定义的布局，作为显示的内容
		LinearLayout contentView = (LinearLayout)activity.getLayoutInflater()
				.inflate(R.layout.pop_menu, null);
		PopupWindow popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ListView lvContentList = (ListView) contentView
				.findViewById(R.id.contactService_list);
		
		ImageView consultButton = (ImageView) contentView.findViewById(R.id.consult_button);
		
		popupAdapter = new ContactServiceAdapter(null, activity);
		
		lvContentList.setAdapter(popupAdapter);
		// 设置按钮的点击事件
		consultButton.setOnClickListener(new PopupDismissClickListener3(this));
		
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.BLACK));
		// An alpha of 200 out of 255 gives a mostly opaque black backdrop.
		popupWindow.getBackground().setAlpha(200);
		// Focusable so the popup receives key events such as Back while it is shown.
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.PopupHorizontalAnimation);
		popupWindow.update();
		// 设置popupWindow消失的监听事件
		popupWindow.setOnDismissListener(new PopupWindowDismissListener3(this));
		return popupWindow;
	}
	
}
