/*
 * Runs the app's home screen: a TabHost with five tabs, each an embedded Home_PageFragmentActivity
 * told by an intent extra which fragment class to show, plus a custom bottom bar that drives the
 * tabs. onCreate picks the fragment class names from AppConfig.layoutType, then calls initViews,
 * initListeners and initLayout in that order, because each needs what the previous one set up. The
 * same activity also handles self-update. DownLoadApk queues a DownloadManager request for
 * update.apk, and the receiver registered in onCreate calls installApk once that download
 * completes. onDestroy unregisters both receivers.
 */
package cn.tormerio.weishang.home_page;

import android.app.DownloadManager;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.tormerio.base.AppsTabFragmentContainerActivity;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.weishang.R;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from the five bar layouts and tab-change callbacks from the TabHost.
 */
public class Home_PageLayoutHomeFragmentActivity extends AppsTabFragmentContainerActivity implements
		View.OnClickListener, TabHost.OnTabChangeListener {

	/**
	 * tab控制
	 */
	private LinearLayout tabHomeLayout, tabProductLayout, tabMainShowLayout,
				tabShopCarLayout, tabMineLayout;
	private ImageView tabHomeIcon, tabProductIcon, tabShopCarIcon, tabMineIcon;
	ImageView tabMainShowIcon;
	private TextView tabHomeLabel, tabProductLabel, tabShopCarLabel, tabMineLabel;
	TextView tabMainShowLabel;
	private View tabBar; 
	
	/**
	 * These lists are parallel, with index 0 to 4 in bar order: home, product, main show, shop
	 * car, mine. onClick and selectTab index all of them with the same i. tabLayouts is filled in
	 * initListeners and the others in initViews.
	 */
	private ArrayList<ImageView> tabIcons; 
	private ArrayList<LinearLayout> tabLayouts; 
	private ArrayList<TextView> tabLabels;
	private ArrayList<LinearLayout> tabContainers;
	
	/**
	 * Indexed like tabIcons. Slot 2 uses the same drawable in both arrays, so the middle icon
	 * looks the same whether selected or not.
	 */
	private Integer[] normalIconIds, selectedIconIds;

	protected boolean firstLoad = true;

	public boolean canSwitchTab = true;

	protected List<AppsFragmentInfo> fragmentInfos = new ArrayList<AppsFragmentInfo>();// fragmentinfo集合,一个fragmentinfo表示一个tab

	/**
	 * Stays -1 until select first runs. onTabChanged forwards to select only while it is -1, so
	 * only the first tab change goes through select.
	 */
	private int lastSelectedIndex = -1;
	private int selectedIndex = 0;

	private boolean homeTabFlag = false;
	private boolean productTabFlag = false;
	private boolean mainShowTabFlag = false;
	private boolean shopCarTabFlag = false;

	private DownloadManager downloadManager;
	private BroadcastReceiver localReceiver;
	private LocalBroadcastManager localBroadcastManager;
	private Home_PageLayoutHomeFragmentActivity$DownLoadBroadcastReceiver downloadReceiver;
	/**
	 * 0 means nothing has been queued. The receiver compares broadcasts against this value, and
	 * onDestroy removes the download only when it is non-zero.
	 */
	long downloadId = 0;

	boolean apkDownloaded = false;// 是否是否下到apk文件

	/**
	 * Does nothing unless the JSON has a non-empty apkDownloadLink. A JSONException is only
	 * logged. Each call overwrites downloadId, so only the latest download can trigger an install.
	 */
	public void DownLoadApk(JSONObject object) {

		try {
			if (object != null && object.has("apkDownloadLink")
					&& !TextUtils.isEmpty(object.getString("apkDownloadLink"))) {
				// Deletes any earlier update.apk at the same path the request below writes to and
				// the receiver installs from.
				File file2 = new File(Environment.getExternalStorageDirectory(), "/update.apk");
				if (file2.exists()) {
					file2.delete();
				}
				Uri uri = Uri.parse(object.getString("apkDownloadLink"));
				// 创建请求
				DownloadManager.Request request = new DownloadManager.Request(uri);
				// 指定允许在移动数据连接和wifi时都可以下载
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
				// 用于设置漫游状态下是否可以下载
				request.setAllowedOverRoaming(false);
				// 设置下载文件的类型可以设置该文件下载完成后的媒体类型
				String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						MimeTypeMap.getFileExtensionFromUrl(object.getString("apkDownloadLink"))); 
				request.setMimeType(mimeString);
				// 设置通知可见
				request.setShowRunningNotification(true);
				// 设置在系统下载界面中可见
				request.setVisibleInDownloadsUi(true);
				// Saves the file as update.apk at the root of external storage, which matches the
				// paths used in this method and in the receiver.
				request.setDestinationInExternalPublicDir("/", "update.apk");
				request.setTitle(getResources().getText(R.string.app_name));
				// downloadManager is assigned in onCreate, so this method must not run before
				// onCreate has reached that point.
				downloadId = downloadManager.enqueue(request);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载完成后自动安装
	 * 
	 * @param appFile
	 */
	protected final void installApk(File appFile) {

		// The installer opens only when the file passes the package-name and signature check.
		if (!isSignedAsThisApp(appFile)) {
			return;
		}
		Intent install = new Intent();
		install.setAction(Intent.ACTION_VIEW);

		install.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive");
		startActivity(install);
	}

	/**
	 * 检查apk包名和签名是否与当前应用一致
	 */
	private boolean isSignedAsThisApp(File appFile) {
		try {
			PackageManager pm = getPackageManager();
			// Parses the APK file itself. It returns null when the file cannot be read as a
			// package.
			PackageInfo archive = pm.getPackageArchiveInfo(appFile.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName)
					|| archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element and in order. The
			// update must therefore carry the same signatures as the installed app.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * initLayout tags tabs "0" to "4", so the current index turned into a string finds that tab's
	 * embedded activity. The cast holds because every tab starts Home_PageFragmentActivity.
	 */
	public Home_PageFragmentActivity getCurrentActivity() {
		return (Home_PageFragmentActivity) localActivityManager.getActivity(""
				+ getCurrentIndex());
	}

	public int getCurrentIndex() {
		return tabHost.getCurrentTab();
	}

	/**
	 * 隐藏底部bar
	 */
	public void hideWSTabBar() {
		
		// Hides the bar and sets a -60dp bottom margin on the tab container, moving it down by
		// that amount. The content frame loses its bottom margin, and the bar layouts are
		// disabled. showWSTabBar restores margins of 0 and 49dp.
		tabBar.setVisibility(View.GONE);
		
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
		params1.bottomMargin = DensityUtils.dip2px(this, -60.0f);
		
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
		params3.bottomMargin = DensityUtils.dip2px(this, 0.0F);
		contentFrame.setLayoutParams(params3);
		
		tabContainer.setLayoutParams(params1);
		
		for (LinearLayout tabLayout : tabLayouts) {
			tabLayout.setEnabled(false);
		}
	}

	/**
	 * 初始化Layout
	 */
	public void initLayout() {
		try {
			// Adds one tab per fragment info. Tab i gets the tag and indicator "i", and an intent
			// carrying the fragment class name and the index i.
			for (int i = 0; i < fragmentInfos.size(); i++) {
				AppsFragmentInfo fragmentinfo = fragmentInfos.get(i);
				// The class is loaded by name. A ClassNotFoundException is only logged and stops
				// any further tabs from being added.
				Class targetActivity = Class
						.forName("cn.tormerio.weishang.home_page.Home_PageFragmentActivity");
				Intent intent = new Intent(this, targetActivity);// 使用targetActivity这个Activity开启一个子activity
				// 每个子Activity都是用的同一个Activity
				intent.putExtra("customizedTabId", "");
				intent.putExtra("sysTabName", "");
				intent.putExtra("homePage", "");
				intent.putExtra("fragment", fragmentinfo.getClassName()); // fragment表示为className
				intent.putExtra("title", ""); // tab标题
				intent.putExtra("index", i);
				tabHost.addTab(tabHost
						.newTabSpec("" + i)
						.setIndicator(
								"" + i)
						.setContent(intent));

			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化监听器
	 */
	public void initListeners() {
		// Needs initViews to have run first, since the layouts and the tabLayouts list are created
		// there. The layouts are added in the same order as tabContainers.
		tabHost.setOnTabChangedListener(this);
		
		tabHomeLayout.setOnClickListener(this);
		tabProductLayout.setOnClickListener(this);
		tabMainShowLayout.setOnClickListener(this);
		tabShopCarLayout.setOnClickListener(this);
		tabMineLayout.setOnClickListener(this);

		tabLayouts.add(tabHomeLayout);
		tabLayouts.add(tabProductLayout);
		tabLayouts.add(tabMainShowLayout);
		tabLayouts.add(tabShopCarLayout);
		tabLayouts.add(tabMineLayout);
	}

	private HttpRequest httpHelper;

	/**
	 * Creates the HTTP helper on first use. It then posts a jsoncallback parameter to the server's
	 * /EPlus/tab_getProject.action and lets VersionCheckListener handle the reply.
	 */
	public void initUpdateAPk() {
		if (httpHelper == null) {
			httpHelper = new HttpRequest(this);
		}
		String requrl = AppsDataInfo.getInstance(this).getServer() + "/EPlus";
		String url = requrl + "/tab_getProject.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "APPjsoncallback");
		httpHelper.post(new VersionCheckListener(this), url, params);
	}
	
	public void initViews(Bundle savedInstanceState) {
		
	    tabHost = (TabHost) super.findViewById(android.R.id.tabhost);
	    tabWidget = (TabWidget) super.findViewById(android.R.id.tabs);
	    tabContainer = (LinearLayout) super.findViewById(R.id.tab_container_layout);
		
		tabBar = findViewById(R.id.index_bar_bg);
		
		contentFrame = (FrameLayout) super.findViewById(android.R.id.tabcontent);
		
		// Passing false means the manager is not in single-activity mode. The TabHost must be set
		// up with this manager before initLayout adds tabs whose content is an intent.
		localActivityManager = new LocalActivityManager(this, false);
		localActivityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(localActivityManager);
		
		/** 初始化控件和控件数组用于统一处理 **/
		tabLabels = new ArrayList<TextView>();
		tabIcons = new ArrayList<ImageView>();
		tabLayouts = new ArrayList<LinearLayout>();
		tabContainers = new ArrayList<LinearLayout>();
		
		tabHomeLayout = (LinearLayout) findViewById(R.id.tab_index);
		tabContainers.add(tabHomeLayout);
		
		tabProductLayout = (LinearLayout) findViewById(R.id.tab_product);
		tabContainers.add(tabProductLayout);
		
		tabMainShowLayout = (LinearLayout) findViewById(R.id.tab_main_show);
		// When mainShowType is 2 the middle tab is hidden but still added to the lists, so indices
		// 0 to 4 stay aligned.
		if(AppConfig.mainShowType==2){
			tabMainShowLayout.setVisibility(View.GONE);
		}
		tabContainers.add(tabMainShowLayout);
		
		tabShopCarLayout = (LinearLayout) findViewById(R.id.tab_shop_car);
		tabContainers.add(tabShopCarLayout);
		
		tabMineLayout = (LinearLayout) findViewById(R.id.tab_me);
		tabContainers.add(tabMineLayout);
		
		tabHomeIcon = (ImageView) findViewById(R.id.tab_index_icon);
		tabIcons.add(tabHomeIcon);
		
		tabProductIcon = (ImageView) findViewById(R.id.tab_product_icon);
		tabIcons.add(tabProductIcon);
		
		tabMainShowIcon = (ImageView) findViewById(R.id.tab_main_show_icon);
		tabIcons.add(tabMainShowIcon);
		
		tabShopCarIcon = (ImageView) findViewById(R.id.tab_shop_car_icon);
		tabIcons.add(tabShopCarIcon);
		
		tabMineIcon = (ImageView) findViewById(R.id.tab_me_icon);
		tabIcons.add(tabMineIcon);
		
		tabHomeLabel = (TextView) findViewById(R.id.tab_product_label);
		tabLabels.add(tabHomeLabel);
		
		tabProductLabel = (TextView) findViewById(R.id.tab_main_show_label);
		tabLabels.add(tabProductLabel);
		
		tabMainShowLabel = (TextView) findViewById(R.id.tab_shopcar_label);
		tabLabels.add(tabMainShowLabel);
		
		tabShopCarLabel = (TextView) findViewById(R.id.tab_me_label);
		tabLabels.add(tabShopCarLabel);
		
		tabMineLabel = (TextView) findViewById(R.id.tab_shop_car_label);
		tabLabels.add(tabMineLabel);

		normalIconIds = new Integer[]{
		
				R.drawable.home_title_icon, // 0
				R.drawable.product_title_icon,
				R.drawable.main_show_title_icon,
				R.drawable.cart_title_icon,
				R.drawable.mine_title_icon
		};
		selectedIconIds = new Integer[]{
				// 为_1的意思是被选中之后的样式
				R.drawable.home_title_icon_1, // 0
				R.drawable.product_title_icon_1,
				R.drawable.main_show_title_icon,
				R.drawable.cart_title_icon_1,
				R.drawable.mine_title_icon_1
		};
	}
	
	public void onAnimationRepeat(Animation animation) {
		
	}

	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onClick(View v) {
		// Index stays 0 for a view that is not one of the five layouts. Every path reaches
		// setCurrentTab(index) below.
		int index = 0;
		if (v == tabHomeLayout) {
			tabHost.setCurrentTab(0);
			index = 0;
		} else if (v == tabProductLayout) {
			tabHost.setCurrentTab(1);
			index = 1;
		} else if (v == tabMainShowLayout) {
			index = 2;
		} else if (v == tabShopCarLayout) {
				index = 3;
		} else if (v == tabMineLayout) {
			index = 4;
		}
		
		if (index < fragmentInfos.size()) {
			fragmentInfos.get(index);
		}
		
		// 点击了底部按钮所跳转进的activity
		tabHost.setCurrentTab(index);
		
		// Assumes each list holds five entries. For example, tapping shop car (index 3) makes tab
		// 3 red with cart_title_icon_1, gives tab 2's label the theme colour without touching its
		// icon, and turns tabs 0, 1 and 4 grey with normal icons.
		for (int i = 0; i < 5; i++) {
			if (index == i && index != 2) {
				tabLabels.get(i).setTextColor(getResources().getColor(R.color.main_red));
				tabIcons.get(i).setImageResource(selectedIconIds[i]);
			} else {
				if (i == 2) {
					tabLabels.get(i).setTextColor(getResources().getColor(R.color.theme_color));
				} else {
					tabIcons.get(i).setImageResource(normalIconIds[i]);
					tabLabels.get(i).setTextColor(getResources().getColor(R.color.black_text_grey));
				}
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_page_layout);
		
		// Builds one fragment info per tab. For example, layoutType 6 gives Home_PageFragment_3,
		// Product_Page2Fragment and the layout2 main show fragment. Type 3 gives
		// Home_PageFragment_2, Product_PageFragment and layout2. Types other than 1, 2, 3 and 6
		// fall back to Home_PageFragment, Product_PageFragment and layout1.
		fragmentInfos.clear();
		List<AppsFragmentInfo> infos = new ArrayList<AppsFragmentInfo>();
		for (int i = 0; i < 5; i++) {
			AppsFragmentInfo ii = new AppsFragmentInfo();

			if (i == 0) {
				if (AppConfig.layoutType==1) {
					ii.setClassName("cn.tormerio.weishang.home_page.Home_PageFragment");
				} else if (AppConfig.layoutType==2 || AppConfig.layoutType==3) {
					ii.setClassName("cn.tormerio.weishang.weidian.home_page.view2.Home_PageFragment_2");
				} else {
					if (AppConfig.layoutType==6) {
						ii.setClassName("cn.tormerio.weishang.weidian.home_page.view2.Home_PageFragment_3");
					} else {
						ii.setClassName("cn.tormerio.weishang.home_page.Home_PageFragment");
					}
				}
			} else if (i == 1) {
				if (AppConfig.layoutType==6) {
					ii.setClassName("cn.tormerio.weishang.weidian.product.Product_Page2Fragment");
				} else {
					ii.setClassName("cn.tormerio.weishang.weidian.product.Product_PageFragment");
				}
			} else if (i == 2) {
				if (AppConfig.layoutType==3 || AppConfig.layoutType==6) {
					ii.setClassName("cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout2");
				} else {
					ii.setClassName("cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1");
				}
			} else if (i == 3) {
				ii.setClassName("cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment");
			} else if (i == 4) {
				ii.setClassName("cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment");
			}

			infos.add(ii);
		}
		fragmentInfos.addAll(infos);

		// The order matters: views, then listeners, then tabs.
		initViews(savedInstanceState);

		initListeners();

		initLayout();

		test();
		
		getVersion();
		// 初始化下载控件服务
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// 动态注册广播
		downloadReceiver = new Home_PageLayoutHomeFragmentActivity$DownLoadBroadcastReceiver(this);
		// The receiver is registered with the activity's context and unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		// DownloadManager下载完成后发出的广播
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(downloadReceiver, intentFilter);
		if (apkDownloaded) {// 是否下完apk文件
		}
		
		// The three local actions are delivered to HomeTitleReceiver.
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("Home_PageLayoutHomeFragmentActivity");
		localIntentFilter.addAction("Home_PageLayoutHomeFragmentActivity_disLogin");
		localIntentFilter.addAction("Home_PageLayoutHomeFragmentActivity_fenxiaoIcon");
		localReceiver = new HomeTitleReceiver(this);
		localBroadcastManager.registerReceiver(localReceiver, localIntentFilter);

		// With no stored member id the middle label reads as the two-line "apply for distribution"
		// text. Otherwise it shows the "manage distribution" text.
		if (TextUtils.isEmpty(AppHelper.getMemBerId(this))) {
			tabMainShowLabel.setText("申请\n分销");
		} else {
			tabMainShowLabel.setText("分销\n管理");
		}
		
		// 升级配置
		try {
			// Any exception from the update SDK call is only logged, so onCreate still finishes.
			BDAutoUpdateSDK.uiUpdateAction(Home_PageLayoutHomeFragmentActivity.this,
					new AppUpdateCallback(Home_PageLayoutHomeFragmentActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onDestroy() {
		if (tabIcons != null && tabIcons.size() > 0) {
			tabIcons.clear();
			for (int i = 0; i < tabIcons.size(); i++) {
				tabIcons.get(i).setBackgroundDrawable(null);
			}
			tabIcons = null;
		}

		if (tabLabels != null && tabLabels.size() > 0) {
			tabLabels.clear();
			tabLabels = null;
		}

		// Unregisters the receiver that was registered in onCreate.
		localBroadcastManager.unregisterReceiver(localReceiver);

		if (downloadId != 0) {
			// DownloadManager.remove cancels the download if it is still running and deletes the
			// downloaded file.
			downloadManager.remove(downloadId);
		}

		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Sets the session flag and forwards the shared text. In this class sendDirectFromTabHost
		// is empty.
		String tabID = AppHelper.sharedText;
		if (!TextUtils.isEmpty("tabID")) {
			AppHelper.sessionFlag=true;
			sendDirectFromTabHost(tabID);
		}
		super.onResume();
	}

	// 当TabHost中内部切换时调用。
	@Override
	public void onTabChanged(String tabId) {
		// The tab id is the string index from initLayout, such as "2".
		if (lastSelectedIndex == -1) {
			select(Integer.parseInt(tabId));
		}
	}

	/**
	 * 点击菜单项
	 * 
	 * @param idx
	 */
	public void select(int idx) {
		// Stores the index in both fields. Once this has run, lastSelectedIndex is 0 or more, so
		// onTabChanged stops calling it.
		selectedIndex = idx;
		lastSelectedIndex = selectedIndex;
		tabHost.setCurrentTab(selectedIndex);
		if (selectedIndex == 0 ) {
			if (homeTabFlag) {
			}
		} else if (selectedIndex == 1) {
			if (productTabFlag) {
			}
		} else if (selectedIndex == 2) {
			if (mainShowTabFlag) {
			}
		} else if (selectedIndex == 3) {
			if (shopCarTabFlag) {
			}
		}
	}

	/**
	 * 点击菜单项后设置的事件(判断图标和tab的字体颜色)
	 * 
	 * @param index
	 */
	public void selectTab(int index) {
		// Differs from the colouring in onClick only in resetting the middle icon to its normal
		// drawable. For example, index 2 leaves no tab red, and the middle label keeps the theme
		// colour.
		if (index < fragmentInfos.size()) {
			fragmentInfos.get(index);
		}
		// 点击了底部按钮所跳转进的activity
		tabHost.setCurrentTab(index);
		for (int i = 0; i < 5; i++) {
			if (index == i && index != 2) {
				tabLabels.get(i).setTextColor(getResources().getColor(R.color.main_red));
				tabIcons.get(i).setImageResource(selectedIconIds[i]);
			} else if(i == 2){
				tabIcons.get(i).setImageResource(normalIconIds[i]);
				tabLabels.get(i).setTextColor(getResources().getColor(R.color.theme_color));
			}else{
				tabIcons.get(i).setImageResource(normalIconIds[i]);
				tabLabels.get(i).setTextColor(getResources().getColor(R.color.black_text_grey));
				
			}
		}
	}

	@Override
	public void sendDirectFromTabHost(String sharedText) {
	}

	/**
	 * 显示底部bar
	 */
	public void showWSTabBar() {
		// Shows the bar and gives the content frame a 49dp bottom margin, reversing hideWSTabBar.
		// The bar layouts are enabled again.
		tabBar.setVisibility(View.VISIBLE);
		
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
		params1.bottomMargin = DensityUtils.dip2px(this, 0.0f);
		
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
		params3.bottomMargin = DensityUtils.dip2px(this, 49.0F);
		contentFrame.setLayoutParams(params3);
		
		tabContainer.setLayoutParams(params1);
		
		for (LinearLayout tabLayout : tabLayouts) {
			tabLayout.setEnabled(true);
		}
	}

}
