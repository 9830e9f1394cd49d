/*
 * Order confirmation screen: it collects a delivery address, shows the cart by shop, totals goods
 * and shipping, creates the order and starts payment. Addresses come from HandOrderHolder, from
 * broadcasts handled by HandOrderReceiver, or from pushed address screens; an update fetches a
 * city id when needed, then a shipping-fee request whose per-shop results feed Back's total and
 * deliverable. Requests through post share one HttpRequest with this fragment as listener, and
 * replies are matched to the stored url fields. After creation, orderResult makes submit reopen
 * the payment choice, and payment outcomes lead to ShopCar_HandResultFragment.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.ItemsDialogListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.ws.WOrderHandResuiltBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.vo.ws.WTansportResuiltBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.alipay.AlipayClient;
import cn.tormerio.weishang.base.alipay.AlipayClientListener;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetAddressFragment;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 确认订单：收货地址、订单商品（ShopCar_HandListViewAdapter）、提交订单、选择支付方式，支付后进入结果界面
 * 参数：bean（List&lt;WShopCarBean&gt;）、isEdit（立即购买时可修改数量）、activity（活动商品，需刷新优惠价）
 */
@SuppressLint("ValidFragment")
public class ShopCar_HandOrderFragment extends AppsNormalFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener, HandDismissCallback, HandEditTextListener, ItemsDialogListener,
		AlipayClientListener {

	/** 微信支付结果：0 成功，-1 失败，-2 取消；1 为无结果（读取后重置为1） */
	public static int payResultCode = 1;

	Home_PageFragmentActivity activity;
	LoadingDialog loadingDialog;
	/** 微信支付 */
	PayReq wxPayApi;
	IWXAPI wxApi;

	/** 收货地址 */
	String provinceId = "", cityId = "", areaId = "", cityName = "", address = "", contactPerson = "", postcode = "",
			mobilePhone = "", addressId = "";
	/** 地址来源："0" 未登录时填写的地址，"1" 会员默认地址已改变，"2" 刚登录需重新获取会员地址 */
	String addressMode = "0";
	/** 登录后需重新获取会员地址 */
	boolean addressAdded = false;
	/**
	 * Set on the first member address load so onResume does not refetch on every return.
	 */
	private boolean addressLoaded = false;

	private String serverUrl;
	private HttpRequest httpRequest;
	/**
	 * Hold the url of the latest request of each kind; httpRequestDidFinish matches the reply url
	 * against them to pick a branch.
	 */
	private String addressUrl, cityUrl, transportUrl, createUrl;
	private List<WShopCarBean> cartList;
	/** 立即购买（可修改数量）；否则来自购物车 */
	private boolean editable;
	private String activityType;
	private ShopCar_HandListViewAdapter adapter;
	/**
	 * Per-shop shipping results, indexed in the same order as cartList groups.
	 */
	private List<WTansportResuiltBean> transports;
	/** 每个店铺的买家留言 */
	private Map<Integer, String> remarks = new HashMap<Integer, String>();
	/**
	 * Written only by Back; both payment amounts are derived from it.
	 */
	private double totalPrice;
	/**
	 * Non-null once the server accepts the order; from then on submit reopens payment instead of
	 * creating another order.
	 */
	private WOrderHandResuiltBean orderResult;
	private ItemsDialog payDialog;

	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver receiver;

	private LinearLayout addressLayout;
	private TextView contactText, phoneText, addressText, addressHint, totalPriceText;
	private Button submitButton;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.loading_dialog, this);
		wxApi = WXAPIFactory.createWXAPI(activity, null);
		Bundle arguments = getArguments();
		// Missing arguments or a missing bean give an empty cart, so later loops simply see no
		// shops.
		cartList = arguments == null ? null : (List<WShopCarBean>) arguments.getSerializable("bean");
		if (cartList == null) {
			cartList = new ArrayList<WShopCarBean>();
		}
		editable = arguments != null && arguments.getBoolean("isEdit");
		activityType = arguments == null ? null : arguments.getString("activity");

		adapter = new ShopCar_HandListViewAdapter(cartList, activity, this);
		adapter.setAllMoneyLinstener(this);
		adapter.setEditTextChangeListener(this);
		adapter.setDatas(cartList);
		adapter.setEdit(editable);

		broadcastManager = LocalBroadcastManager.getInstance(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("ShopCar_HandOrderFragment");
		filter.addAction("ShopCar_HandOrderFragment_address");
		filter.addAction("ShopCar_HandOrderFragment_add_address");
		filter.addAction("ShopCar_HandOrderFragment_change_address");
		filter.addAction("cn.tormerio.weishang.wxapi.WXPayEntryActivity");
		receiver = new HandOrderReceiver(this);
		// Unregistered in onDestroy, pairing with this registration in onCreate.
		broadcastManager.registerReceiver(receiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopcar_hand_order, container, false);
		addressLayout = (LinearLayout) view.findViewById(R.id.hand_order_address_layout);
		contactText = (TextView) view.findViewById(R.id.hand_order_contact);
		phoneText = (TextView) view.findViewById(R.id.hand_order_phone);
		addressText = (TextView) view.findViewById(R.id.hand_order_address);
		addressHint = (TextView) view.findViewById(R.id.hand_order_address_hint);
		ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.hand_order_listview);
		totalPriceText = (TextView) view.findViewById(R.id.hand_order_total_price);
		submitButton = (Button) view.findViewById(R.id.hand_order_submit);
		listView.setAdapter(adapter);
		// Expands every shop group so all items are visible without tapping.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
		addressLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		showAddress();
		// Computes the first total before any shipping result exists, using each item's own
		// transport cost.
		Back();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("确认订单");
		showNavigationBar(true);
		setShowBottomTabbar(false);
		// 会员：首次进入、登录后或默认地址改变后获取收货地址
		if (AppHelper.isLogin(activity) && (!addressLoaded || addressAdded || addressMode.equals("1"))) {
			// Flags are cleared before the request, so the next resume does not start a second
			// load unless something sets them again.
			addressLoaded = true;
			addressAdded = false;
			addressMode = "0";
			loadAddress();
		}
		// 微信支付返回的结果
		if (payResultCode == 0) {
			showPaySuccessDialog();
			payResultCode = 1;
		} else if (payResultCode == -1 || payResultCode == -2) {
			payResultCode = 1;
			navToChangeStatusActivity(false);
		}
	}

	@Override
	public void onDestroy() {
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		setShowBottomTabbar(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hand_order_address_layout:
			setShowAddress(true);
			break;
		case R.id.hand_order_submit:
			// Checks run in order: an existing order, then a phone number standing for a chosen
			// address, then deliverability from the last shipping result.
			if (orderResult != null) {
				// 订单已生成，重新选择支付方式
				showPayDialog();
			} else if (TextUtils.isEmpty(mobilePhone)) {
				Toast.makeText(activity, "请先添加购物地址!", Toast.LENGTH_SHORT).show();
			} else if (!deliverable()) {
				Toast.makeText(activity, "抱歉，该地区暂时不支持配送！", Toast.LENGTH_SHORT).show();
			} else {
				createOrder();
			}
			break;
		default:
			break;
		}
	}

	String getMobilePhone() {
		return mobilePhone;
	}

	/** 数量或价格变化后刷新订单商品和合计 */
	void refreshCart() {
		// Back recomputes the total after the adapter has the new data.
		adapter.setDatas(cartList);
		Back();
	}

	/**
	 * true：进入收货地址界面（会员为地址列表，未登录为填写地址）；false：留在订单界面显示当前地址
	 */
	void setShowAddress(boolean show) {
		if (show) {
			if (AppHelper.isLogin(activity)) {
				navigationFragment.pushNext(new Mine_GetAddressFragment(), true);
			} else {
				ShopCar_AddGetAddressFragment addressFragment = new ShopCar_AddGetAddressFragment();
				Bundle bundle = new Bundle();
				bundle.putString("mobilePhone", mobilePhone);
				bundle.putString("postcode", postcode);
				bundle.putString("contactPerson", contactPerson);
				addressFragment.setArguments(bundle);
				navigationFragment.pushNext(addressFragment, true);
			}
		} else {
			showAddress();
		}
	}

	/**
	 * 收货地址已更新：mode "0" 为填写的地址（已有城市id），"1" 为会员地址（按城市名取城市id），再计算运费
	 */
	void updateAddressView(String mode) {
		showAddress();
		// Mode "1" has only a city name, so the fee is requested after loadCityId's reply supplies
		// cityId; other modes expect cityId to be set already.
		if (mode.equals("1")) {
			loadCityId();
		} else {
			loadTransportFee();
		}
		if (!TextUtils.isEmpty(activityType)) {
			// 活动商品按收货手机号刷新优惠价格
			adapter.setPriceRefresh(true);
		}
	}

	private void showAddress() {
		// Returns early until onCreateView has bound the views; onCreateView then calls this
		// again.
		if (contactText == null) {
			return;
		}
		// A non-empty phone stands for a complete address; otherwise the fields are blanked and
		// the hint shown.
		boolean hasAddress = !TextUtils.isEmpty(mobilePhone);
		contactText.setText(hasAddress ? "收货人：" + contactPerson : "");
		phoneText.setText(hasAddress ? mobilePhone : "");
		addressText.setText(hasAddress ? "收货地址：" + address : "");
		addressHint.setVisibility(hasAddress ? View.GONE : View.VISIBLE);
	}

	/** 会员收货地址列表 */
	private void loadAddress() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("memberId", AppHelper.getWSMemBerId(activity));
		params.put("current", "1");
		addressUrl = serverUrl + "/EPlus/member_getCustomerAddressList.action";
		loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_msg));
		// A fresh HttpRequest with HandOrderHolder as listener, so this reply does not go through
		// httpRequestDidFinish here.
		new HttpRequest(activity).post(new HandOrderHolder(this), addressUrl, params);
	}

	private void loadCityId() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("cityName", cityName);
		cityUrl = serverUrl + "/EPlus/tab_getCityByName.action";
		post(cityUrl, params);
	}

	/** 按收货城市计算每个店铺的运费 */
	private void loadTransportFee() {
		// Without a city id no fee is requested, and transports keeps its previous value.
		if (TextUtils.isEmpty(cityId)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		// modelIds and amounts come from the same item traversal, so the nth entries of both lists
		// refer to the same item.
		params.put("modelIds", join("modelId"));
		params.put("amounts", join("amount"));
		params.put("cityId", cityId);
		transportUrl = serverUrl + "/EPlus/product_culculateTransportFee.action";
		post(transportUrl, params);
	}

	/** 提交订单 */
	void createOrder() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
		// Only members send memberId and addressId; a guest order relies on the contact and
		// address fields below.
		if (AppHelper.isLogin(activity)) {
			params.put("memberId", AppHelper.getWSMemBerId(activity));
			params.put("addressId", addressId);
			// Cart ids are sent only when the order comes from the member's cart rather than
			// buy-now.
			if (!editable) {
				params.put("shoppingCartIds", join("id"));
			}
		}
		params.put("productIds", join("productId"));
		params.put("modelIds", join("modelId"));
		params.put("amounts", join("amount"));
		StringBuffer remark = new StringBuffer();
		// One remark slot per shop row, keyed by the row the adapter reports and joined with
		// commas. Example: three shops with a remark only on row 1 give ",note,".
		for (int i = 0; i < cartList.size(); i++) {
			remark.append(i == 0 ? "" : ",").append(remarks.get(i) == null ? "" : remarks.get(i));
		}
		params.put("remarks", remark.toString());
		params.put("contactPerson", contactPerson);
		params.put("mobilePhone", mobilePhone);
		params.put("postcode", postcode);
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("areaId", areaId);
		params.put("address", address);
		createUrl = serverUrl + "/EPlus/appOrder_addAppOrder.action";
		post(createUrl, params);
	}

	private void post(String url, Map<String, String> params) {
		// Created lazily once and reused for every request sent through this fragment.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_msg));
		httpRequest.post(this, url, params);
	}

	/** 所有订单商品的某一字段，逗号分隔 */
	private String join(String field) {
		StringBuffer buffer = new StringBuffer();
		for (WShopCarBean shop : cartList) {
			for (int j = 0; shop.getShoppingCartList() != null && j < shop.getShoppingCartList().size(); j++) {
				WProuctDetailBean item = shop.getShoppingCartList().get(j);
				// Any field name other than id, productId and modelId falls through to the amount.
				String value = field.equals("id") ? item.getId() : field.equals("productId") ? item.getProductId()
						: field.equals("modelId") ? item.getModelId() : item.getAmount();
				// Values from all shops go into one list. Example: two shops holding items with
				// amounts 2 and 1 give "2,1".
				buffer.append(buffer.length() == 0 ? "" : ",").append(value == null ? "" : value);
			}
		}
		return buffer.toString();
	}

	private boolean deliverable() {
		// Any shop whose result code is "0" makes the whole order undeliverable; with no shipping
		// results yet, delivery is assumed possible.
		for (int i = 0; transports != null && i < transports.size(); i++) {
			if ("0".equals(transports.get(i).getCode())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		onCancelLoadingDialog();
		// An empty reply is dropped after the dialog closes.
		if (TextUtils.isEmpty(result)) {
			return;
		}
		try {
			if (url == cityUrl) {
				org.json.JSONObject json = AppHelper.subStringToJSONObject(result);
				if (json != null && json.has("cityId") && !TextUtils.isEmpty(json.getString("cityId"))) {
					cityId = json.getString("cityId");
					// The fee request follows only when a non-empty city id arrives.
					loadTransportFee();
				}
			} else if (url == transportUrl) {
				transports = JSON.parseArray(AppHelper.subStringToString(result), WTansportResuiltBean.class);
				// The adapter shows the per-shop fees, and Back folds them into the total.
				adapter.setTransPortPrice(transports);
				Back();
			} else if (url == createUrl) {
				WOrderHandResuiltBean bean = JSON.parseObject(AppHelper.subStringToString(result),
						WOrderHandResuiltBean.class);
				if (bean != null && "1".equals(bean.getIsSuccess())) {
					orderResult = bean;
					// Local cart cleanup, the callback to ProductDetail_PageFragment and the
					// payment dialog all happen only for a reply whose isSuccess is "1".
					clearLocalCart();
					CallBackFragmentManager.getInstance().ToCallBackListen("ProductDetail_PageFragment");
					showPayDialog();
				} else {
					AppHelper.showDialog(activity, bean != null && !TextUtils.isEmpty(bean.getReason()) ? bean.getReason()
							: "提交订单失败");
				}
			}
		} catch (Exception e) {
			// Parse errors are only printed; the loading dialog has already closed.
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		// Only a failed order creation is reported; failed city or fee lookups end silently.
		if (url == createUrl) {
			Toast.makeText(activity, "提交订单失败", Toast.LENGTH_SHORT).show();
		}
	}

	/** 未登录时从购物车下单，下单后删除本地购物车中的这些商品 */
	private void clearLocalCart() {
		// Skipped for buy-now orders and for members, so only a guest order from the cart deletes
		// local rows.
		if (editable || AppHelper.isLogin(activity)) {
			return;
		}
		try {
			DatabaseHelper databaseHelper = new DatabaseHelper(activity);
			for (WShopCarBean shop : cartList) {
				if (shop.getShoppingCartList() != null) {
					// Each shop's item rows are deleted before the shop row itself.
					databaseHelper.getWProuctDetailBeanDao().delete(shop.getShoppingCartList());
				}
				databaseHelper.getWShopCarBeanDao().delete(shop);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 选择支付方式 */
	private void showPayDialog() {
		// Created once and reused, so the listener is attached only on first creation.
		if (payDialog == null) {
			payDialog = new ItemsDialog(activity);
			payDialog.setDialogItemsBtClickinterfaceListen(this);
		}
		payDialog.show();
		payDialog.setItems(new String[] { "支付宝支付", "微信支付" });
		// Both labels are set, but the item count is 2 only when AppConfig.wechatPayEnabled is
		// set.
		payDialog.setDialogLength(AppConfig.wechatPayEnabled ? 2 : 1);
	}

	@Override
	public void DialogItemsnClick(int index) {
		// Index 0 is Alipay and 1 is WeChat, matching the order passed to setItems.
		if (index == 0) {
			payByAlipay();
		} else if (index == 1) {
			payByWeChat();
		}
	}

	@Override
	public void callBack() {
		// 不支付：订单保留为待支付
		payDialog.cancel();
		navToChangeStatusActivity(false);
	}

	/** 支付用的订单号：合并订单号，没有时为第一个订单号 */
	private String payOrderNo() {
		if (!TextUtils.isEmpty(orderResult.getSmtOrderNo())) {
			return orderResult.getSmtOrderNo();
		}
		// Gives an empty string when the order carries no numbers.
		return orderResult.getOrderNO() != null && orderResult.getOrderNO().size() > 0 ? orderResult.getOrderNO().get(0) : "";
	}

	private String orderTitle() {
		// The first item of the first shop names the payment; an empty cart gives an empty title.
		return cartList.size() > 0 && cartList.get(0).getShoppingCartList() != null
				&& cartList.get(0).getShoppingCartList().size() > 0 ? cartList.get(0).getShoppingCartList().get(0)
				.getProductname() : "";
	}

	private void payByAlipay() {
		Map<String, String> params = new HashMap<String, String>();
		// The order number gets the app id and "_1" appended; for example, order A1 in app 7
		// becomes A1_7_1.
		params.put("orderNo", payOrderNo() + "_" + AppsProjectInfo.getInstance(activity).appID + "_1");
		params.put("orderTitle", orderTitle());
		params.put("orderDesc", orderTitle());
		// Uses the total from Back, so Back must have run after the latest fee update.
		params.put("orderPrice", AppHelper.getDoubleDigit("" + totalPrice));
		params.put("notifyURL", serverUrl + "/EPlusMobileAlipay/PayNotification");
		// The listener is set before payOrder because payOrder captures it when it starts.
		AlipayClient.defaultClient(activity).setAlipayClientListener(this);
		AlipayClient.defaultClient(activity).payOrder(params);
	}

	/** 微信支付：向支付网关请求预支付订单，结果由 WechatPayRequestListener 交给微信 */
	private void payByWeChat() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("attach", payOrderNo() + "_" + AppsProjectInfo.getInstance(activity).appID + "_1");
		params.put("body", orderTitle());
		params.put("nonce_str", AppHelper.genNonceStr());
		// nextInt(89999999) plus 10000000 yields 10000000 to 99999998, an 8-digit number, so
		// repeated attempts on one order get different trade numbers.
		params.put("out_trade_no", payOrderNo() + (10000000 + new Random().nextInt(89999999)) + "_"
				+ AppHelper.getPayId(activity));
		params.put("projectId", AppsProjectInfo.getInstance(activity).appID);
		// Rounding is needed because the product is not exact: 19.99 times 100 is 1998.999...,
		// which rounds to 1999.
		params.put("total_fee", String.valueOf(Math.round(totalPrice * 100)));// 单位：分
		params.put("trade_type", "APP");
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		loadingDialog.show(ResourceUtils.getString(activity, R.string.loading_msg));
		// The reply goes to WechatPayRequestListener, not this fragment's httpRequestDidFinish,
		// even though the HttpRequest is shared.
		httpRequest.post(new WechatPayRequestListener(this), serverUrl + "/EPlusWechatAlipay/SpService", params);
	}

	@Override
	public void alipayClientDidPaySuccess(AlipayClient client, String result) {
		// Success shows a dialog whose PayDialogCallback takes the next step; failure or
		// cancellation goes straight to the result screen as unpaid.
		showPaySuccessDialog();
	}

	@Override
	public void alipayClientDidPayFail(AlipayClient client, String result) {
		navToChangeStatusActivity(false);
	}

	private void showPaySuccessDialog() {
		ButtonsDialog dialog = new ButtonsDialog(activity, 1);
		dialog.show();
		dialog.setDialogMessage("支付成功");
		dialog.setDialogSumitButText("确定");
		dialog.setDialogBtClickinterfaceListen(new PayDialogCallback(this, dialog));
	}

	/** 进入支付结果界面：paid 为 true 时支付成功，否则支付失败（订单待支付） */
	void navToChangeStatusActivity(boolean paid) {
		ShopCar_HandResultFragment resultFragment = new ShopCar_HandResultFragment();
		Bundle bundle = new Bundle();
		// "1" marks paid and "2" unpaid, and the whole orderResult travels under the orderNo key.
		bundle.putString("type", paid ? "1" : "2");
		bundle.putSerializable("orderNo", orderResult);
		resultFragment.setArguments(bundle);
		// Popping first replaces this screen with the result screen instead of stacking on top of
		// it.
		navigationFragment.pop();
		navigationFragment.pushNext(resultFragment, true);
	}

	/** 合计：商品金额加运费 */
	@Override
	public void Back() {
		double total = 0;
		for (int i = 0; i < cartList.size(); i++) {
			List<WProuctDetailBean> items = cartList.get(i).getShoppingCartList();
			double transport = 0;
			// Per shop, goods add amount times price and fallback shipping adds amount times the
			// item's transport cost; an item whose amount or price fails to parse is left out of
			// the total.
			for (int j = 0; items != null && j < items.size(); j++) {
				try {
					int amount = Integer.parseInt(items.get(j).getAmount());
					total += amount * Double.parseDouble(items.get(j).getPrice());
					if (!TextUtils.isEmpty(items.get(j).getTransportCost())) {
						transport += amount * Double.parseDouble(items.get(j).getTransportCost());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A server fee for this shop replaces the item-based shipping. Example: one item of
			// amount 2 at 5.00 with transport 1.00 gives 10 plus 2, but a fee of "3" gives 13.
			if (transports != null && transports.size() > i && !TextUtils.isEmpty(transports.get(i).getFee())) {
				transport = Double.parseDouble(transports.get(i).getFee());
			}
			total += transport;
		}
		totalPrice = total;
		if (totalPriceText != null) {
			totalPriceText.setText("￥" + AppHelper.getDoubleDigit("" + total));
		}
	}

	@Override
	public void getEditText(int row, int col, String s) {
		// row serves as the shop index for createOrder's remarks; col is not used.
		remarks.put(row, s);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
