/*
 * Runs the splash screen. It posts a request for animation data, shows a splash image scaled to
 * fit the screen, and then opens the home fragment activity. onCreate reads the cache switch and
 * sets the layout, then calls initActivityData. That method schedules the hide message, measures
 * the display, wires the pager, sends the request and either forwards a push launch at once or
 * shows the splash. The request callbacks parse the body or fall back to the cache, then post to
 * jumpHandler or jump directly. The touch callbacks restart autoPageHandler's paging timer.
 */
package cn.tormerio.weishang.jiazuxiong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.OnPageClickListener;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.database.CacheManager;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.BitmapStorage;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.utilities.ViewFactory;
import cn.tormerio.base.views.AppsHomeViewPage;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.TouchActionListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.AnimationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppsSplashActivity extends AppsPredoActivity implements
		View.OnClickListener, OnPageClickListener, HttpRequestListener,
		LoadingCancelListener, TouchActionListener {
	HttpRequest httpRequest;
	/**
	 * msgShowSplash and msgJump are both 1, so removing either what from a handler removes
	 * messages posted with the other.
	 */
	private final int msgShowSplash = 1;// 闪屏页停留

	private final int msgAutoPage = 2;// 自动轮播
	// 请求路径
	private String serverUrl;

	// 数据实体
	AnimationInfo animationInfo;

	/**
	 * Full request address built by initData; it is also the cache key, so reads and writes must
	 * run after initData.
	 */
	String requestUrl;

	public String token;

	// 显示的View
	ArrayList<AppsImageView> imageViews;

	AppsHomeViewPage homeViewPager;

	AppsShowPageAdapter pageAdapter;

	AppsPageControl pageControl;

	protected LoadingDialog loadingDialog;

	ImageView splashImage;

	Bitmap splashBitmap;

	/**
	 * Static so other classes can read the measured display size; it is set on every call to
	 * initActivityData.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static float screenRatio;

	HashMap<String, Object> imageLoadParams = new HashMap<String, Object>();

	// 默认的自动翻页时间间隔
	int pageIntervalSeconds = 1;

	// 闪屏停留时间已到
	boolean timeUp = false;

	// 使用缓存数据初始化界面
	public void DealCacheView() {

		// 有缓存数据
		if (this.cacheEnabled) {
			// ReadCacheDate returns null when caching is off or nothing is stored; an earlier
			// animationInfo is then kept rather than cleared.
			AnimationInfo info = (AnimationInfo) ReadCacheDate();

			if (info != null) {
				animationInfo = info;
			}
			if (animationInfo != null) {
				// Posts the message only when there is no splash bitmap or the splash time has
				// already passed; otherwise nothing is sent here.
				if (splashBitmap == null || timeUp) {
					hideImageHandler.removeMessages(msgShowSplash);
					jumpHandler.sendEmptyMessage(msgShowSplash);
				}
			} else {
				// Without cached or earlier data, the splash is skipped and the home screen opens.
				jumpToActivity();
			}
		}

	}

	// 读取缓存数据
	public AnimationInfo ReadCacheDate() {
		AnimationInfo info = null;
		if (cacheEnabled) {
			CacheManager cacheManager = CacheManager.defaultManager();
			info = (AnimationInfo) cacheManager.ReadAnimationInfoCache(this,
					requestUrl, AppsProjectInfo.getInstance(this).appID);
			return info;
		}
		return info;
	}

	@Override
	public void didClick(View view, int position) {

	}

	@Override
	public void httpRequestDidFail(HttpRequest request,
			String url) {
		// On failure, cached data is tried only when caching is on; otherwise the user moves on at
		// once.
		onCancelLoadingDialog();
		if (this.cacheEnabled) {
			DealCacheView();
		} else {
			jumpToActivity();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,
			String url, final String body) {
		onCancelLoadingDialog();

		// Resets the time-out flag to its default before the body is checked against it below.
		AppConfig.timeOutCheck = AppConfig.defaultTimeOutCheck;
		if (TextUtils.isEmpty(body)) {
			if (this.cacheEnabled) {
				DealCacheView();
			} else {
				jumpToActivity();
			}
		} else {
			if (!TextUtils.isEmpty(body)) {
				if (cacheEnabled) {
					// 进行缓存的处理
					CacheManager cacheManager = CacheManager
							.defaultManager();
					// The raw body is stored under requestUrl and the app ID before parsing, so a
					// body that later fails to parse is still cached.
					cacheManager.saveAndClear(this, requestUrl,
							AppsProjectInfo.getInstance(this).appID,
							body, 1);
				}

				// 校验是否超时
				if (ResourceUtils.isEqual(AppConfig.timeOutCheck, "true")) {
					// When the body is judged timed out, the method returns without parsing or
					// jumping, and navigation is left to AppHelper.
					timedOut = AppHelper.IsTimeOut(body,
							this);
					if (timedOut)
						return;
				}
				try {
					animationInfo = AnimationInfo
							.createFromJSON(AppHelper
									.subStringToJSONObject(body));
					if (splashBitmap == null || timeUp) {
						hideImageHandler.removeMessages(msgShowSplash);
						jumpHandler.sendEmptyMessage(msgShowSplash);
					}
				} catch (Exception e) {
					// Any parse error moves on to the home screen rather than leaving the user on
					// the splash.
					jumpToActivity();
					e.printStackTrace();
				}
			} else {
				jumpToActivity();
			}

		}
	}

	public void initActivityData() {
		// Schedules the hide message delayMillis (3000 ms) after start, before the request is
		// sent.
		hideImageHandler.sendEmptyMessageDelayed(msgShowSplash, delayMillis);

		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		// Width over height, for example 1080 / 1920 = 0.5625 on a portrait screen.
		float ratio = screenWidth * 1.0f / (screenHeight * 1.0f);
		screenRatio = ratio;
		imageViews = new ArrayList<AppsImageView>();
		serverUrl = AppsDataInfo.getInstance(this).getServer();

		homeViewPager = (AppsHomeViewPage) this
				.findViewById(R.id.home_view_pager);
		homeViewPager.SetAppsHomeViewPageListener(this);
		PageChangeListener pageChangeListener = new PageChangeListener(this);
		homeViewPager.setOnPageChangeListener(pageChangeListener);
		pageAdapter = new AppsShowPageAdapter(this, imageViews);
		pageAdapter.setAppsShowImageViewListener(this);
		homeViewPager.setAdapter(pageAdapter);
		pageControl = (AppsPageControl) this.findViewById(R.id.page_control);

		this.loadingDialog = new LoadingDialog(this, R.style.loadingDialog,
				this);

		splashImage = ViewFactory.defaultFactory().findImageViewById(this,
				R.id.home_splash_img);
		// Fetched here but only changed in the splash branch below.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) splashImage.getLayoutParams();

		// Needs serverUrl, which is set above, so it must run after that line.
		initData();
		TokenThread tokenThread = new TokenThread(this);
		tokenThread.start();

		String extra = isFromPushNotification();
		if (!TextUtils.isEmpty(extra)) {// 决定是否跳过此页面
			AppHelper.sharedText = extra;
			String defaultFragmentName = "cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1";
			String defaultFragmentNameForAlbum = "cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout2";
			// Layout types 3 and 6 use the album-style fragment, as in jumpToActivity.
			if (AppConfig.layoutType == 3 || AppConfig.layoutType == 6)// 相册式布局
				defaultFragmentName = defaultFragmentNameForAlbum;
			Intent intent = new Intent();
			intent.putExtra("tabID", extra);
			intent.putExtra("fragment", defaultFragmentName);
			intent.setClassName(this,
					"cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity");
			startActivity(intent);
			// Finishing here makes jumpToActivity return early if a request callback arrives
			// later.
			finish();
		} else {//如果启动页路径不为空的话,用启动页底图
			splashImage.setVisibility(View.VISIBLE);
			String splashImageUrl = AppsDataInfo.getInstance(this)
					.getHomePageSplash();
			splashBitmap = BitmapStorage.getInstance().getBitmap(this,
					splashImageUrl);
			if (splashBitmap != null) {
				float bitmapRatio = ((splashBitmap.getWidth() * 1.0f) / (splashBitmap
						.getHeight() * 1.0f));
				// Fits the image inside the screen. For a 1080x1920 screen, a 1080x1080 image
				// (ratio 1.0 > 0.5625) becomes 1080 wide and 1080 high. A 720x1600 image (ratio
				// 0.45) becomes 1920 * 0.45 = 864 wide and 1920 high.
				if (bitmapRatio > screenRatio) {
					lp.width = screenWidth;
					lp.height = (int) (screenWidth / bitmapRatio);
				} else {
					lp.width = (int) (screenHeight * bitmapRatio);
					lp.height = screenHeight;
				}
				splashImage.setLayoutParams(lp);
				splashImage.setBackgroundDrawable(new BitmapDrawable(
						splashBitmap));
			}
			SplashDelayThread splashDelayThread = new SplashDelayThread(this);
			splashDelayThread.start();
		}

	}

	public void initData() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(this);
		}
		Map<String, String> params = new HashMap<String, String>();
		// Named JSONP callback; the response is cut down to its JSON object by
		// AppHelper.subStringToJSONObject before parsing.
		params.put("jsoncallback", "apps123callback");
		StringBuffer url = new StringBuffer();
		url.append(serverUrl);
		url.append("/EPlus/tab_getAnimation.action");
		requestUrl = url.toString();
		httpRequest.post(this, requestUrl, params);
	}

	// 跳转到主Tab页面
	public void jumpToActivity() {
		// Guards against a second launch, since several paths (callbacks, touch, push start) can
		// call this.
		if (isFinishing())// 已跳转（如从推送通知启动）
			return;
		// Clears pending paging messages so that no page turn runs after the activity finishes.
		this.autoPageHandler.removeMessages(msgShowSplash);
		this.autoPageHandler.removeMessages(msgAutoPage);
		Intent intent = new Intent();
		String defaultFragmentName = "cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1";
		String defaultFragmentNameForAlbum = "cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout2";
		if (AppConfig.layoutType == 3 || AppConfig.layoutType == 6)// 相册式布局
			defaultFragmentName = defaultFragmentNameForAlbum;
		intent.putExtra("fragment", defaultFragmentName);
		intent.setClassName(this,
				"cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity");

		startActivity(intent);
		finish();
	}

	@Override
	public void onCancelLoadingDialog() {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView, or the
		// framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Reads the OpenCache flag with false as its default. The cast assumes readConfig returns
		// a Boolean here.
		Boolean cache = (Boolean) ConfigUtils.readConfig(this,
				"cache.data",
				"OpenCache", false,
				2);
		// Must be set before initActivityData, because the request callbacks branch on it.
		cacheEnabled = cache;
		setContentView(R.layout.apps_splash);
		initActivityData();
	}

	final Handler autoPageHandler = new AutoPageHandler(this);

	// 3秒后隐藏图片
	Handler hideImageHandler = new SplashImageHandler(this);

	private long delayMillis = 3000;

	private final int msgJump = 1;

	Handler jumpHandler = new SplashJumpHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		autoPageHandler.removeMessages(msgShowSplash);
		autoPageHandler.removeMessages(msgAutoPage);
		// Since msgJump equals msgShowSplash, this drops any pending jump posted by the request
		// callbacks.
		jumpHandler.removeMessages(msgJump);
		hideImageHandler.removeMessages(msgShowSplash);
	}

	boolean timedOut = false;// 是否超时

	// 设置缓存开关的默认值
	// 关闭缓存时，如果请求失败则直接跳过该页面
	protected Boolean cacheEnabled = false;

	@Override
	public void onTouchEventACTION_ACTION_Click() {
		autoPageHandler.removeMessages(msgAutoPage);

		// A tap on the last page opens the home screen; any other tap advances one page and
		// restarts the timer.
		if (imageViews != null && imageViews.size() > 0
				&& homeViewPager.getCurrentItem() == imageViews.size() - 1) {
			this.jumpToActivity();
			autoPageHandler.removeMessages(msgAutoPage);
			return;
		} else {
			homeViewPager.setCurrentItem(homeViewPager.getCurrentItem() + 1);
			// pageIntervalSeconds * 1000 gives 1000 ms between automatic page turns by default.
			autoPageHandler.sendEmptyMessageDelayed(msgAutoPage,
					pageIntervalSeconds * 1000);
		}
	}

	@Override
	public void onTouchEventACTION_ACTION_MOVE() {
		autoPageHandler.removeMessages(msgAutoPage);

	}

	@Override
	public void onTouchEventACTION_ACTION_UP() {
		autoPageHandler.removeMessages(msgAutoPage);
		// Restarts paging after release at half the tap interval, 500 ms with the default of 1
		// second.
		autoPageHandler.sendEmptyMessageDelayed(msgAutoPage,
				pageIntervalSeconds * 500);
		Log.d("msg", "发送消息");
	}

	@Override
	public void onTouchEventACTION_DOWN() {
		// Any new touch cancels the pending page turn until release.
		autoPageHandler.removeMessages(msgAutoPage);

	}
}
