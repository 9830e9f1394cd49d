/*
 * Host activity for AppsFragment screens. It owns the navigation bar (back button, title, share
 * button, progress bar), the loading dialog and the message dialogs, and it implements
 * AppsFragmentCallback so that fragments can drive those views. It tracks one current fragment and
 * one root fragment, and back() and initNavigationBar use the root's isRoot state to choose
 * between popping, delegating to the current fragment and offering to exit. The views exist only
 * after the two-argument onCreate runs initTheViews. As an HTTP listener, it parses a finished
 * request as version info, which may lead to an upgrade prompt.
 */
package cn.tormerio.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.BitmapStorage;
import cn.tormerio.base.utilities.CallBackActivityManager;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.nh.AndroidVersion;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AppsFragmentActivity extends FragmentActivity implements View.OnClickListener, AppsFragmentCallback,
		FragmentContainerActivityListener, HttpRequestListener,LoadingCancelListener {

	protected LinearLayout backLayout;
	protected Button backButton;
	protected Button shareButton;
	protected ProgressBar progressBar;
	public LoadingDialog loadingDialog;
	protected ShareClickListener shareClickListener;
	protected ShareFlexiClickListener flexiFormClickListener;

	protected TextView titleView;
	public RelativeLayout navigationBar;
	protected RelativeLayout fragmentContainer;
	private BackListener backListener;
	protected FragmentContainerActivityListener fragmentContainerActivityListener;
	public AppsRootFragment rootFragment = null;
	protected AppsFragmentInfo fragmentInfo;
	protected AppsFragment currentFragment;
	protected int tabIndex;
	public String homePage;
	public boolean fragmentBackHandled = false;
	
	ButtonsDialog messageDialog;
	private String serverUrl;
	AndroidVersion androidVersion;
	String upgradeUrl;
	private String requestUrl;

	/**
	 * TipHandler receives message 0, which test() queues and onDestroy removes.
	 */
	final Handler handler = new TipHandler(this) ;

	public AppsFragment GetCurrentFragment() {
		return currentFragment;
	}

	/**
	 * backListener is notified on every back press, even when rootFragment is null and nothing
	 * else happens. Off the root, fragmentBackHandled decides whether the current fragment handles
	 * Back itself or the root fragment pops one level; at the root the exit dialog is shown.
	 */
	public void back() {
		if (backListener != null) {
			backListener.appsBackListener();
		}

		if (rootFragment == null)
			return;

		if (!rootFragment.isRoot()) {// 非根目录下
			// 获取当前fragment,触发onBackPressed
			if (fragmentBackHandled){
				GetCurrentFragment().onBackPressed();
			}else{
				rootFragment.pop();
			}
		} else {
			exit();
		}
	}


	@Override
	public void appsFragmentContainerActivityResumeTitle() {
		initTitle();
	}
	@Override
	public void appsFragmentContainerActivitySetTitle(String titleString) {
		titleView.setText(titleString);
	}
	@Override
	public AppsFragment appsFragmentGetCurrentFragment(AppsFragment appsFragment) {
		// The fragment argument is ignored here and in the callbacks below; every fragment shares
		// the same views and the single currentFragment.
		return currentFragment;
	}
	@Override
	public View appsFragmentGetNavigationView() {
		return navigationBar;
	}
	@Override
	public void appsFragmentInitNavigationBar(AppsFragment appsFragment) {
		initNavigationBar();
	}
	@Override
	public void appsFragmentProgressBarVisiable(AppsFragment appsFragment) {
		progressBar.setVisibility(View.VISIBLE);
	}
	@Override
	public void appsFragmentProgressBartINVISIBLE(AppsFragment appsFragment) {
		progressBar.setVisibility(View.GONE);		
	}
	@Override
	public void appsFragmentSetCurrentFragment(AppsFragment appsFragment) {
		currentFragment = appsFragment;
	}
	@Override
	public void appsFragmentSetTitle(AppsFragment appsFragment, String titleString) {
		titleView.setText(titleString);		
	}
	@Override
	public void appsFragmentShowNavigationBar(AppsFragment appsFragment, boolean isShow) {
		showNavigationBar(isShow);
	}
	@Override
	public Button appsFragmentgetShareBt(AppsFragment appsFragment) {
		return shareButton;
	}
	@Override
	public void appsFragmentsetShareBtClicktListener(AppsFragment appsFragment,
			ShareClickListener shareClickListener) {
		this.shareClickListener = shareClickListener;
	}
	@Override
	public void appsFragmentsetShareBtFlexiClicktListener(AppsFragment appsFragment,
			ShareFlexiClickListener flexiClickListener) {
		this.flexiFormClickListener = flexiClickListener;
	}
	@Override
	public void appsFragmentsetShareBtINVISIBLE(AppsFragment appsFragment) {
		// The button is set to GONE and also disabled, so a hidden share button ignores clicks;
		// the visible variant reverses both.
		shareButton.setVisibility(View.GONE);
		shareButton.setEnabled(false);
	}
	@Override
	public void appsFragmentsetShareBtVisiable(AppsFragment appsFragment) {
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setEnabled(true);
	}
	public void dismissLoading() {
		// Acts only on the most recently created dialog, since each showLoading call replaces
		// loadingDialog. It expects showLoading to have run, whereas onCancelLoadingDialog
		// tolerates a null dialog.
		loadingDialog.dismiss();
	}

	public void exit() {
		// Two-button dialog. It is shown before its text and listener are set, and
		// ExitDialogListener receives the button clicks.
		messageDialog = new ButtonsDialog(this, 2);
		messageDialog.show();
		messageDialog.setDialogMessage(R.string.str_exit);
		messageDialog.setDialogLeftButText(R.string.sure);
		messageDialog.setDialogRightButText(R.string.quit);
		messageDialog.setDialogBtClickinterfaceListen(new ExitDialogListener(this));
	}
	@Override
	public void finish() {
		// Dismissing a still-showing dialog here keeps its window from outliving the finishing
		// activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.finish();
	}

	@Override
	public View getFragmentContainerLayout() {
		return fragmentContainer;
	}
	
	public void getVersion(){
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
	}
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,String result) {
		// The loading dialog is closed first, whatever the result.
		onCancelLoadingDialog();
			if (!TextUtils.isEmpty(result)) {
				try {
					androidVersion = AndroidVersion.getVersionJson(AppHelper.subStringToJSONObject(result));
					// A status of 0 or an empty download path means there is no upgrade, and the
					// method returns without showing a dialog.
					if(androidVersion.getStatus()==0||TextUtils.isEmpty(androidVersion.getDownloadPath()))
						return;
					upgradeUrl = androidVersion.getDownloadPath().toString();
					String upgradeMsg = androidVersion.getUpgradeMsg().toString();
					if (!TextUtils.isEmpty(upgradeUrl)) {
						if(!upgradeUrl.contains("http://")&&!upgradeUrl.contains("https://")){
							StringBuffer buffer=new StringBuffer();
							buffer.append("http://").append(upgradeUrl);
							upgradeUrl=buffer.toString();
						}
						messageDialog = new ButtonsDialog(this, 2);
						messageDialog.show();
						messageDialog.setDialogMessage(upgradeMsg);
						messageDialog.setDialogLeftButText(R.string.next_time);
						messageDialog.setDialogRightButText(R.string.upgrade_now);
						messageDialog.setDialogBtClickinterfaceListen(new OpenUrlDialogListener(this));
					} 
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}

	public void initFragmentInfo(String className, String title, String sysTabName, String homePage) {
		// When an object already exists it is updated in place, so any holder of that reference
		// sees the new values.
		if (fragmentInfo == null)
			fragmentInfo = new AppsFragmentInfo(className, title, sysTabName, homePage);
		else {
			fragmentInfo.setClassName(className);
			fragmentInfo.setTitle(title);
			fragmentInfo.setSysTabName(sysTabName);
			fragmentInfo.setHomePage(homePage);
		}
	}

	public void initNavigationBar() {
		if (rootFragment == null)
			return;

		// Off the root, both the back button and the navigation bar are shown. At the root, the
		// bar stays visible only for the home pages layout14 and layout15, and the title then
		// comes from currentFragment when it and its fragmentInfo are present.
		if (!rootFragment.isRoot())
			showBack(true);
		else
			showBack(false);
		//判断是否是首页
		if (!rootFragment.isRoot()) {
			showNavigationBar(true);
			if(currentFragment!=null)
				setTitle(currentFragment.fragmentInfo.getTitle());
		}else if(rootFragment.fragmentInfo.getHomePage().equals("layout14")
				|| rootFragment.fragmentInfo.getHomePage().equals("layout15")){
			showNavigationBar(true);
			if(currentFragment!=null&&currentFragment.fragmentInfo!=null)
				setTitle(currentFragment.fragmentInfo.getTitle());
		}else {
			showNavigationBar(false);
		}
	}

	public Bitmap initTabButton(String drawableName) {
		String currentKey = "assets/projectinfo/www/images/icon/" + drawableName;
		Bitmap defaultDrawable = BitmapStorage.getInstance().getBitmap(this, currentKey);
		if (defaultDrawable == null) {
			// The fallback key drops the extension and the character before it. For icon1.png,
			// lastIndexOf(".") is 5, so substring(0, 4) gives icon, and the lookup retries
			// icon.png.
			String name = drawableName.substring(0, drawableName.lastIndexOf(".") - 1) + ".png";
			String nameKey = "assets/projectinfo/www/images/icon/" + name;
			defaultDrawable = BitmapStorage.getInstance().getBitmap(this, nameKey);
		}
		return defaultDrawable;
	}

	public void initTheListeners() {
		backLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	public void initTheViews() {
		backButton = (Button) super.findViewById(R.id.back);
		backButton.setEnabled(false);
		progressBar = (ProgressBar) super.findViewById(R.id.progressBar);
		shareButton = (Button) super.findViewById(R.id.share);
		// Tag 0 routes share clicks to shareClickListener; onClick sends them to the Flexi-Form
		// listener only when the tag is 1.
		shareButton.setTag(0);
		backLayout = (LinearLayout) super.findViewById(R.id.backLayout);
		backLayout.setEnabled(true);
		titleView = (TextView) super.findViewById(R.id.navigation_title);
		navigationBar = (RelativeLayout) super.findViewById(R.id.backgroundView);
		fragmentContainer = (RelativeLayout) super.findViewById(R.id.container);
		
		backButton.setBackgroundResource(R.drawable.back);
	}

	public void initTitle() {
		// Shows an empty title when no fragmentInfo has been set.
		titleView.setText(fragmentInfo == null ? "" : fragmentInfo.getTitle());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("xxx", "Receive onActivity Result. RequestCode:" + requestCode);
		try {

			// Request codes pack a registry tag and a one-digit action: 123 gives tagId 12 and
			// actionId 3, and the fragment registered as "12" receives onActivityResult(3, ...). A
			// missing tag ends in the catch block, and super still runs.
			int tagId = requestCode / 10;
			int actionId = requestCode - tagId * 10;
			AppsFragmentRegistry.getInstance().find(Integer.toString(tagId)).onActivityResult(actionId, resultCode, data);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancelLoadingDialog() {
		try{
			if(loadingDialog!=null)
				loadingDialog.dismiss();
		}catch(Exception ex){
			ex.printStackTrace() ;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			back();
		}else if (v == shareButton) {
			// The tag must be an Integer, with 1 selecting the Flexi-Form listener. If the
			// matching listener is null, the click does nothing.
			if ((Integer) shareButton.getTag() == 1) {
				if (flexiFormClickListener != null)
					flexiFormClickListener.appsFlexFormBtClickt(shareButton);
			}else if(shareClickListener!=null){
				shareClickListener.appsShareBtClickt(shareButton);
			}
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This overload neither sets a content view nor calls initTheViews, so a subclass that
		// uses it must do both before any view method here runs.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppConfig.activeMode = AppConfig.defaultMode;
		serverUrl = AppsDataInfo.getInstance(this).getServer();

		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("homePage") != null)
				this.homePage = getIntent().getExtras().getString("homePage");
		}
		HttpRequest requestObject = new HttpRequest(this);
		Map<String, String> params = new HashMap<String, String>();
		// Posts projectId and a fixed JSONP callback name to the server's business endpoint,
		// handing PasswordInfoRequestListener to the post call.
		params.put("jsoncallback", "apps123callback");
		params.put("projectId", AppsProjectInfo.getInstance(this).appID);
        requestUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_getAlipayBusinessByProject.action").toString();
        requestObject.post(new PasswordInfoRequestListener(this), requestUrl, params);
	}

	public void onCreate(Bundle savedInstanceState, int layoutResID) {
		super.onCreate(savedInstanceState);
		AppConfig.activeMode = AppConfig.defaultMode;
		// requestWindowFeature comes before setContentView, as Android requires. Views are looked
		// up before listeners are attached, because initTheListeners uses backLayout and
		// shareButton.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		serverUrl = AppsDataInfo.getInstance(this).getServer();
		setContentView(layoutResID);

		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("homePage") != null)
				this.homePage = getIntent().getExtras().getString("homePage");
		}
		initTheViews();
		initTheListeners();
	}

	@Override
	public void onDestroy() {
		// Removes the delayed message queued by test(), so it cannot fire after the activity is
		// gone.
		handler.removeMessages(0);
		AppHelper.flagD = false;
		CallBackActivityManager.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void setBackListener(BackListener listener) {
		backListener = listener;
	}
	
	/**
	 * 设置view的背景
	 * @param view
	 * @param background
	 */
	public void setBackground(View view,Bitmap background){
		// BitmapDrawable keeps its own reference to the bitmap, so clearing the soft reference
		// afterwards does not remove the background.
		SoftReference<Bitmap> bitmapToroot=new SoftReference<Bitmap>(background);
		view.setBackgroundDrawable(new BitmapDrawable(bitmapToroot.get()));
		bitmapToroot.clear();
	}

	public void setFragmentContainerActivityListener(FragmentContainerActivityListener listener) {
		fragmentContainerActivityListener = listener;
	}

	public void setTitle(String titleString) {
		titleView.setText(titleString);
	}

	public void showBack(boolean isShowBack) {
		backLayout.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
	}

	public void showLoading() {
		// Each call builds a new dialog and passes this activity as its LoadingCancelListener.
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog, this);
		loadingDialog.show(ResourceUtils.getString(this, R.string.str_loading));
	}
	
	public void showLoading(String string) {
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog, this);
		loadingDialog.show(string);
	}
	
	public void showNavigationBar(boolean isShowNavigationBar) {
		navigationBar.setVisibility(isShowNavigationBar ? View.VISIBLE : View.GONE);
	}

	public void showTabBar(boolean isShow){
		
	}
	public void test(){
		if(!ResourceUtils.isEqual("false", "true"))
			return;
		
		// Queues message 0 for ten minutes later (10*60*1000 = 600000 ms), but only when
		// ResourceUtils.isEqual reports the two literals equal.
		handler.sendEmptyMessageDelayed(0, 10*60*1000L);
	}

	public void testTip(){
		try{
		// Single-button dialog whose button FinishDialogListener handles; any failure while
		// building or showing it is only logged.
		messageDialog = new ButtonsDialog(this, 1);
		messageDialog.show();
		messageDialog.setDialogMessage(R.string.test_version);
		messageDialog.setDialogSumitButText(R.string.str_fixed);
		messageDialog.setDialogBtClickinterfaceListen(new FinishDialogListener(this));
		}catch(Exception ex){
			ex.printStackTrace() ;
		}
		
	}
}
