/*
 * Hosts the home-page tab: it adds a top-right menu to the navigation bar, sets up the Frontia
 * social-share SDK and a Tencent instance, and sends pending shared text to a message or customer
 * screen when its tab is current. The share methods fill the single shareContent field and then
 * either share at once through share, using a numeric channel code, or open a grid dialog through
 * shareWeidian or showShareDialog. The static productId is set by showShareDialog and cleared by
 * the other two, and requestShareProduct posts it to the server. The reply comes back through
 * httpRequestDidFinish, which shows the outcome and dismisses the loading dialog. onCreate must
 * run first, since it creates socialShare, loadingDialog, rightMenuView and the broadcast receiver
 * that onDestroy unregisters.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.CallBackActivityManager;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.weishang.base.customer_manage.CustomerManagDetailFragment;
import cn.tormerio.weishang.base.customer_manage.CustomerManageFragment;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.jiazuxiong.wxapi.FrontiaQQFriendShareReceiverActivity;
import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Home_PageFragmentActivity extends AppsFragmentContainerActivity implements HttpRequestListener, LoadingCancelListener {
	
	/**
	 * Public and static, so it is null until some instance has run onCreate, and each later
	 * onCreate replaces it.
	 */
	public static Tencent tencentInstance; // 初始化分享到qq的sdk
	/**
	 * The inflated top-right menu, added to the navigation view in onCreate and returned by
	 * getRightMeunView.
	 */
	private View rightMenuView;
	/**
	 * Created lazily on the first requestShareProduct, with this activity as its listener, so its
	 * replies arrive in httpRequestDidFinish and httpRequestDidFail.
	 */
	HttpRequest httpRequest;
	/**
	 * Rebuilt on every share-record request, so httpRequestDidFinish can tell which request a
	 * reply belongs to.
	 */
	String shareProductUrl;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver receiver;

	// 显示或隐藏右上角弹出菜单
	static void showMenuPopupWindow(Home_PageFragmentActivity activity, Context context, View view) {
		// The popup is built only once and then reused, so later calls just toggle it.
		if (activity.popupWindow == null) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_fragment_activity, null);
			LinearLayout firstItemLayout = (LinearLayout) layout.findViewById(R.id.tv_1);
			LinearLayout secondItemLayout = (LinearLayout) layout.findViewById(R.id.tv_2);
			// The whole layout and each of its two items get their own click listener.
			layout.setOnClickListener(new DismissDialogClickListener(activity));
			firstItemLayout.setOnClickListener(new DismissAndPopClickListener(activity));
			secondItemLayout.setOnClickListener(new LongPushLayoutClickListener(activity));
			// The popup is sized to the full screen width and height in pixels, so its layout
			// covers the area below the anchor.
			activity.popupWindow = new PopupWindow(layout, activity.getResources().getDisplayMetrics().widthPixels,
					activity.getResources().getDisplayMetrics().heightPixels);
			// With focus and outside touches turned off, closing the popup is left to the click
			// listeners, to popupWindowdismiss, or to calling this method again.
			activity.popupWindow.setFocusable(false);
			activity.popupWindow.setOutsideTouchable(false);
		}
		// A second call while the popup is showing closes it; otherwise it drops down 5 dp,
		// converted to pixels, below the anchor view.
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		} else {
			activity.popupWindow.showAsDropDown(view, 0, DensityUtils.dip2px(context, 5.0F));
		}
	}

	// 向服务器提交单品分享记录
	static void requestShareProduct(Home_PageFragmentActivity activity) {
		// The single HttpRequest is kept on the activity and reused by later calls.
		if (activity.httpRequest == null) {
			activity.httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getMemBerId(activity));
		// Sends the static productId from the last showShareDialog call, or "" after shareWeidian
		// or share has cleared it.
		params.put("productId", productId);
		// Stored on the activity before the post, because httpRequestDidFinish uses this string to
		// recognise the reply.
		activity.shareProductUrl = new StringBuffer().append(AppsDataInfo.getInstance(activity).getServer())
				.append("/EPlus/product_addShareAppProduct.action").toString();
		// The loading dialog only exists after onCreate, hence the null check.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}
		activity.httpRequest.post(activity, activity.shareProductUrl, params);
	}

	public View getRightMeunView() {
		return rightMenuView;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request,String url) {
		// On failure the loading dialog is just closed, with no message to the user.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,String url, String response) {
		// An empty reply returns here, before the loading dialog is dismissed below.
		if (TextUtils.isEmpty(response)) {
			return;
		}else {
			try {
				if(url == shareProductUrl){
					// Replies are wrapped in a JSONP-style callback, so AppHelper cuts out the
					// JSON object; a null result skips any message.
					JSONObject json = AppHelper.subStringToJSONObject(response);
					if(json != null){
						// Success needs an "isSuccess" value that reads "1" after trimming, for
						// example " 1 ". Any other value, including a missing key, shows the
						// failure dialog.
						if(json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess"))
								&& json.getString("isSuccess").trim().equalsIgnoreCase("1")){
							Toast.makeText(Home_PageFragmentActivity.this, "分享成功！", Toast.LENGTH_SHORT).show();
						}else{
							AppHelper.showDialog(Home_PageFragmentActivity.this, "分享失败！");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs after both the success and the failure branch, and also after a JSONException
			// has been logged.
			onCancelLoadingDialog();
		}
		
	}

	@Override
	public void onCancelLoadingDialog() {
		// The null check allows this to be called before onCreate has created the dialog.
		if(loadingDialog !=null) loadingDialog.dismiss();
	}
	
	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes ahead of
		// super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 允许在主线程中执行任何操作（包括网络访问）
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		
		super.onCreate(savedInstanceState);
		
		test();

		// 百度社会化分享初始化。
		Frontia.init(this.getApplicationContext(), "YOUR_BAIDU_API_KEY");
		// socialShare and shareContent are needed by every share method, so none of them can be
		// called before this point.
		socialShare = Frontia.getSocialShare();
		socialShare.setContext(this);
		// 设置客户端id
		socialShare.setClientId(MediaType.SINAWEIBO.toString(), "YOUR_SINA_WEIBO_APP_KEY");
		socialShare.setClientId(MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
		socialShare.setClientId(MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
		tencentInstance = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		socialShare.setClientName(MediaType.QQFRIEND.toString(), getResources().getString(R.string.app_name));
		socialShare.setClientName(MediaType.QZONE.toString(), getResources().getString(R.string.app_name));
		socialShare.setClientId(MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID");

		// Default share content, used until shareWeidian, showShareDialog or share replaces it.
		shareContent = new FrontiaSocialShareContent();
		shareContent.setTitle(getResources().getString(R.string.app_name));
		shareContent.setContent("欢迎来到我家小店！");
		shareContent.setLinkUrl("http://www.baidu.com");

		// 获取系统剪切板
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		// 微店的右上角
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Assumes the container's navigation view is a RelativeLayout; the menu is added on top of
		// it and fills it.
		RelativeLayout relativeLayout = (RelativeLayout) appsFragmentGetNavigationView();
		LayoutInflater inflater = getLayoutInflater();
		rightMenuView = inflater.inflate(R.layout.home_page_activity_rightmenu_pad,null);
		relativeLayout.addView(rightMenuView, params);

		// 根据配置的背景色设置背景
		if (AppConfig.backgroundColor != null) {
			// Color.parseColor throws IllegalArgumentException if the configured string is not a
			// valid colour.
			relativeLayout.setBackgroundColor(Color.parseColor(AppConfig.backgroundColor));
		}

		// 菜单按钮放在右上角
		Button menuBtn = (Button) rightMenuView.findViewById(R.id.btn_menu);
		Button fenXiaoBtn = (Button) rightMenuView.findViewById(R.id.btn_fenxiao);
		menuBtn.setOnClickListener(new ActivityButtonClickListener(this, this,menuBtn));
		fenXiaoBtn.setOnClickListener(new DistributionShoppingClickListener(this));

		// Passing this as the cancel listener routes dialog cancellation to onCreate's counterpart
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(this, R.style.whiteFrameWindowStyle,this);
		
		// 设置qq的回调
		FrontiaQQFriendShareReceiverActivity.setOnFrontiaSocialShareListener(new ShareResultListener(this));
		
		// Callbacks are registered under string keys, so other screens must use the same keys to
		// reach them.
		CallBackActivityManager.getInstance().add(this, "LoginFagment",new LoginBackListener(this));
		
		CallBackActivityManager.getInstance().add(this,"LoginoutFagment",new TabPopBackCallback(this));

		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Home_PageLayoutHomeFragmentActivity_fenxiaoIcon");
		receiver = new BackgroundColorReceiver(this);
		// Must stay paired with the unregister in onDestroy, or the receiver outlives the
		// activity.
		broadcastManager.registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public void onDestroy() {
		AppLog.e("onDestroy", "Home_PageFragmentActivity---onDestroy");
		
		broadcastManager.unregisterReceiver(receiver);
		
		// Only a bitmap still held in shareBitmap at this point is recycled.
		if (shareBitmap != null) {
			shareBitmap.recycle();
		}
		
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Assumes the parent activity is a Home_PageLayoutHomeFragmentActivity. Pending shared
		// text is handled only when that parent's current tab is this fragment's tab_index.
		if(((Home_PageLayoutHomeFragmentActivity)getParent()).getCurrentIndex() == rootFragment.tab_index){
			String othersApp = AppHelper.sharedText;
			if(!TextUtils.isEmpty(othersApp)){
				// The session flag is set before sendDirect, which then clears
				// AppHelper.sharedText, so each text is acted on only once.
				AppHelper.sessionFlag = true;
				sendDirect(othersApp);
			}
		}
		super.onResume();
	}

	public void loadFragmetList() {
	}

	/**
	 * Shared by showMenuPopupWindow, which creates it, and popupWindowdismiss; it stays null until
	 * the menu is first opened.
	 */
	PopupWindow popupWindow;

	public void popupWindowdismiss() {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Replaced with a new dialog on every shareWeidian or showShareDialog call, never reused.
	 */
	Dialog gridDialog;

	@Override
	public void sendDirect(String str) {
		super.sendDirect(str);
		// Decides by the global AppHelper.sharedText, not by str. "APPS123_PUSH" opens the message
		// fragment and any other non-null text opens customer management. Neither screen is pushed
		// again if it, or for customers the detail screen, is already current.
		if ( AppHelper.sharedText != null) {
			AppLog.i("MainTools_tabID-0-------------", AppHelper.sharedText);
			if (AppHelper.sharedText.equals("APPS123_PUSH")) {
				if(!(GetCurrentFragment() instanceof LongPushLayout1Fragment)){
					LongPushLayout1Fragment longPushLayout1Fragment = new LongPushLayout1Fragment();
					rootFragment.pushNext(longPushLayout1Fragment, true);
				}
			}else{
				if(!(GetCurrentFragment() instanceof CustomerManageFragment) && !(GetCurrentFragment() instanceof CustomerManagDetailFragment)){
					CustomerManageFragment customerManageFragment = new CustomerManageFragment();
					rootFragment.pushNext(customerManageFragment, true);
				}
			}
		}
		// Always cleared, even when nothing was pushed, so the same text is never handled twice.
		AppHelper.sharedText = null;
	}

	@Override
	public void sendDirectFromNormalTab(String str) {
	}
	
	// 微商
	FrontiaSocialShare socialShare;
	FrontiaSocialShareContent shareContent;
	private ClipboardManager clipboardManager;
	public void shareWeidian(String title, String content, String shareUrl) {
		// Clears the static product id, so a later requestShareProduct does not send a stale
		// product.
		productId = "";
		if(shareContent != null){
			shareContent = null;
		}
		shareContent = new FrontiaSocialShareContent();
		shareContent.setTitle(title);
		shareContent.setContent(content);
		// An empty share URL falls back to the default link.
		if(TextUtils.isEmpty(shareUrl)){
			shareContent.setLinkUrl("http://www.baidu.com");
		}else{
			shareContent.setLinkUrl(shareUrl);
		}
		if(gridDialog != null){
			gridDialog = null;
		}
		if(gridDialog == null){
			// Unlike showShareDialog, this always uses the share-menu listener and passes true to
			// showGridDialog.
			gridDialog = AppHelper.showGridDialog(Home_PageFragmentActivity.this,new ShareMenuAltListener(Home_PageFragmentActivity.this,content,title),true);
		}
		if (!gridDialog.isShowing()) {
			gridDialog.show();
		}
	}
	
	// 单品
	private Bitmap shareBitmap;
	/**
	 * Static, so the value is shared by every instance of this activity and read by the static
	 * requestShareProduct.
	 */
	static String productId = "";
	public void showShareDialog(final String _productId, String title, String content, String shareUrl,String imageUrl, boolean isWeb) {
		// Kept in the static field so the dialog callbacks can later report this product through
		// requestShareProduct.
		productId = _productId;
		if(shareContent != null){
			shareContent = null;
		}
		shareContent = new FrontiaSocialShareContent();
		// Each empty argument gets a default: the app name for the title, fixed text for the
		// content, the default link for the URL.
		if(TextUtils.isEmpty(title)){
			shareContent.setTitle(getResources().getString(R.string.app_name));
		}else{
			shareContent.setTitle(title);	
		}
		
		if(TextUtils.isEmpty(content)){
			shareContent.setContent("这家店铺还不错哦！");
		}else{
			shareContent.setContent(content);	
		}
		if(TextUtils.isEmpty(shareUrl)){
			shareContent.setLinkUrl("http://www.baidu.com");
		}else{
			shareContent.setLinkUrl(shareUrl);	
		}
		// With no image URL the launcher icon is decoded into shareBitmap and attached as raw
		// data; otherwise the image is given only as a URI and no bitmap is kept.
		if(TextUtils.isEmpty(imageUrl)){
			if(shareBitmap != null){
				shareBitmap = null;
			}
			shareBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
			shareContent.setImageData(shareBitmap);
		}else{
			if(shareBitmap != null){
				shareBitmap = null;
			}
			shareContent.setImageUri(Uri.parse(imageUrl));
		}
		
		if(gridDialog != null){
			gridDialog = null;
		}
		// isWeb picks both the callback class and the boolean flag passed to showGridDialog:
		// ShareDialogCallback with true, or ShareMenuListener with false.
		if(isWeb){
			gridDialog = AppHelper.showGridDialog(Home_PageFragmentActivity.this,new ShareDialogCallback(Home_PageFragmentActivity.this, content,title),true);
		}else{
			gridDialog = AppHelper.showGridDialog(Home_PageFragmentActivity.this,new ShareMenuListener(Home_PageFragmentActivity.this, content,title),false);
		}
		if(!gridDialog.isShowing()){
			gridDialog.show();
		}
	}
	
	
	/**
	 * Shares at once with no dialog. shareName must not be null, because equals is called on it,
	 * and a code outside "1" to "8" shares nothing.
	 */
	public void share(String shareName,String linkUrl,String photoUrl,String name,String title){
		productId = "";
		if(shareContent != null){
			shareContent = null;
		}
		shareContent = new FrontiaSocialShareContent();
		// An empty linkUrl leaves the link unset instead of using the default link.
		if(!TextUtils.isEmpty(linkUrl)){
			shareContent.setLinkUrl(linkUrl);
		}
		if(TextUtils.isEmpty(photoUrl)){
			if(shareBitmap != null){
				shareBitmap = null;
			}
			shareBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
			shareContent.setImageData(shareBitmap);
		}else{
			if(shareBitmap != null){
				shareBitmap = null;
			}
			shareContent.setImageUri(Uri.parse(photoUrl));
		}
		// By default name becomes the title and title becomes the content. For example, name
		// "Shop" and title "Hi" give title "Shop" and content "Hi".
		if(!TextUtils.isEmpty(name)){
			shareContent.setTitle(name);
		}else{
			shareContent.setTitle("我家小店");	
		}
		if(!TextUtils.isEmpty(title)){
			shareContent.setContent(title);
		}else{
			shareContent.setContent("我开店赚钱啦，小伙伴快快加入成为微店主吧！");	
		}
		if(shareName.equals("1")){
			//新浪微博
			socialShare.share(shareContent, MediaType.SINAWEIBO.toString(), new ShareResultListener(this), true);
		}
		if(shareName.equals("2")){
			//腾讯微博
			socialShare.share(shareContent, MediaType.QQWEIBO.toString(), new ShareResultListener(this), true);
		}
		if(shareName.equals("3")){
			//短信
			socialShare.share(shareContent, MediaType.SMS.toString(), new ShareResultListener(this), true);
		}
		// The moments channel swaps the two fields. Following the example above, the title becomes
		// "Hi" and the content becomes "Shop", and an empty name falls back to the app name as
		// content.
		if(shareName.equals("4")){
			//微信朋友圈
			if(TextUtils.isEmpty(title)){
				shareContent.setTitle("我开店赚钱啦，小伙伴快快加入成为微店主吧！");
			}else{
				shareContent.setTitle(title);	
			}
			if(TextUtils.isEmpty(name)){
				shareContent.setContent(getResources().getString(R.string.app_name));
			}else{
				shareContent.setContent(name);	
			}
			socialShare.share(shareContent, MediaType.WEIXIN_TIMELINE.toString(), new ShareResultListener(this), true);
		}
		if(shareName.equals("5")){
			//微信好友
			socialShare.share(shareContent, MediaType.WEIXIN_FRIEND.toString(), new ShareResultListener(this), true);
		}
		if(shareName.equals("6")){
			//QQ好友
			socialShare.share(shareContent, MediaType.QQFRIEND.toString(), new ShareResultListener(this), true);
		}
		if(shareName.equals("7")){
			//QQ空间
			socialShare.share(shareContent, MediaType.QZONE.toString(), new ShareResultListener(this), true);
		}
		// Code "8" goes through the SDK's copy-link media type, not through the clipboardManager
		// field.
		if(shareName.equals("8")){
			//复制链接
			socialShare.share(shareContent, MediaType.COPYLINK.toString(), new ShareResultListener(this), true);
		}
	}
	
}
