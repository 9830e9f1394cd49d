/*
 * Shows the outcome of a payment from fragment arguments: "type" selects success ("1") or failure
 * ("2"), and "orderNo" carries a serialized WOrderHandResuiltBean. onCreate reads the arguments
 * and server address, and onResume fills the icon, title, order number and password/phone block
 * each time the fragment resumes. On success, with an empty brand id and outside layout type 2, it
 * posts a need-buy-product query whose reply goes to HandResultHttpListener. The three buttons pop
 * this fragment and switch tabs on the host activity's parent; the home and order paths defer
 * their follow-up navigation by 500 ms through the handler.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WOrderHandResuiltBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 *支付结果界面
 *
 */
@SuppressLint("ValidFragment")
public class ShopCar_HandResultFragment extends AppsNormalFragment implements View.OnClickListener, LoadingCancelListener {

	//平台地址
 private String serverUrl;
	//加载界面
	LoadingDialog loadingDialog;
	//平台请求地址
	private String requestUrl;
	//平台请求
	private HttpRequest httpRequest;
	
	/**
	 * Runs the delayed navigation runnables posted from onClick.
	 */
	private Handler handler = new HandResultHandler(this);
	/**
	 * 记录订单类型
	 * resultType=1  =>  支付成功
	 * resultType=2  =>  支付失败
	 */
	private String resultType;
	
	/** 订单生成后的结果数据 */
	private WOrderHandResuiltBean orderResult ;
	
	Home_PageFragmentActivity activity;
	
	/**
	 * 订单结果返回图片
	 */
	private ImageView statusIcon;
	/**
	 * 订单结果显示文字
	 */
	private TextView statusText;
	/**
	 * 订单结果显示密码、手机号的布局
	 */
	private LinearLayout passwordLayout;
	/**
	 * 订单流水号文本
	 */
	private TextView orderNoText;
	/**
	 * 订单密码文本
	 */
	private TextView passwordText;
	
	/**
	 * 订单手机号文本
	 */
	private TextView phoneText;
	/**
	 * 返回首页、我的订单、购物车按钮
	 */
	private LinearLayout homeButton, mineButton, cartButton;
	private View divider;

	/** 弹出申请成为分销商的对话框 */
	void showApplyDistributorDialog() {
		// A two-button dialog that cannot be cancelled; its choice is handled by
		// HandResultDialogListener, which receives the dialog itself.
		ButtonsDialog dialog = new ButtonsDialog(activity, 2);
		dialog.show();
		dialog.setDialogTitle("申请成为分销商");
		dialog.setDialogMessage("1、成为分销商可以得到佣金！\n2、能赚更多的钱！");
		dialog.setDialogLeftButText("否");
		dialog.setDialogRightButText("是");
		dialog.setCancelable(false);
		dialog.setDialogBtClickinterfaceListen(new HandResultDialogListener(this, dialog));
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// Each button first pops this fragment, then selects a tab on the parent activity, which
		// must be a Home_PageLayoutHomeFragmentActivity or the cast throws: tab 0 for home, 4 for
		// my orders and 3 for cart.
		switch (view.getId()) {
		case R.id.weidian_pager_success_result_homeButton://返回首页
			navigationFragment.pop();
			// 返回主页面
			((Home_PageLayoutHomeFragmentActivity) activity.getParent()).selectTab(0);
			// The pop to root is deferred 500 ms so it runs after the tab switch.
			handler.postDelayed(new PopToRootRunnable(this), 500);
			break;
		case R.id.weidian_pager_success_result_myshop://我的订单
			navigationFragment.pop();
			// 跳转到“我”
			((Home_PageLayoutHomeFragmentActivity) activity.getParent()).selectTab(4);
			// 延时500毫秒后执行
			handler.postDelayed(new ShowOrderRunnable(this), 500);
			break;
		case R.id.weidian_pager_success_result_cart://购物车
			navigationFragment.pop();
			// Only the cart path shows the bottom tab bar again before switching.
			setShowBottomTabbar(true);
			((Home_PageLayoutHomeFragmentActivity) activity.getParent()).selectTab(3);
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Home_PageFragmentActivity, or this cast throws.
		activity = (Home_PageFragmentActivity) getActivity();
		loadingDialog = new LoadingDialog(activity, R.style.loading_dialog, this);
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// Without arguments, the type is an empty string that matches neither result branch, and
		// the order result stays null.
		resultType = getArguments() == null ? "" : getArguments().getString("type");
		orderResult = getArguments() == null ? null : (WOrderHandResuiltBean) getArguments().getSerializable("orderNo");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hand_pager_success_result, container, false);
		// 隐藏右上角的按钮
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		mineButton = (LinearLayout) view.findViewById(R.id.weidian_pager_success_result_myshop);
		cartButton = (LinearLayout) view.findViewById(R.id.weidian_pager_success_result_cart);
		divider = (View) view.findViewById(R.id.weidian_pager_success_result_line);
		passwordLayout = (LinearLayout) view.findViewById(R.id.weidian_pager_success_result_password_layout);
		homeButton = (LinearLayout) view.findViewById(R.id.weidian_pager_success_result_homeButton);
		statusIcon = (ImageView) view.findViewById(R.id.weidian_pager_success_result_image);
		statusText = (TextView) view.findViewById(R.id.weidian_pager_success_result_text);
		phoneText = (TextView) view.findViewById(R.id.weidian_pager_success_result_phone);
		passwordText = (TextView) view.findViewById(R.id.weidian_pager_success_result_password);
		orderNoText = (TextView) view.findViewById(R.id.weidian_pager_success_result_orderNo);
		//返回首页
		homeButton.setOnClickListener(this);
		//购物车
		cartButton.setOnClickListener(this);
		//我的订单
		mineButton.setOnClickListener(this);
		// The bottom tab bar stays hidden while results show; onResume and onDestroyView hide it
		// as well.
		setShowBottomTabbar(false);
		return view;
	}
	
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		setShowBottomTabbar(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(true);
		setShowBottomTabbar(false);
		
	// Layout type 2 hides the cart button along with its divider, and further down it also skips
	// the need-buy-product request.
	if (AppConfig.layoutType == 2) {
		//隐藏购物车
		cartButton.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
	}
	
	//购买成功
	if (resultType.equalsIgnoreCase("1")) {
		setTitle("支付完成");
		statusIcon.setBackgroundResource(R.drawable.weidian_icon_success);
		statusText.setText("购买成功");
		//显示流水号
		if (orderResult != null && orderResult.getOrderNO() != null && orderResult.getOrderNO().size() > 0) {
			orderNoText.setText("订单流水号：" + orderResult.getOrderNO().get(0));
		}else {
			orderNoText.setText("订单流水号：暂无");
		} 
		// The password block, together with the phone number, appears only when a password is
		// present.
		if (orderResult != null && !TextUtils.isEmpty(orderResult.getPassword())) {
			passwordLayout.setVisibility(View.VISIBLE);
			passwordText.setText( "密  码: " + orderResult.getPassword());
			phoneText.setText("手机号：" + orderResult.getMobilePhone());
		}else {
			//密码为空隐藏密码手机
			passwordLayout.setVisibility(View.GONE);
		}
		//品牌id为空时请求是否需要购买产品
		if ("".equals(AppHelper.getBrandInfoId(activity)) && AppConfig.layoutType !=2) {
			// The request object is created on first use and kept for later resumes, which post
			// the same query again.
			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("jsoncallback", "apps123callback");
			map.put("memberId", AppHelper.getWSMemBerId(activity));
			requestUrl = new StringBuffer().append(serverUrl).append("/EPlus/tab_getIsNeedBuyProduct.action").toString();
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_msg));
			}
			httpRequest.post(new HandResultHttpListener(this), requestUrl, map);
		}	
	}
	else if (resultType.equalsIgnoreCase("2")) {
		//购买失败
		setTitle("支付失败");
		statusIcon.setBackgroundResource(R.drawable.weidian_icon_warning);
		statusText.setText("订单购买失败");
		if (orderResult != null && !TextUtils.isEmpty(orderResult.getPassword())) {
			passwordLayout.setVisibility(View.VISIBLE);
			passwordText.setText( "密  码: " + orderResult.getPassword());
			phoneText.setText("手机号：" + orderResult.getMobilePhone());
		}else {
			//密码为空隐藏密码手机
			passwordLayout.setVisibility(View.GONE);
		}
	}
	}

}
