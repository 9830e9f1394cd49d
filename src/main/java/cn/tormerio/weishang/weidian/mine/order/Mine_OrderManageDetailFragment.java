/*
 * Shows one order's details and drives the actions a buyer can take on it. onCreate reads the
 * order id from the arguments and builds the detail URL, and onCreateView places a header and
 * footer around a product ListView. Each onResume posts a detail request whose response goes to
 * OrderDetailHttpCallback, while showUI and IsListViewEmpty render orderDetail. Footer taps reach
 * onClick, which pushes refund, return, tracking and express-query screens or opens confirm and
 * cancel dialogs. Paying starts with a stock check in checkProducts, and the static helpers build
 * WeChat or Alipay requests from the shared orderDetail, serverUrl and payRequester.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.OrderStatusUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.base.vo.OrderDetailBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.order.OrderManageFlowFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Implements View.OnClickListener so every header and footer control registered in onCreateView
 * routes through onClick, and LoadingCancelListener so a cancelled loading dialog calls
 * onCancelLoadingDialog.
 */
public class Mine_OrderManageDetailFragment extends AppsNormalFragment
		implements View.OnClickListener, LoadingCancelListener {
	/**
	 * Read from the "id" argument in onCreate; sent as "id" when loading and confirming and as
	 * "AppOrderId" when cancelling.
	 */
	String orderId;// 订单id
	/**
	 * Server address plus "/EPlus"; set in onCreate and rebuilt by confirmReceipt and cancelOrder
	 * before they derive their URLs from it.
	 */
	String apiBaseUrl;// 访问链接的基础地址
	/**
	 * Rows the adapter shows; the adapter is built with this same list, so it is cleared and
	 * refilled in place and must never be reassigned, or the adapter would keep the old list.
	 */
	private ArrayList<OrderChildBean> displayedProducts;// 需要显示的商品
	// UI
	protected AppsEmptyView emptyView;// 空View
	private ListView productListView;// 商品列表
	private TextView orderStatusText;// 订单状态
	private TextView orderNoText;// 订单编号
	private TextView createDateText;// 下单日期
	private TextView branchNameText;// 门店名称
	private ImageView statusIcon;// 类似于印章的状态图标
	private TextView remarkText;//备注

	private TextView goodCountText;// 商品总数
	private TextView productMoneyText;// 商品总金额
	private TextView transportCostText;// 运费总金额
	private TextView totalMoneyText;// 支付总金额
										// 物流信息
	private TextView expressNoText;// 快递单号

	private TextView logisticsCompanyText;// 物流公司
	private TextView contactPersonText;// 联系人
	private TextView mobilePhoneText;// 手机
	private TextView postcodeText;// 邮编
	private TextView addressText;// 地址

	// 底部
	private RelativeLayout expressLayout;// 物流栏布局，单纯展示
	LinearLayout expandLayout;// 底部一排按钮和商品数量的布局
	private ImageView expandIcon;// 是否展开
	/**
	 * False shows at most the first two products, true shows all of them; flipped in onClick and
	 * read by isShowOrHideAllProductList.
	 */
	boolean expanded = false; // 是否展开商品列表
	RelativeLayout orderFlowLayout;// 进入流程界面布局的布局
	private TextView refundButton;// 退款按钮
	private TextView confirmReceiptButton;// 确认收货按钮
	private TextView returnGoodsButton;// 退货按钮
	private TextView payButton;// 付款按钮
	private TextView cancelOrderButton;// 取消订单按钮
	private TextView confirmRefundButton;// 确认退款按钮

	private TextView queryExpressButton;// 快递查询按钮
	/**
	 * Hidden by showUI whenever payStatus is 0.
	 */
	private LinearLayout buttonBar;// 底部按钮栏
	// 数据
	com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	com.tencent.mm.sdk.modelpay.PayReq wxRequest;
	String cancelUrl;// 取消订单的url
	String confirmUrl;// 确认收货的url
	String payUrl;// 付款的url
	/**
	 * Server address without the "/EPlus" suffix; set by checkProducts and requestAlipayBusiness
	 * and read by requestWechatPayOrder, so one of those must run before a WeChat payment request.
	 */
	String serverUrl;// 服务器
	private String detailUrl;// 订单详情的url
	Mine_OrderManageDetailAdapter productAdapter;
	/**
	 * Null until a detail response sets it; showUI, IsListViewEmpty and isShowOrHideAllProductList
	 * check it first, while the payment builders read it directly.
	 */
	OrderDetailBean orderDetail;
	/**
	 * Created lazily by loadOrderDetail or confirmReceipt and reused by cancelOrder, which posts
	 * through it without creating one, so it relies on an earlier load.
	 */
	HttpRequest orderRequester;// 请求对象
	/**
	 * Shared by the stock check and the WeChat order request; whichever runs first creates it.
	 */
	HttpRequest payRequester;// 请求对象,付款之前先验证是否有货
	LoadingDialog loadingDialog;
	/**
	 * Set by the cast in onCreate; every request, dialog and resource lookup here goes through it.
	 */
	Home_PageFragmentActivity hostActivity;
	/**
	 * Comma-joined lists rebuilt on every checkProducts call; the three are appended together, so
	 * they stay index-aligned with one entry per non-null order line.
	 */
	private StringBuffer productIds;// 订单商品id
	private StringBuffer modelIds;// 订单商品中的规格id
	private StringBuffer amounts;// 订单商品的数量
	ItemsDialog itemsDialog;

	/**
	 * 加载订单详情
	 */
	final void loadOrderDetail() {
		// 请求对象
		if (orderRequester == null) {
			orderRequester = new HttpRequest(hostActivity);
		}
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		// Posts the order id to detailUrl and hands the response to OrderDetailHttpCallback;
		// detailUrl is built in onCreate, so this must not run before onCreate.
		params.put("id", orderId); // 订单ID
		params.put("jsoncallback", "appjsoncallback");
		// The loading dialog is shown here, but nothing in this method dismisses it.
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(hostActivity,
					R.string.loading_loaddata));
		}
		// 请求订单详情
		orderRequester.post(new OrderDetailHttpCallback(this), this.detailUrl,
				params);
	}

	/**
	 * 立即付款之前先校验商品是否有货
	 */
	private void checkProducts() {

		// Fresh buffers each call, so a retried payment does not append to the previous lists.
		productIds = new StringBuffer();
		modelIds = new StringBuffer();
		amounts = new StringBuffer();

		// Also stores serverUrl, which requestWechatPayOrder later reads to build its gateway URL.
		serverUrl = AppsDataInfo.getInstance(hostActivity).getServer();

		if (orderDetail != null) {
			if (orderDetail.getAppProductOrderList() != null) {
				for (int i = 0; i < orderDetail.getAppProductOrderList().size(); i++) {
					if (orderDetail.getAppProductOrderList().get(i) != null) {
						// The last index gets no trailing comma; e.g. lines with product ids 11
						// and 12 and amounts 1 and 3 give productIds "11,12" and amounts "1,3".
						if (i == orderDetail.getAppProductOrderList().size() - 1) {
							productIds
									.append(orderDetail
											.getAppProductOrderList().get(i)
											.getProductId());

							amounts.append(orderDetail.getAppProductOrderList()
									.get(i).getAmout());

							modelIds.append(orderDetail
									.getAppProductOrderList().get(i)
									.getModelId());
						} else {
							// 非最后一项后面追加 ","
							productIds
									.append(orderDetail
											.getAppProductOrderList().get(i)
											.getProductId()).append(",");

							amounts.append(
									orderDetail.getAppProductOrderList().get(i)
											.getAmout()).append(",");

							modelIds.append(orderDetail
									.getAppProductOrderList().get(i)
									.getModelId()).append(",");
						}
					}
				}
			}
		}

		if (payRequester == null) {
			payRequester = new HttpRequest(hostActivity);
		}
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId",
				AppHelper.getWSBrandInfoId(hostActivity));
		params.put("productIds", productIds.toString());
		params.put("modelIds", modelIds.toString());
		// Precondition: orderDetail is set, since this line reads it directly.
		params.put("orderId", orderDetail.getOrderId());
		params.put("amounts", amounts.toString()); // 商品数量，用逗号隔开
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(serverUrl);
		// The stock-check endpoint is appended to the bare server address, not to apiBaseUrl, so
		// "/EPlus" is written out here.
		stringBuffer.append("/EPlus/appOrder_checkAppProduct.action");
		String getGiftCardInfoUrl = stringBuffer.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(hostActivity,
					R.string.loading_submit));
		}
		// 可行性验证
		payRequester.post(new OrderManageDetailCheckListener(this),
				getGiftCardInfoUrl, params);

	}

	/**
	 * 向支付网关请求微信支付订单
	 */
	static void requestWechatPayOrder(Mine_OrderManageDetailFragment fragment) {
		// Static, so every read and write goes through the fragment argument; payRequester is
		// reused if the stock check already created it.
		if (fragment.payRequester == null) {
			fragment.payRequester = new HttpRequest(fragment.hostActivity);
		}
		// 8位随机数，拼接到商户订单号中
		int randomSuffix = 10000000 + new Random().nextInt(89999999);
		// 金额单位为分
		int totalFee = Math.round(fragment.orderDetail.getTotalMoney() * 100.0F);
		Map<String, String> params = new HashMap<String, String>();
		// attach is smtOrderNo, "_", appID and "_1"; e.g. order "A1" in project "P9" gives
		// "A1_P9_1", the same shape payNow uses for the Alipay orderNo.
		params.put("attach",
				new StringBuffer().append(fragment.orderDetail.getSmtOrderNo())
						.append("_")
						.append(AppsProjectInfo.getInstance(fragment.hostActivity).appID)
						.append("_1").toString());
		// The first product's name becomes the body, so the order needs at least one product line.
		params.put("body", fragment.orderDetail.getAppProductOrderList().get(0)
				.getProductName().toString());
		params.put("jsoncallback", "apps123callback");
		params.put("nonce_str", AppHelper.genNonceStr());
		// out_trade_no is smtOrderNo, the eight-digit suffix, "_" and the pay id, e.g. "A1" +
		// "12345678" + "_" + pay id.
		params.put("out_trade_no",
				new StringBuffer().append(fragment.orderDetail.getSmtOrderNo())
						.append(String.valueOf(randomSuffix)).append("_")
						.append(AppHelper.getPayId(fragment.hostActivity))
						.toString());
		params.put("projectId",
				AppsProjectInfo.getInstance(fragment.hostActivity).appID);
		params.put("total_fee", String.valueOf(totalFee));
		params.put("trade_type", "APP");
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show(ResourceUtils.getString(
					fragment.hostActivity, R.string.loading_submit));
		}
		// payUrl is rebuilt on each call from serverUrl, which holds whatever checkProducts or
		// requestAlipayBusiness last stored.
		fragment.payUrl = fragment.serverUrl + "/EPlusWechatAlipay/SpService";
		// PayHttpCallback gets the gateway's answer; this method only sends the request.
		fragment.payRequester.post(new PayHttpCallback(fragment),
				fragment.payUrl, params);
	}

	/**
	 * 支付商品失败提示dialog
	 */
	private void showPayFailedDialog() {
		// Built with 1 and given only a submit-button label, unlike the dialogs onClick builds
		// with 2 and two button labels; the text is set after show().
		ButtonsDialog cancelOnlyDialog = new ButtonsDialog(hostActivity, 1);
		cancelOnlyDialog.show();
		String message = "支付失败";
		cancelOnlyDialog.setDialogMessage(message);
		cancelOnlyDialog
				.setDialogSumitButText(R.string.product_detail_rush_getcoupon_dialog_button_ok);
		// The listener receives both this fragment and this dialog instance.
		cancelOnlyDialog
				.setDialogBtClickinterfaceListen(new CancelOnlyDialogListener(
						Mine_OrderManageDetailFragment.this, cancelOnlyDialog));
	}

	/**
	 * 获取项目的支付宝商户信息
	 */
	static void requestAlipayBusiness(Mine_OrderManageDetailFragment fragment) {
		// Refreshes serverUrl, which requestWechatPayOrder also reads.
		fragment.serverUrl = AppsDataInfo.getInstance(fragment.hostActivity)
				.getServer();
		// A new requester on every call, so this request never touches payRequester or
		// orderRequester.
		HttpRequest request = new HttpRequest(fragment.hostActivity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		String url = new StringBuffer().append(fragment.serverUrl)
				.append("/EPlus/tab_getAlipayBusinessByProject.action")
				.toString();
		// PaymentConfigListener handles the response.
		request.post(new PaymentConfigListener(fragment), url, params);
	}

	/**
	 * 确认收货
	 */
	static void confirmReceipt(Mine_OrderManageDetailFragment fragment) {
		// Rebuilds apiBaseUrl and confirmUrl from the current server each time instead of using
		// the values set in onCreate.
		fragment.apiBaseUrl = AppsDataInfo.getInstance(fragment.hostActivity)
				.getServer() + "/EPlus";
		fragment.confirmUrl = fragment.apiBaseUrl + "/appOrder_confirm.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", fragment.orderId);
		params.put("jsoncallback", "appjsoncallback");
		if (fragment.orderRequester == null) {
			fragment.orderRequester = new HttpRequest(fragment.hostActivity);
		}
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.show("提交中");
		}
		// Posts the id to appOrder_confirm.action; RefreshResponseListener handles the reply.
		fragment.orderRequester.post(new RefreshResponseListener(fragment),
				fragment.confirmUrl, params);
	}

	/**
	 * 取消订单
	 */
	static void cancelOrder(Mine_OrderManageDetailFragment fragment) {
		// Same URL rebuild as confirmReceipt, but the id goes out under "AppOrderId".
		fragment.apiBaseUrl = AppsDataInfo.getInstance(fragment.hostActivity)
				.getServer() + "/EPlus";
		fragment.cancelUrl = fragment.apiBaseUrl + "/appOrder_cancelOrder.action";
		Map<String, String> params = new HashMap<String, String>();
		params.put("AppOrderId", fragment.orderId);
		params.put("jsoncallback", "appjsoncallback");
		// Posts through orderRequester without creating it; onResume calls loadOrderDetail, which
		// creates it before the cancel button can be tapped.
		fragment.orderRequester.post(new CancelOrderResponseListener(fragment),
				fragment.cancelUrl, params);
	}

	/**
	 * 无内容时候（为空或联网失败） onResult change view visibility
	 */
	public void IsListViewEmpty(boolean isNotEmpty) {
		// Visibility depends on orderDetail alone; the flag only picks the empty message, with
		// true giving setEmptyShow and false setNotNetShow.
		if (orderDetail != null) {
			productListView.setVisibility(View.VISIBLE);
			// 隐藏空的View
			emptyView.setVisibility(View.GONE);
		} else {
			productListView.setVisibility(View.GONE);
			// 显示空的View
			emptyView.setVisibility(View.VISIBLE);
			if (isNotEmpty) {
				emptyView.setEmptyShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	/**
	 * 显示(或隐藏)所有商品列表
	 */
	public void isShowOrHideAllProductList() {
		// 首先清空列表，展开时全部添加；收起时多于2个只添加前2个
		displayedProducts.clear();
		// The list is emptied and the adapter notified before rows are re-added; e.g. five
		// products collapsed show the first two with a down arrow, while two products show both
		// and hide the arrow.
		productAdapter.notifyDataSetChanged();
		// 把商品绑定到列表
		if (null != orderDetail) {
			if (null != orderDetail.getAppProductOrderList()
					&& orderDetail.getAppProductOrderList().size() > 0) {
				if (expanded) {
					expandIcon.setVisibility(View.VISIBLE);
					expandIcon
							.setBackgroundResource(R.drawable.list_arrows_up);// 箭头向上
					displayedProducts.addAll(orderDetail
							.getAppProductOrderList());
					productAdapter.setCount(displayedProducts);
				} else {
					expandIcon.setVisibility(View.VISIBLE);
					expandIcon
							.setBackgroundResource(R.drawable.list_arrows_down);// 箭头向下
					if (orderDetail.getAppProductOrderList().size() <= 2) {
						displayedProducts.addAll(orderDetail
								.getAppProductOrderList());
						productAdapter.setCount(displayedProducts);
					} else {
						displayedProducts.clear();
						productAdapter.notifyDataSetChanged();
						displayedProducts.add(orderDetail
								.getAppProductOrderList().get(0));
						displayedProducts.add(orderDetail
								.getAppProductOrderList().get(1));
						productAdapter.setCount(displayedProducts);
					}

				}
				// Final say on the arrow: whatever the branches above set, it shows only when
				// there are more than two products, since only then does toggling change the rows.
				if (orderDetail.getAppProductOrderList().size() > 2) {
					expandIcon.setVisibility(View.VISIBLE);
				} else {
					expandIcon.setVisibility(View.GONE);
				}

			} else {
				// An order with no product lines hides the arrow and leaves the list empty.
				expandIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		// Cancelling only closes the dialog; a request already posted is not withdrawn here.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		// Every listener set in onCreateView lands here; expressLayout is registered too but has
		// no case, so taps on it do nothing.
		switch (v.getId()) {
		// 展开或收起外层ListView下面的ListView栏
		case R.id.order_manage_detail_products_expand_layout: {
			// Flips expanded, then rebuilds the visible rows from orderDetail.
			if (!expanded) {
				expanded = true;
				isShowOrHideAllProductList();
			} else {
				expanded = false;
				isShowOrHideAllProductList();
			}
			break;
		}

		// 查询快递
		case R.id.order_manage_detail_expresslayout_query_tv: {
			Mine_OrderManageQueryWebViewFragment orderManageQueryFrag = new Mine_OrderManageQueryWebViewFragment();
			Bundle argument = new Bundle();
			// expressQuery is passed only when present; otherwise the query screen gets an empty
			// bundle.
			if (null != orderDetail && null != orderDetail.getExpressQuery()) {
				argument.putString("expressNumber",
						orderDetail.getExpressQuery());
			}
			orderManageQueryFrag.setArguments(argument);
			navigationFragment.push(orderManageQueryFrag, true);
			break;
		}

		// 进入确认退款界面
		case R.id.order_manage_detail_buttonbar_sure_refund: {
			Mine_SureRefundFragment sureRefundFrag = new Mine_SureRefundFragment();
			Bundle bundle = new Bundle();
			// The refund, return and confirm-refund screens all receive the order id under "id".
			bundle.putString("id", orderId);
			sureRefundFrag.setArguments(bundle);
			navigationFragment.pushNext(sureRefundFrag, true);
			break;
		}

		// 进入退款界面
		case R.id.order_manage_detail_buttonbar_refund: {
			Mine_ApplyRefundFragment refundFrag = new Mine_ApplyRefundFragment();
			Bundle bundle = new Bundle();
			bundle.putString("id", orderId);
			// The float total goes in as text, e.g. 12.5 becomes "12.5"; orderDetail must be set
			// here.
			bundle.putString("money", orderDetail.getTotalMoney() + "");
			refundFrag.setArguments(bundle);
			navigationFragment.pushNext(refundFrag, true);
			break;
		}

		// 进入退货界面
		case R.id.order_manage_detail_buttonbar_return_goods: {
			Mine_ApplyRefundGoodsFragment refundGoodFrag = new Mine_ApplyRefundGoodsFragment();
			Bundle bundle = new Bundle();
			bundle.putString("id", orderId);
			refundGoodFrag.setArguments(bundle);
			navigationFragment.pushNext(refundGoodFrag, true);
			break;
		}

		// 确认收货
		case R.id.order_manage_detail_buttonbar_confirm_exchange: {
			// The confirmation dialog passes the fragment and itself to
			// ConfirmOrderDialogListener; no request is sent from this branch.
			ButtonsDialog mButtonsDialog = new ButtonsDialog(hostActivity, 2);
			mButtonsDialog.show();
			String message = "是否确认收货";
			mButtonsDialog.setDialogMessage(message);
			mButtonsDialog.setDialogLeftButText("确定");
			mButtonsDialog.setDialogRightButText("取消");
			mButtonsDialog
					.setDialogBtClickinterfaceListen(new ConfirmOrderDialogListener(
							Mine_OrderManageDetailFragment.this, mButtonsDialog));
			break;
		}

		// 去付款
		case R.id.order_manage_detail_buttonbar_pay: {
			// Paying starts with the stock check; no payment request is built in this branch.
			checkProducts();
			break;
		}

		// 取消订单
		case R.id.order_manage_detail_buttonbar_cancel_order: {
			ButtonsDialog mButtonsDialog = new ButtonsDialog(hostActivity, 2);
			mButtonsDialog.show();
			String message = "是否确认取消订单？";
			mButtonsDialog.setDialogMessage(message);
			mButtonsDialog.setDialogLeftButText("确定");
			mButtonsDialog.setDialogRightButText("取消");
			mButtonsDialog
					.setDialogBtClickinterfaceListen(new CancelOrderDialogListener(
							Mine_OrderManageDetailFragment.this, mButtonsDialog));
			break;
		}
		case R.id.order_mamage_detail_order_flow_layout: {
			// Null details and the (orderStatus, payStatus) pairs (0,0), (9,0) and (1,2) do
			// nothing; those three pairs also hide statusIcon in showUI, so tracking opens only
			// when the stamp shows.
			if (orderDetail == null) {
			} else if (orderDetail.getOrderStatus() == 0
					&& orderDetail.getPayStatus() == 0) {

			} else if (orderDetail.getOrderStatus() == 9
					&& orderDetail.getPayStatus() == 0) {

			} else if (orderDetail.getOrderStatus() == 1
					&& orderDetail.getPayStatus() == 2) {

			} else {
				Bundle bundle = new Bundle();
				// The id goes in through putSerializable, which a String satisfies.
				bundle.putSerializable("id", orderId);
				OrderManageFlowFragment fragment = new OrderManageFlowFragment();
				fragment.setArguments(bundle);
				navigationFragment.pushNext(fragment, true);
				// The title is set after pushNext, on the pushed fragment's fragmentInfo.
				fragment.fragmentInfo.setTitle(hostActivity.getResources()
						.getString(R.string.order_mamage_detail_tracking));
			}
			break;
		}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast ties this fragment to Home_PageFragmentActivity; any other host fails here with
		// ClassCastException.
		hostActivity = (Home_PageFragmentActivity) this.getActivity();
		displayedProducts = new ArrayList<OrderChildBean>();
		// The adapter and displayedProducts share one list, which is why the list is only mutated
		// in place.
		productAdapter = new Mine_OrderManageDetailAdapter(displayedProducts,
				hostActivity);
		wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(hostActivity, null);

		apiBaseUrl = AppsDataInfo.getInstance(hostActivity).getServer()
				+ "/EPlus";
		// detailUrl is fixed here, so a later server change reaches confirm and cancel, which
		// rebuild their URLs, but not the detail load.
		detailUrl = apiBaseUrl + "/appOrder_getAppOrderDetail.action";

		// 接收页面传递的参数
		orderId = (String) this.getArguments().get("id");

		// Passing this as the cancel listener routes a cancelled dialog to onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(hostActivity, R.style.LoadingDialog,
				Mine_OrderManageDetailFragment.this);

		// DetailDialogListener is attached once, at creation.
		itemsDialog = new ItemsDialog(hostActivity);
		itemsDialog
				.setDialogItemsBtClickinterfaceListen(new DetailDialogListener(
						Mine_OrderManageDetailFragment.this));
	}

	// 初始化界面布局
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 显示列表的布局
		View view = inflater.inflate(R.layout.order_manage_detail, container,
				false);
		// header and footer
		LayoutInflater layoutInflater = (LayoutInflater) hostActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// header
		View headerView = layoutInflater.inflate(
				R.layout.order_manage_detail_header, null);
		// Header and footer are inflated with a null parent because the ListView attaches them
		// through addHeaderView and addFooterView.
		orderFlowLayout = (RelativeLayout) headerView
				.findViewById(R.id.order_mamage_detail_order_flow_layout);

		// footer
		View footerView = layoutInflater.inflate(
				R.layout.order_manage_detail_footer, null);
		expandLayout = (LinearLayout) footerView
				.findViewById(R.id.order_manage_detail_products_expand_layout);
		refundButton = (TextView) footerView
				.findViewById(R.id.order_manage_detail_buttonbar_refund);
		confirmReceiptButton = (TextView) footerView
				.findViewById(R.id.order_manage_detail_buttonbar_confirm_exchange);
		returnGoodsButton = (TextView) footerView
				.findViewById(R.id.order_manage_detail_buttonbar_return_goods);
		payButton = (TextView) footerView
				.findViewById(R.id.order_manage_detail_buttonbar_pay);
		cancelOrderButton = (TextView) footerView
				.findViewById(R.id.order_manage_detail_buttonbar_cancel_order);
		expressLayout = (RelativeLayout) footerView
				.findViewById(R.id.order_manage_detail_expresslayout);
		queryExpressButton = (TextView) footerView
				.findViewById(R.id.order_manage_detail_expresslayout_query_tv);
		confirmRefundButton = (TextView) footerView
				.findViewById(R.id.order_manage_detail_buttonbar_sure_refund);
		buttonBar = (LinearLayout) footerView
				.findViewById(R.id.order_manage_detail_buttonbar);
		remarkText = (TextView) footerView.findViewById(R.id.order_remark);

		// 设置单击事件
		confirmReceiptButton.setOnClickListener(this);
		returnGoodsButton.setOnClickListener(this);
		expandLayout.setOnClickListener(this);
		orderFlowLayout.setOnClickListener(this);
		refundButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		cancelOrderButton.setOnClickListener(this);
		confirmRefundButton.setOnClickListener(this);
		expressLayout.setOnClickListener(this);
		queryExpressButton.setOnClickListener(this);

		// listview
		productListView = (ListView) view
				.findViewById(R.id.order_manage_detaillist);
		// Header and footer are added before setAdapter, which older Android releases require; the
		// product rows sit between them and scroll with them.
		productListView.addHeaderView(headerView);
		productListView.addFooterView(footerView);
		productListView.setAdapter(productAdapter);
		productListView.setDivider(null);

		// 设置页面空View
		emptyView = (AppsEmptyView) view.findViewById(R.id.apps_empty);

		// bindingView
		orderStatusText = (TextView) headerView
				.findViewById(R.id.order_mamage_detail_status);
		orderNoText = (TextView) headerView.findViewById(R.id.order_mamage_no);
		createDateText = (TextView) headerView
				.findViewById(R.id.order_mamage_date);
		branchNameText = (TextView) headerView
				.findViewById(R.id.order_mamage_branchname);
		statusIcon = (ImageView) headerView
				.findViewById(R.id.order_manage_status_icon);

		goodCountText = (TextView) footerView
				.findViewById(R.id.mine_order_detail_footercounttv);
		productMoneyText = (TextView) footerView
				.findViewById(R.id.order_manage_detail_footerproductmoneytv);
		transportCostText = (TextView) footerView
				.findViewById(R.id.mine_order_detail_footerlogmoneytv);
		totalMoneyText = (TextView) footerView
				.findViewById(R.id.order_manage_detail_footerallmoneytv);

		expressNoText = (TextView) footerView
				.findViewById(R.id.apps_order_manage_logistics_number);
		logisticsCompanyText = (TextView) footerView
				.findViewById(R.id.order_contact_logistics_company);
		contactPersonText = (TextView) footerView
				.findViewById(R.id.order_contact_person);
		mobilePhoneText = (TextView) footerView
				.findViewById(R.id.order_contact_mobilephone);
		postcodeText = (TextView) footerView
				.findViewById(R.id.order_contact_postcode);
		addressText = (TextView) footerView
				.findViewById(R.id.order_contact_address);
		expandIcon = (ImageView) footerView
				.findViewById(R.id.order_manage_detail_products_expand_icon);
		// 隐藏右侧菜单栏
		hostActivity.getRightMeunView().setVisibility(View.INVISIBLE);
		// The right menu hidden above becomes visible again in onDestroyView.
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes onResume: the right menu and bottom tab bar hidden there are shown again when the
		// view goes.
		hostActivity.getRightMeunView().setVisibility(View.VISIBLE);
		setShowBottomTabbar(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.setTitle("订单详情");
		OrderDetailBean mOrderDetailBean = orderDetail;
		// Reloads on every resume, so coming back from the refund, return or tracking screens
		// shows fresh status.
		loadOrderDetail();
		// 判断返回结果回调
		if (ShopCar_HandOrderFragment.payResultCode == 0
				|| ShopCar_HandOrderFragment.payResultCode == -1
				|| ShopCar_HandOrderFragment.payResultCode == -2) {
			// payResultCode is a static field shared with ShopCar_HandOrderFragment; 0 opens the
			// success dialog, -1 and -2 the failure dialog, and it is set back to 1 afterwards so
			// the same result is not announced on the next resume.
			switch (ShopCar_HandOrderFragment.payResultCode) {
			case -2: {
				showPayFailedDialog();
				break;
			}
			case -1:
				showPayFailedDialog();
				break;
			// “成功”
			case 0: {

				// The success dialog gets RefundDialogListener; loadOrderDetail has already been
				// posted, so refreshed details may arrive behind it.
				final ButtonsDialog paySuccessedDialog = new ButtonsDialog(
						hostActivity, 1);
				paySuccessedDialog.show();
				String message = "支付成功";
				paySuccessedDialog.setDialogMessage(message);
				paySuccessedDialog
						.setDialogSumitButText(R.string.product_detail_rush_getcoupon_dialog_button_ok);
				paySuccessedDialog
						.setDialogBtClickinterfaceListen(new RefundDialogListener(
								Mine_OrderManageDetailFragment.this,
								paySuccessedDialog));

				break;
			}
			default:
				showPayFailedDialog();
				break;
			}
			// 将结果回调标志置为初始状态
			ShopCar_HandOrderFragment.payResultCode = 1;
		}
		// Hides the right menu and bottom tab bar while this screen shows; onDestroyView restores
		// both.
		hostActivity.getRightMeunView().setVisibility(View.GONE);
		setShowBottomTabbar(false);

	}

	/**
	 * 支付宝支付
	 */
	public void payNow() {
		// orderNo has the same smtOrderNo_appID_1 shape as the WeChat attach field, and title and
		// description both reuse the first product's name.
		Map<String, String> params = new HashMap<String, String>();
		params.put(
				"orderNo",
				orderDetail.getSmtOrderNo() + "_"
						+ AppsProjectInfo.getInstance(hostActivity).appID
						+ "_1");
		params.put("orderTitle",
				orderDetail.getAppProductOrderList().get(0).getProductName()
						.toString());
		params.put("orderDesc",
				orderDetail.getAppProductOrderList().get(0).getProductName()
						.toString());
		// The raw float total as text, e.g. "12.5", not converted to cents as WeChat's total_fee
		// is.
		params.put("orderPrice", orderDetail.getTotalMoney() + "");
		params.put("notifyURL",
				AppsDataInfo.getInstance(hostActivity).getServer() + "/EPlusMobileAlipay/PayNotification");

		// The listener is attached to the shared defaultClient before payOrder, so the result goes
		// to AlipayPayResultListener for this fragment.
		cn.tormerio.weishang.base.alipay.AlipayClient
				.defaultClient(hostActivity)
				.setAlipayClientListener(
						new AlipayPayResultListener(
								Mine_OrderManageDetailFragment.this));
		cn.tormerio.weishang.base.alipay.AlipayClient.defaultClient(hostActivity).payOrder(
				params);
	}

	/**
	 * 给各个控件设置数据
	 */
	public void showUI() {
		// 数据为空的情况下不执行
		if (null != orderDetail) {
			// Rebuilds the product rows first, then fills the header and footer text.
			isShowOrHideAllProductList();
			// 商品数量
			goodCountText.setText(hostActivity.getResources().getString(
					R.string.detail_footer_common_total)
					+ orderDetail.getGoodCount()
					+ hostActivity.getResources().getString(
							R.string.order_one_product));
			// 商品总金额
			Float money = orderDetail.getTotalMoney()
					- orderDetail.getTransportCost();
			// The goods subtotal is derived as total minus freight, e.g. 58.0 - 8.0 gives 50.0,
			// passed to getDoubleDigit as "50.0".
			productMoneyText.setText("¥"
					+ AppHelper.getDoubleDigit(String.valueOf(money.floatValue())));
			// 总金额
			Float totalMoney = orderDetail.getTotalMoney();
			totalMoneyText.setText("¥" + AppHelper.getDoubleDigit(String.valueOf(totalMoney)));
			// 状态栏
			orderStatusText.setText(OrderStatusUtils.getInstance(hostActivity)
					.getOrerStatus(orderDetail.getOrderStatus()));
			// 单号，日期，门店名称
			orderNoText.setText(orderDetail.getOrderNO());
			createDateText.setText(orderDetail.getCreateDate());
			transportCostText.setText("¥"
					+ AppHelper.getDoubleDigit(orderDetail.getTransportCost() + ""));
			expressNoText.setText(orderDetail.getExpressNo());
			// A null remark leaves the previous text in place.
			if(orderDetail.getRemark()!=null){
				remarkText.setText(orderDetail.getRemark());
			}
			// 查询快递
			if (orderDetail.getExpressNo() == null) {
				queryExpressButton.setVisibility(View.GONE);
			} else {
				queryExpressButton.setVisibility(View.VISIBLE);
			}

			logisticsCompanyText.setText(orderDetail.getLogisticsCompany());
			contactPersonText.setText(orderDetail.getContactPerson());
			mobilePhoneText.setText(orderDetail.getMobilePhone());
			postcodeText.setText(orderDetail.getPostcode());
			addressText.setText(orderDetail.getAddress());
			branchNameText.setText(orderDetail.getBranchName());
			// The stamp is hidden for the (orderStatus, payStatus) pairs (0,0), (9,0) and (1,2),
			// the same pairs for which onClick does not open tracking.
			if (orderDetail.getOrderStatus() == 0
					&& orderDetail.getPayStatus() == 0) {
				statusIcon.setVisibility(View.INVISIBLE);
			} else if (orderDetail.getOrderStatus() == 9
					&& orderDetail.getPayStatus() == 0) {
				statusIcon.setVisibility(View.INVISIBLE);
			} else if (orderDetail.getOrderStatus() == 1
					&& orderDetail.getPayStatus() == 2) {
				statusIcon.setVisibility(View.INVISIBLE);
			} else {
				statusIcon.setVisibility(View.VISIBLE);
			}

			// Buttons are chosen by payStatus, then orderStatus; e.g. paid and shipped (1,1) shows
			// only return goods and confirm receipt. payStatus 0 also hides buttonBar; other
			// payStatus values and unmatched order statuses leave every button as it was.
			if (orderDetail.getPayStatus() == 0) {
				buttonBar.setVisibility(View.GONE);
				if (orderDetail.getOrderStatus() == 0) {
					// 未付款
					refundButton.setVisibility(View.GONE);
					returnGoodsButton.setVisibility(View.GONE);
					confirmReceiptButton.setVisibility(View.GONE);
					payButton.setVisibility(View.VISIBLE);
					cancelOrderButton.setVisibility(View.VISIBLE);
					orderStatusText.setText("未付款");
				} else if (orderDetail.getOrderStatus() == 9) {
					// 已失效
					refundButton.setVisibility(View.GONE);
					returnGoodsButton.setVisibility(View.GONE);
					confirmReceiptButton.setVisibility(View.GONE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					orderStatusText.setText("已失效");
				} else if (orderDetail.getOrderStatus() == 2) {
					// 已取消
					refundButton.setVisibility(View.GONE);
					returnGoodsButton.setVisibility(View.GONE);
					confirmReceiptButton.setVisibility(View.GONE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					orderStatusText.setText("已取消");
				}
			} else if (orderDetail.getPayStatus() == 1) {
				if (orderDetail.getOrderStatus() == 0) {
					// 未发货
					refundButton.setVisibility(View.VISIBLE);
					returnGoodsButton.setVisibility(View.GONE);
					confirmReceiptButton.setVisibility(View.GONE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					orderStatusText.setText("未发货");
				} else if (orderDetail.getOrderStatus() == 1) {
					// 已发货
					returnGoodsButton.setVisibility(View.VISIBLE);
					confirmReceiptButton.setVisibility(View.VISIBLE);
					refundButton.setVisibility(View.GONE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					orderStatusText.setText("已发货");
				} else if (orderDetail.getOrderStatus() == 3) {
					// 申请退货
					refundButton.setVisibility(View.GONE);
					returnGoodsButton.setVisibility(View.GONE);
					confirmReceiptButton.setVisibility(View.GONE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					orderStatusText.setText("申请退货");
				} else if (orderDetail.getOrderStatus() == 4) {
					// 同意退货
					refundButton.setVisibility(View.GONE);
					returnGoodsButton.setVisibility(View.GONE);
					confirmReceiptButton.setVisibility(View.GONE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					// Only status 4 shows the confirm-refund button; the 0, 1 and 3 branches here
					// and every payStatus 0 branch leave it untouched.
					confirmRefundButton.setVisibility(View.VISIBLE);
					orderStatusText.setText("同意退货");
				} else if (orderDetail.getOrderStatus() == 5) {
					// 拒绝退货
					refundButton.setVisibility(View.GONE);
					// A rejected return (5) reopens return goods and confirm receipt, as in the
					// shipped state.
					returnGoodsButton.setVisibility(View.VISIBLE);
					confirmReceiptButton.setVisibility(View.VISIBLE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					confirmRefundButton.setVisibility(View.GONE);
					orderStatusText.setText("拒绝退货");
				} else if (orderDetail.getOrderStatus() == 6) {
					// 待收退货
					refundButton.setVisibility(View.GONE);
					returnGoodsButton.setVisibility(View.GONE);
					confirmReceiptButton.setVisibility(View.GONE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					confirmRefundButton.setVisibility(View.GONE);
					orderStatusText.setText("待收退货");
				} else if (orderDetail.getOrderStatus() == 7) {
					// 申请退款
					refundButton.setVisibility(View.GONE);
					returnGoodsButton.setVisibility(View.GONE);
					confirmReceiptButton.setVisibility(View.GONE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					confirmRefundButton.setVisibility(View.GONE);
					orderStatusText.setText("申请退款");
				} else if (orderDetail.getOrderStatus() == 8) {
					// 已完成
					refundButton.setVisibility(View.GONE);
					returnGoodsButton.setVisibility(View.GONE);
					confirmReceiptButton.setVisibility(View.GONE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					confirmRefundButton.setVisibility(View.GONE);
					orderStatusText.setText("已完成");
				} else if (orderDetail.getOrderStatus() == 2) {
					// 已取消
					refundButton.setVisibility(View.GONE);
					returnGoodsButton.setVisibility(View.GONE);
					confirmReceiptButton.setVisibility(View.GONE);
					payButton.setVisibility(View.GONE);
					cancelOrderButton.setVisibility(View.GONE);
					confirmRefundButton.setVisibility(View.GONE);
					orderStatusText.setText("已取消");
				}
			}
		}

	}
}
