/*
 * Builds the store home page as an ExpandableListView whose header views (menu bar, notice banner,
 * seckill pager, three ad slots and three recommended-product rows) sit above expandable product
 * categories, with pull-to-refresh and a contact-service popup. Data arrives through a chain of
 * posts sharing httpRequest: brand info, then the home-page call, then the branch index whose JSON
 * becomes mainBean and drives refreshHomePage, then the seckill advert whose JSON feeds the
 * seckill view. httpRequestDidFinish tells the steps apart by comparing the reply url with the
 * stored brandInfoUrl, homePageUrl, yunXiaoBaoUrl and seckillUrl, so each field must be set before
 * its request is posted. onResume redraws from the cached mainBean unless a refresh is flagged.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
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
import cn.tormerio.weishang.weidian.seckkill.LynxSeckillViewPageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Home_PageFragment_2 extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener {
	Home_PageFragmentActivity activity;
	ExpandableListView expandableList;
	private String serverUrl;// 请求服务器的路径
	private LoadingDialog loadingDialog;
	private LynxHome_PageLayoutBaseAdpter_2 adapter;
	/**
	 * Shared by every step of the home-page chain and by the startup request in onCreate.
	 */
	private HttpRequest httpRequest;
	/**
	 * Last parsed branch index; while it is non-null, onResume can redraw from it instead of
	 * fetching again.
	 */
	private WMainBean2 mainBean;
	private HomePageHeaderView headerTabBar;
	private BranchNoticeView bannerHeader;
	private RecommendProductsView recommendViewB;// 推荐产品B
	private RecommendProductsView recommendViewA;// 推荐产品A
	private RecommendProductsView recommendViewC;// 推荐产品C
	private AdBannerView adViewA;// 第一个广告位
	private AdBannerView adViewB;// 第二个广告位
	private AdBannerView adViewC;// 第三个广告位
	private BrandInfoBean brandInfo;
	/**
	 * brandInfoUrl, homePageUrl, yunXiaoBaoUrl and seckillUrl stay null until their request is
	 * built, and then serve as the keys httpRequestDidFinish matches replies against.
	 */
	private String brandInfoUrl;
	private String token;
	private String homePageUrl;
	ImageView scrollToTopButton;// 滚动到顶部图标
	ImageView refreshButton;
	PopupWindow categoryPopup;
	private String yunXiaoBaoUrl;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver seckillReceiver;// 秒杀活动结束广播
	private WMainSelkKillBean seckillBean;
	private LynxSeckillViewPageView seckillView;
	private String seckillUrl;
	List<WHomeContactServiceBean> contactServices;
	ContactServiceAdapter popupAdapter;
	/**
	 * Handed to expandableList.setSelection on each refreshHomePage; starts at the top of the
	 * list.
	 */
	int scrollPosition = 0;
	SwipeRefreshLayout swipeRefresh;
	/**
	 * onResume sets this to false before its automatic contact-service load, and a tap on the
	 * support button sets it to true before loading.
	 */
	boolean dataLoaded = true;
	/**
	 * When true, makes onResume fetch again even with mainBean cached; onResume clears it once the
	 * fetch starts.
	 */
	boolean skipRefresh = false;
	/**
	 * A separate HttpRequest for the contact-service list, kept apart from httpRequest, which
	 * carries the home-page chain.
	 */
	private HttpRequest customerServiceHttp;

	public Home_PageFragment_2() {
	}

	public Home_PageFragment_2(AppsFragmentActivity activity, int tab_index) {
		super(activity, tab_index);
	}

	/**
	 * 加载客服列表
	 */
	final void loadCustomerServices() {

		if (customerServiceHttp == null) {
			customerServiceHttp = new HttpRequest(activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		String url = new StringBuffer().append(serverUrl)
				.append("/EPlus/tab_getCustomerServiceList.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(activity.getResources().getString(
					R.string.dataloading_alert));
		}
		// The reply goes to ContactServiceCallback rather than to this fragment, so it never
		// enters the url dispatch in httpRequestDidFinish.
		customerServiceHttp.post(new ContactServiceCallback(this), url, map);
	}

	/**
	 * 加载云销宝的二级页面
	 */
	final void loadYunXiaoBaoBranch() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		map.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
		// The field is assigned before posting because the reply is routed by matching this exact
		// string in httpRequestDidFinish.
		yunXiaoBaoUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/tab_getYunXiaoBaoBranchIndex.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity,
					R.string.dataloading_alert));
		}
		httpRequest.post(this, yunXiaoBaoUrl, map);
	}

	/**
	 * 加载品牌信息（下拉刷新时）
	 */
	final void loadUserInfor() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		brandInfoUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/tab_getBranchInfoByApp.action").toString();
		// Unlike the onResume path, this shows no loading dialog; either callback stops the swipe
		// spinner when the reply arrives.
		httpRequest.post(this, brandInfoUrl, map);
	}

	/**
	 * 秒杀显示
	 */
	private void showSeckill() {

		// seckillBean stays null until a seckill reply parses, so before that this call does
		// nothing.
		if (seckillBean != null) {
			// 给秒杀活动设置数据
			seckillView.setmMianBean(seckillBean);
			seckillView.showUi();
		}
	}

	/**
	 * 刷新首页
	 */
	private void refreshHomePage() {

		// The ad views are reset to null first so that any slot with no matching advert in this
		// response ends up hidden by the visibility checks below.
		headerTabBar.setmMianBean(mainBean);
		headerTabBar.showUi();
		bannerHeader.setmMianBean(mainBean);
		bannerHeader.showUi();
		adViewA.setmMianBean(null);
		adViewB.setmMianBean(null);
		adViewC.setmMianBean(null);
		if (mainBean != null && mainBean.getAdvertisementProduct()!=null && mainBean.getAdvertisementProduct().size() > 0) {

			// Each advert item goes to the first slot whose field it fills, checked A, then B,
			// then C; if items 0 and 2 both carry advertisementA, adViewA is called twice and the
			// last call uses index 2.
			for (int i = 0; i < mainBean.getAdvertisementProduct().size(); i++) {
				if (mainBean.getAdvertisementProduct().size() > i
						&& mainBean.getAdvertisementProduct().get(i) != null) {

					if (!TextUtils.isEmpty(((WShopNameListBean) mainBean
							.getAdvertisementProduct().get(i))
							.getAdvertisementA())) {
						adViewA.setmMianBean(mainBean);
						adViewA.showUi(i, 0);
					} else if (!TextUtils.isEmpty(((WShopNameListBean) mainBean
							.getAdvertisementProduct().get(i))
							.getAdvertisementB())) {
						adViewB.setmMianBean(mainBean);
						adViewB.showUi(i, 1);
					} else if (!TextUtils.isEmpty(((WShopNameListBean) mainBean
							.getAdvertisementProduct().get(i))
							.getAdvertisementC())) {
						adViewC.setmMianBean(mainBean);
						adViewC.showUi(i, 2);
					}
				}
			}
		}

		// AppConfig.tabBarColor is a static value set from the brand-info reply, so the colour is
		// reapplied on every redraw and shared with other screens.
		if (AppConfig.tabBarColor != null) {
			((LinearLayout) headerTabBar.getHomePageTabBar())
					.setBackgroundColor(Color.parseColor(AppConfig.tabBarColor));
		}

		if (adViewA.getmMianBean() == null) {
			adViewA.setVisible(View.GONE);
		} else {
			adViewA.setVisible(View.VISIBLE);
		}

		if (adViewB.getmMianBean() == null) {
			adViewB.setVisible(View.GONE);
		} else {
			adViewB.setVisible(View.VISIBLE);
		}

		if (adViewC.getmMianBean() == null) {
			adViewC.setVisible(View.GONE);
		} else {
			adViewC.setVisible(View.VISIBLE);
		}

		// Rows appear by product count: A needs at least one product, B more than three, C more
		// than six, so five products show A and B and hide C.
		if (mainBean.getRecommendAppProducts() != null
				&& mainBean.getRecommendAppProducts().size() > 0) {
			recommendViewA.setmMianBean(mainBean);
			recommendViewA.showUi(0);
			recommendViewA.setVisibility(View.VISIBLE);
		} else {
			recommendViewA.setVisibility(View.GONE);
		}

		if (mainBean.getRecommendAppProducts() != null
				&& mainBean.getRecommendAppProducts().size() > 3) {
			recommendViewB.setmMianBean(mainBean);
			recommendViewB.showUi(1);
			recommendViewB.setVisibility(View.VISIBLE);
		} else {
			recommendViewB.setVisibility(View.GONE);
		}

		if (mainBean.getRecommendAppProducts() != null
				&& mainBean.getRecommendAppProducts().size() > 6) {
			recommendViewC.setmMianBean(mainBean);
			recommendViewC.showUi(2);
			recommendViewC.setVisibility(View.VISIBLE);
		} else {
			recommendViewC.setVisibility(View.GONE);
		}

		if (mainBean != null && mainBean.getAppProductCategoryList() != null) {
			adapter.setData(mainBean.getAppProductCategoryList());

			// Every group is expanded after setData, using the adapter's group count for the new
			// data, so all categories open at once.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				expandableList.expandGroup(i);
			}
			adapter.notifyDataSetChanged();
		}

		if (mainBean != null) {
			try {
				// Restores scrollPosition; an exception here is only printed so that a bad
				// position does not stop the rest of the refresh.
				expandableList.setSelection(scrollPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 设置列表的滑动监听
		expandableList.setOnScrollListener(scrollListener);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request,
			String url) {
		// A failure at any step ends the chain: the dialog is dismissed, the pull-to-refresh
		// spinner stops and no later request is posted.
		onCancelLoadingDialog();
		swipeRefresh.setRefreshing(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,
			String url, String body) {
		// The spinner stops on every reply, before the url is examined.
		swipeRefresh.setRefreshing(false);

		// Replies are matched in chain order; a url matching none of the four stored fields falls
		// through and changes nothing else.
		if (url.equals(brandInfoUrl)) {
			if (!TextUtils.isEmpty(body)) {
				String json = AppHelper.subStringToString(body);
				if (!TextUtils.isEmpty(json)) {
					try {
						brandInfo = JSON.parseObject(json, BrandInfoBean.class);
						// The brand id is saved to the loginFile config before the parameters for
						// the next request are built below.
						ConfigUtils.saveConfig(activity, "loginFile",
								"WSBrandInfoId", brandInfo.getId(), 5, true);

						if (!TextUtils.isEmpty(brandInfo.getTaBarColor())) {
							StringBuffer sb = new StringBuffer();
							String result = null;
							sb.append("#");
							// A four-character value is treated as #rgb shorthand and each digit
							// is doubled, so #3a7 builds #33aa77; sb grows on each pass, so result
							// after the last pass holds the full colour, and other lengths are
							// used as given.
							if (brandInfo.getTaBarColor().length() == 4) {
								for (int i = 1; i < brandInfo.getTaBarColor()
										.length(); i++) {

									result = sb.append(
											brandInfo.getTaBarColor()
													.substring(i, i + 1))
											.append(brandInfo.getTaBarColor()
													.substring(i, i + 1))
											.toString();
								}
								AppConfig.tabBarColor = result;
							} else {
								AppConfig.tabBarColor = brandInfo.getTaBarColor();
							}

							((LinearLayout) headerTabBar.getHomePageTabBar())
									.setBackgroundColor(Color
											.parseColor(AppConfig.tabBarColor));
						}

						if (!TextUtils.isEmpty(brandInfo.getIconUrl())) {
							// Publishes the icon URL as a local broadcast with action
							// Home_PageLayoutHomeFragmentActivity_fenxiaoIcon and extra
							// fenxiaoIcon for any receiver registered for that action.
							Intent intent = new Intent(
									"Home_PageLayoutHomeFragmentActivity_fenxiaoIcon");
							intent.putExtra("fenxiaoIcon",
									brandInfo.getIconUrl());
							LocalBroadcastManager.getInstance(activity)
									.sendBroadcast(intent);
						}

						if (httpRequest == null) {
							httpRequest = new HttpRequest(activity);
						}

						Map<String, String> map = new HashMap<String, String>();
						map.put("jsoncallback", "apps123callback");
						map.put("deviceType", "3");
						map.put("branchInfoId",
								AppHelper.getWSBrandInfoId(activity));
						// token was read from the tokenFile config in onCreate.
						map.put("token", token);
						homePageUrl = new StringBuffer()
								.append(serverUrl)
								.append("/EPlus/tab_viewHomePage.action")
								.toString();
						if (loadingDialog != null) {
							loadingDialog.show(ResourceUtils.getString(
									activity, R.string.dataloading_alert));
						}
						httpRequest.post(Home_PageFragment_2.this, homePageUrl,
								map);
					} catch (Exception e) {
						// Any exception in this block, including a parse error, is only printed,
						// and the chain stops without the home-page request.
						e.printStackTrace();
					}
				}
			}
		} else if (url.equals(homePageUrl)) {
			// 加载二级页面
			loadYunXiaoBaoBranch();
		} else if (url.equalsIgnoreCase(yunXiaoBaoUrl)) {
			if (!TextUtils.isEmpty(body)) {
				String json = AppHelper.subStringToString(body);
				if (!TextUtils.isEmpty(json)) {
					try {
						// A parse failure leaves mainBean at its previous value, so an earlier
						// page is redrawn from it below.
						mainBean = JSON.parseObject(json, WMainBean2.class);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (mainBean != null) {
						/* 品类数据 */
						refreshHomePage();

						if (httpRequest == null) {
							httpRequest = new HttpRequest(activity);
						}
						Map<String, String> map = new HashMap<String, String>();
						map.put("jsoncallback", "apps123callback");
						map.put("branchInfoId",
								AppHelper.getWSBrandInfoId(activity));
						seckillUrl = new StringBuffer()
								.append(serverUrl)
								.append("/EPlus/tab_activityAdvertisement.action")
								.toString();
						if (loadingDialog != null) {
							loadingDialog.show(ResourceUtils.getString(
									activity, R.string.dataloading_alert));
						}
						// The loading dialog stays up through this last step and is dismissed only
						// in the seckill branch.
						httpRequest.post(Home_PageFragment_2.this, seckillUrl,
								map);

					}
				}
			}
		} else if (url.equals(seckillUrl)) {
			/* 秒杀数据 */
			if (!TextUtils.isEmpty(body)) {
				String json = AppHelper.subStringToString(body);
				if (!TextUtils.isEmpty(json)) {
					try {
						seckillBean = JSON.parseObject(json,
								WMainSelkKillBean.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (seckillBean != null) {
						showSeckill();
					}

				}
			}

			// Dismissed even when the body is empty, which closes the dialog for the whole chain.
			onCancelLoadingDialog();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The support button is shown only when contactServices holds at least one entry; on first
		// creation the list is null, so it starts invisible.
		if (contactServices != null && contactServices.size() > 0) {
			refreshButton.setVisibility(View.VISIBLE);
		} else {
			refreshButton.setVisibility(View.INVISIBLE);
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
		// Position 0 is the first header view, so this jumps to the very top of the page.
		case R.id.iv_list_jitiao:
			try {
				expandableList.setSelection(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_support:
			// Marks this load as user-triggered, unlike the automatic one started from onResume.
			dataLoaded = true;
			loadCustomerServices();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		// Reassigns tab_index from the parent activity's current index at creation.
		tab_index = ((Home_PageLayoutHomeFragmentActivity) activity.getParent())
				.getCurrentIndex();
		token = String.valueOf(ConfigUtils.readConfig(activity, "tokenFile",
				"token", null, 5));
		// 获取HTTP请求地址
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.TransparentDialog,this);
		// The adapter starts with no data; refreshHomePage fills it from mainBean.
		adapter = new LynxHome_PageLayoutBaseAdpter_2(null, activity);
		/* 秒杀活动结束的广播 */
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("LynxSeckillViewPageView_finished");
		seckillReceiver = new SeckillFinishedReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
		// whole life, not only while it is visible.
		broadcastManager.registerReceiver(seckillReceiver, intentFilter);
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "apps123callback");
		map.put("branchInfoId", AppHelper.getBrandInfoId(activity));
		map.put("deviceType", "3");
		String url = new StringBuffer().append(serverUrl)
				.append("/EPlus/branch_getBranchInfoIndex.action").toString();
		// This startup call uses AppHelper.getBrandInfoId rather than getWSBrandInfoId, and its
		// reply goes to EmptyHttpCallback, so it stays outside the url dispatch.
		httpRequest.post(new EmptyHttpCallback(this), url, map);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout rootView = (LinearLayout) inflater.inflate(
				R.layout.ws_fragment_lynxhome, container, false);
		swipeRefresh = (SwipeRefreshLayout) rootView
				.findViewById(R.id.srl_fragment_home_page);
		// The four colours cycle in the pull-to-refresh spinner.
		swipeRefresh.setColorSchemeColors(activity.getResources().getColor(
				R.color.main_fenxiao_color_1), activity.getResources()
				.getColor(R.color.main_fenxiao_color_2), activity
				.getResources().getColor(R.color.main_fenxiao_color_3),
				activity.getResources().getColor(R.color.main_fenxiao_color_4));
		headerTabBar = new HomePageHeaderView(activity, this);/* 首页菜单栏 */
		bannerHeader = new BranchNoticeView(activity, this);/* bannerA 品牌公告栏位与banner轮播图 */
		seckillView = new LynxSeckillViewPageView(activity, this);/* 秒杀 */
		recommendViewA = new RecommendProductsView(activity, this);/*
																 * 推荐产品A
																 */
		recommendViewB = new RecommendProductsView(activity, this);/*
																 * 推荐产品B
																 */
		recommendViewC = new RecommendProductsView(activity, this);/*
																 * 推荐产品C
																 */
		adViewA = new AdBannerView(activity, this);/* 第一个广告位View */
		adViewB = new AdBannerView(activity, this);/* 第二个广告位View */
		adViewC = new AdBannerView(activity, this);/* 第三个广告位View */
		scrollToTopButton = (ImageView) rootView
				.findViewById(R.id.iv_list_jitiao);
		refreshButton = (ImageView) rootView.findViewById(R.id.iv_support);
		refreshButton.setOnClickListener(this);
		scrollToTopButton.setOnClickListener(this);
		expandableList = (ExpandableListView) rootView
				.findViewById(R.id.elv_main);
		// On older Android versions headers must be added before setAdapter, and the order of
		// these calls is the on-screen order from the top.
		expandableList.addHeaderView(headerTabBar);
		expandableList.addHeaderView(bannerHeader);
		expandableList.addHeaderView(seckillView);
		expandableList.addHeaderView(adViewA);
		expandableList.addHeaderView(recommendViewA);
		expandableList.addHeaderView(recommendViewB);
		expandableList.addHeaderView(recommendViewC);
		expandableList.addHeaderView(adViewB);
		expandableList.addHeaderView(adViewC);
		expandableList.setAdapter(adapter);
		// The popup is built once per fragment instance and reused when the view is recreated.
		if (categoryPopup == null) {
			categoryPopup = showPop();
		}

		seckillView.getViewPager().setOnTouchListener(
				new FragmentTouchListener(this));
		swipeRefresh
				.setOnRefreshListener(new FragmentRefreshListener(this));
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Both are checked because onDestroy can run even if onCreate failed before registering.
		if (broadcastManager != null && seckillReceiver != null) {
			broadcastManager.unregisterReceiver(seckillReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		AppLog.e("onLowMemory-----------", "低内存警告。。。。。。");
		// 清除内存中所有的缓存
		ImageLoader.getInstance().clearMemoryCache();
		super.onLowMemory();
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(false);
		setShowBottomTabbar(true);// 需要显示底部tab
		setTitle(activity.getResources().getString(
				R.string.ws_main_sctionList_title));
		// 没有请求到数据，或者退出线路后并且不做刷新的标志的话，刷新数据
		if (mainBean != null && !AppConfig.needRefresh && !skipRefresh) {
			refreshHomePage();
			// The cached path also reapplies the last seckill data without a new request.
			showSeckill();
		} else {
			// Fetching happens only when the parent's current tab is index 0; on other tabs, a
			// resume with no cached data does nothing.
			if (((Home_PageLayoutHomeFragmentActivity) activity.getParent())
					.getCurrentIndex() == 0) {
				if (httpRequest == null) {
					httpRequest = new HttpRequest(activity);
				}

				Map<String, String> map = new HashMap<String, String>();
				map.put("jsoncallback", "apps123callback");
				brandInfoUrl = new StringBuffer()
						.append(serverUrl)
						.append("/EPlus/tab_getBranchInfoByApp.action")
						.toString();
				if (loadingDialog != null) {
					loadingDialog.show(ResourceUtils.getString(activity,
							R.string.dataloading_alert));
				}
				// Posting with this fragment as listener starts the brand-info step of the chain
				// in httpRequestDidFinish.
				httpRequest.post(this, brandInfoUrl, map);
				dataLoaded = false;
				// 加载客服列表
				loadCustomerServices();
				// needRefresh is a shared static flag; clearing it after one fetch lets later
				// resumes use the cache.
				AppConfig.needRefresh = false;// 刷新一次后清空标记
				skipRefresh = false;

			}
		}
	}

	/**
	 * Built when the fragment is constructed and attached to the list at the end of each
	 * refreshHomePage.
	 */
	private AbsListView.OnScrollListener scrollListener = new FragmentScrollListener(
			this);

	/**
	 * 客服列表
	 */
	public PopupWindow showPop() {
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.ws_popup_contact_service, null);
		PopupWindow pop = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT/* 固定宽度 */,
				RelativeLayout.LayoutParams.WRAP_CONTENT); // 宽高
		ListView contactServiceList = (ListView) layout
				.findViewById(R.id.popup_contactservicelist);
		ImageView closePopImg = (ImageView) layout
				.findViewById(R.id.close_button);
		// The adapter starts empty and is created together with the popup, so the popup and
		// adapter always belong together.
		popupAdapter = new ContactServiceAdapter(null, activity);
		contactServiceList.setAdapter(popupAdapter);
		closePopImg.setOnClickListener(new PopupDismissClickListener(this));
		pop.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
		// An alpha of 200 out of 255 leaves the black background about 78 percent opaque.
		pop.getBackground().setAlpha(200);
		// Focusable so the popup takes input focus, including the back key, while it is shown.
		pop.setFocusable(true);
		pop.setAnimationStyle(R.style.app_popup_animstyle);
		pop.update();
		pop.setOnDismissListener(new PopupWindowDismissListener(this));
		return pop;
	}

}
