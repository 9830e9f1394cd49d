/*
 * Hosts the storefront home tab: a pull-to-refresh list with an advert banner header and section
 * rows filled by a chain of HTTP calls. loadBranchIndex starts the chain, and httpRequestDidFinish
 * tells replies apart by the URL fields set before each post, so each reply triggers the next
 * request. Storefront data builds the row list, then the flash-sale advert, then branch info, then
 * the home page layout call, whose reply closes the loading dialog. onResume reuses stored data
 * unless a reload is flagged, and a local broadcast receiver lives from onCreate to onDestroy.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.ws.WMainBean;
import cn.tormerio.base.vo.ws.WMainSelkKillBean;
import cn.tormerio.weishang.weidian.home_page.view.LynxCategoryView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxHome_PageLayoutBaseAdpter;
import cn.tormerio.weishang.weidian.home_page.view.LynxImgView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxProductListView2;
import cn.tormerio.weishang.weidian.home_page.view.LynxScodeView2;
import cn.tormerio.weishang.weidian.home_page.view.TOPAutoPlayViewpage2;
import cn.tormerio.weishang.weidian.seckkill.LynxSeckillViewPageView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import cn.tormerio.weishang.R;

@SuppressLint("ValidFragment")
public class Home_PageFragment extends AppsRootFragment implements HttpRequestListener,LoadingCancelListener,LoadMoreRefreshListener{
	Home_PageFragmentActivity activity;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;
	private LoadingDialog loadingDialog;// 加载中（菊花）
	private AppsRefreshListView refreshListView;
	private WMainBean mainBean;// 微店主页基类
	private BrandInfoBean brandInfo;// 已经登陆的分销商

	private LynxHome_PageLayoutBaseAdpter adapter;

	/**
	 * Rows of the list adapter in order: four fixed views, then one product row per two
	 * recommended products; the banner is a list header, not a row.
	 */
	private ArrayList<LynxBaseView> viewList;
	private LynxScodeView2 scodeView;// 输入二维码
	private TOPAutoPlayViewpage2 bannerView;// 广告
	private LynxCategoryView2 categoryView;// 产品分类
	private LynxImgView2 imgView;// 单图

	private WMainSelkKillBean seckillBean;// 秒杀活动
	private LynxSeckillViewPageView seckillView;// 秒杀活动

	private HttpRequest httpClient;
	private String serverUrl; // dataInfo中的服务器url
	private String token = null;// 访客的token
	/**
	 * These URL fields double as keys: httpRequestDidFinish compares the reply URL against them to
	 * decide which step of the chain finished.
	 */
	private String appBranchIndexUrl;// 获取微店主页
	private String branchByAppUrl;// 获取平台信息
	private String homePageUrl;// 页面布局
	private String activityAdUrl;// 秒杀活动

	public Home_PageFragment(AppsFragmentActivity activity, int position) {
		super(activity, position);
	}

	public Home_PageFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The casts need a Home_PageFragmentActivity host whose parent is a
		// Home_PageLayoutHomeFragmentActivity; tab_index copies that parent's current tab.
		activity = (Home_PageFragmentActivity) getActivity();
		tab_index = ((Home_PageLayoutHomeFragmentActivity) activity.getParent())
				.getCurrentIndex();
		// 读取访客的token
		token = String.valueOf(ConfigUtils.readConfig(activity, "tokenFile",
				"token", null, 5));
		// 获取应用中的服务器地址，一直到项目部署的全部路径
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// Shown before each request and dismissed on failure or by later chain steps; this
		// fragment is its cancel listener.
		loadingDialog = new LoadingDialog(activity,
				R.style.progress_dialog_list, this);
		// 存放有放置view的显示的共同方法的接口
		viewList = new ArrayList<LynxBaseView>();
		// 广告
		bannerView = new TOPAutoPlayViewpage2(activity, this);
		// 设置广告版块的宽高
		bannerView.configHW(640, 280);
		// 秒杀
		seckillView = new LynxSeckillViewPageView(activity, this);
		// 扫描二维码
		scodeView = new LynxScodeView2(activity, this);
		// 产品分类
		categoryView = new LynxCategoryView2(activity, this);
		// 单图
		imgView = new LynxImgView2(activity, this);
		// 布局
		adapter = new LynxHome_PageLayoutBaseAdpter(viewList, activity);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment rather than its view.
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter gengxinshuju = new IntentFilter();
		gengxinshuju.addAction("LynxSeckillViewPageView_finished");

		receiver = new LoginFinishedReceiver(this);

		broadcastManager.registerReceiver(receiver, gengxinshuju);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_weidian_home, container, false);

		refreshListView = (AppsRefreshListView) v.findViewById(R.id.listView);
		refreshListView = (AppsRefreshListView) v.findViewById(R.id.listView);
		refreshListView.setDividerHeight(0);
		// Only pull-to-refresh is enabled, which is why onLoadMore does nothing; a pull calls
		// onRefresh and restarts the request chain.
		refreshListView.setPullLoadEnable(false);
		refreshListView.setPullRefreshEnable(true);
		refreshListView.setRefreshListViewListener(this);
		
		//广告--主页面的头部
		refreshListView.addHeaderView(bannerView);

		// The banner header is added before setAdapter, so it sits above every adapter row.
		refreshListView.setAdapter(adapter);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		
		return v;
	}



	/**
	 * Starts the request chain by posting to the storefront index action; the reply arrives in
	 * httpRequestDidFinish. The URL is stored in a field so that reply can be matched.
	 */
	final void loadBranchIndex() {
		if (httpClient == null) {
			httpClient = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");

		appBranchIndexUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/tab_getWebAppBranchIndex.action").toString();

		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity,
					R.string.msg_loading));
		}
		httpClient.post(this, appBranchIndexUrl, params);
	}


	/**
	 * Applies the flash-sale bean to its view; called after the advert reply and on resume, and
	 * does nothing until that bean has been parsed.
	 */
	private void refreshSeckill() {
		// 更新秒杀产品
		if (seckillBean != null) {
			seckillView.setmMianBean(seckillBean);
			seckillView.showUi();
		}
	}

	/**
	 * A failed step stops the refresh animations and closes the dialog; no further request is
	 * posted, so the chain ends at that step.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		refreshListView.stopLoadMore();
		refreshListView.stopRefresh();
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {
		refreshListView.stopLoadMore();
		refreshListView.stopRefresh();
		// The first step is matched with equalsIgnoreCase, the later ones with ==, which holds
		// only when the URL passed back is the same String object stored in the field.
		if (appBranchIndexUrl.equalsIgnoreCase(url)) {
			// 获取主页数据
			if (!TextUtils.isEmpty(result)) {
				// Both the raw reply and what AppHelper.subStringToString leaves of it must be
				// non-empty before JSON parsing.
				result = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(result)) {
					try {
						mainBean = JSON.parseObject(result, WMainBean.class);
						bannerView.setmMianBean(mainBean);

						// Rebuilt from scratch on every reply so a refresh does not add duplicate
						// rows.
						viewList.clear();
						viewList.add(scodeView);// 扫描二维码
						viewList.add(seckillView);// 秒杀
						viewList.add(categoryView);// 产品分类
						viewList.add(imgView);// 单图

						bannerView.showUi();

						// Two products per row, rounded up: 5 products give 5/2+1 = 3 rows, 4 give
						// 2. Rows are inserted from index 4 on, after the four fixed views.
						int rowCount = (mainBean.getRecommendAppProducts() == null) ? 0
								: mainBean.getRecommendAppProducts().size();
						rowCount = (rowCount % 2 == 0) ? (rowCount / 2)
								: (rowCount / 2 + 1);
						for (int i = 0; i < rowCount; i++) {
							// 产品列表
							viewList.add(4 + i, new LynxProductListView2(activity, this, i));
						}

						for (int i = 0; i < viewList.size(); i++) {
							// Index 1 is the flash-sale view; it takes its own bean in
							// refreshSeckill instead of the storefront bean.
							if (i != 1) {
								viewList.get(i).setmMianBean(mainBean);// 为每一个数据赋值对应的数据
							}
						}

						setViewRefeash();// 全部标志位刷新
						adapter.notifyDataSetChanged();// 刷新界面

						// Second step: with the list shown, fetch the flash-sale advert for the
						// current branch id.
						if (httpClient == null) {
							httpClient = new HttpRequest(activity);
						}
						Map<String, String> params = new HashMap<String, String>();
						params.put("jsoncallback", "apps123callback");
						params.put("branchInfoId",
								AppHelper.getWSBrandInfoId(activity));

						activityAdUrl = new StringBuffer().append(serverUrl)
								.append("/EPlus/tab_activityAdvertisement.action")
								.toString();
						if (loadingDialog != null) {
							loadingDialog.show(ResourceUtils.getString(activity,
									R.string.msg_loading));
						}
						httpClient.post(this, activityAdUrl, params);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else if (url == branchByAppUrl) {
			// Third step: also posts a branch index request whose reply goes to EmptyHttpCallback
			// rather than this listener, then parses this reply's branch info.
			if (httpClient == null) {
				httpClient = new HttpRequest(activity);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			params.put("branchInfoId", AppHelper.getBrandInfoId(activity));
			params.put("deviceType", "3");

			String url2 = new StringBuffer().append(serverUrl)
					.append("/EPlus/branch_getBranchInfoIndex.action")
					.toString();
			httpClient.post(new EmptyHttpCallback(this), url2, params);

			if (!TextUtils.isEmpty(result)) {
				result = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(result)) {
					try {
						brandInfo = JSON
								.parseObject(result, BrandInfoBean.class);

						ConfigUtils.saveConfig(activity, "loginFile",
								"WSBrandInfoId", brandInfo.getId(), 5, true);

						if (!TextUtils.isEmpty(brandInfo.getTaBarColor())) {
							StringBuffer taBarColor = new StringBuffer("#");

							// A four-character colour is expanded: the first character is skipped
							// and each of the other three doubled, so #abc becomes #aabbcc; any
							// other length is used as is.
							if (brandInfo.getTaBarColor().length() == 4) {
								for (int i = 1; i < brandInfo.getTaBarColor()
										.length(); i++) {
									taBarColor
											.append(brandInfo.getTaBarColor()
													.substring(i, i + 1))
											.append(brandInfo.getTaBarColor()
													.substring(i, i + 1));
								}
								AppConfig.tabBarColor = taBarColor.toString();
							} else {
								AppConfig.tabBarColor = brandInfo.getTaBarColor();
							}
						}

						if (!TextUtils.isEmpty(brandInfo.getIconUrl())) {
							// The icon URL goes out as a local broadcast to whatever receiver
							// listens on that action.
							Intent intent = new Intent(
									"Home_PageLayoutHomeFragmentActivity_fenxiaoIcon");
							intent.putExtra("fenxiaoIcon",
									brandInfo.getIconUrl());
							LocalBroadcastManager.getInstance(activity)
									.sendBroadcast(intent);
						}

						if (httpClient == null) {
							httpClient = new HttpRequest(activity);
						}
						Map<String, String> params2 = new HashMap<String, String>();
						params2.put("jsoncallback", "apps123callback");
						params2.put("deviceType", "3");
						params2.put("branchInfoId",
								AppHelper.getWSBrandInfoId(activity));
						// token is read once in onCreate, so a token stored later is not sent
						// until the fragment is created again.
						params2.put("token", token);

						homePageUrl = new StringBuffer()
								.append(serverUrl)
								.append("/EPlus/tab_viewHomePage.action")
								.toString();
						if (loadingDialog != null) {
							loadingDialog.show(ResourceUtils.getString(activity,
									R.string.msg_loading));
						}
						// Last step: its reply only closes the loading dialog.
						httpClient.post(this, homePageUrl, params2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} else if (url == activityAdUrl) {
			// A parse failure leaves the previous seckillBean in place, and the chain moves on to
			// the branch-info request either way, even after an empty reply.
			if (!TextUtils.isEmpty(result)) {
				result = AppHelper.subStringToString(result);
				if (!TextUtils.isEmpty(result)) {
					try {
						seckillBean = JSON.parseObject(result,
								WMainSelkKillBean.class);
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (seckillBean != null) {
						refreshSeckill();
					}
				}

			}

			if (httpClient == null) {
				httpClient = new HttpRequest(activity);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("jsoncallback", "apps123callback");
			branchByAppUrl = new StringBuffer()
					.append(serverUrl)
					.append("/EPlus/tab_getBranchInfoByApp.action")
					.toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity,
						R.string.msg_loading));
			}
			httpClient.post(this, branchByAppUrl, params);

			onCancelLoadingDialog();

		} else if (url == homePageUrl) {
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
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
		loadBranchIndex();
	}

	/**
	 * Package-visible; together with AppConfig.needRefresh it makes onResume reload instead of
	 * reusing mainBean, and both are cleared when a reload starts.
	 */
	boolean reloadPending = false;

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(false);
		setShowBottomTabbar(true);
		setTitle(activity.getResources().getString(R.string.home_page));
		// With data loaded and no reload flagged, the list is rebuilt from stored beans without
		// network; otherwise a reload starts only if the parent's current tab is index 0. Here
		// every row, the flash-sale one included, gets mainBean first, then refreshSeckill applies
		// seckillBean if one was parsed.
		if (mainBean != null && !AppConfig.needRefresh && !reloadPending) {
			adapter.setCount(viewList);
			for (int i = 0; i < viewList.size(); i++) {
				viewList.get(i).setmMianBean(mainBean);
			}
			bannerView.showUi();
			setViewRefeash();
			adapter.notifyDataSetChanged();
			refreshSeckill();
		} else if (((Home_PageLayoutHomeFragmentActivity) activity.getParent())
				.getCurrentIndex() == 0) {
			loadBranchIndex();
			AppConfig.needRefresh = false;
			reloadPending = false;
		}

	}

	/**
	 * Sets the refresh flag on every row view; both callers do this just before
	 * notifyDataSetChanged.
	 */
	public void setViewRefeash() {
		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setRefeash(true);
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate.
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
