/*
 * Shows one order's detail: a header with status, number, date and branch, the order's product
 * lines in a list, and a footer with money, shipping and contact fields. onCreate reads the order
 * id from the arguments and builds the detail URL; onResume posts a request with that id while no
 * detail is held, and otherwise redraws from the held orderDetail. The request goes out with an
 * OrderDetailCallback that is given this fragment, and nothing in this class assigns orderDetail,
 * so showUI does nothing and IsListViewEmpty shows the empty view until it is set from outside.
 * Tapping the footer switches between the first two products and all of them; tapping the header
 * opens the order-flow screen except for three status pairs.
 */
package cn.tormerio.weishang.base.order;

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
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.base.vo.OrderDetailBean;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderManageDetailFragment extends AppsNormalFragment implements
		View.OnClickListener, LoadingCancelListener {

	Context context;
	OrderManageDetailAdapter adapter;

	protected AppsEmptyView emptyView;
	private ListView listView;
	private String serverUrl;
	/**
	 * Built from the configured server, then "/EPlus", then the order-detail action path.
	 */
	private String detailUrl;

	private HttpRequest dataLoader;
	private LoadingDialog loadingDialog;

	private String orderId;
	/**
	 * The same list object is handed to the adapter, then cleared and refilled by
	 * isShowOrHideAllProductList.
	 */
	private ArrayList<OrderChildBean> products;
	/**
	 * Package-visible and null until set from outside; onResume fetches while it is null.
	 */
	OrderDetailBean orderDetail;

	/*
	 * header
	 */
	RelativeLayout flowLayout;
	private TextView statusText;
	private TextView orderNoText;
	private TextView createDateText;
	private TextView branchNameText;
	private ImageView arrowView;

	/*
	 * footer
	 */
	LinearLayout expandLayout;
	private TextView goodCountText;
	private TextView productTotalText;
	private TextView transportCostText;
	private TextView totalMoneyText;
	private TextView expressNoText;
	private TextView logisticsText;
	private TextView contactText;
	private TextView mobileText;
	private TextView postcodeText;
	private TextView addressText;
	private ImageView expandArrow;

	/**
	 * False shows at most two products, true shows all; as a fragment field it outlives view
	 * recreation.
	 */
	boolean expanded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();

		products = new ArrayList<OrderChildBean>();
		adapter = new OrderManageDetailAdapter(products, context);

		serverUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		detailUrl = serverUrl + "/appOrder_getAppOrderDetail.action";

		// Requires arguments holding a String under "id"; the flow screen is opened with the same
		// key.
		orderId = (String) getArguments().get("id");
		// This fragment is the cancel listener, so cancelling the dialog calls
		// onCancelLoadingDialog.
		loadingDialog = new LoadingDialog(context, R.style.MyDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.a123_activity_order_detail,
				container, false);

		LayoutInflater inf = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		/*
		 * header
		 */
		View headerView = inf.inflate(R.layout.a123_header_order, null);
		flowLayout = (RelativeLayout) headerView.findViewById(R.id.orderFlow);

		/*
		 * footer
		 */
		View footerView = inf.inflate(R.layout.a123_fooer_order, null);
		expandLayout = (LinearLayout) footerView.findViewById(R.id.expandLayou);
		expandLayout.setOnClickListener(this);
		flowLayout.setOnClickListener(this);

		listView = (ListView) view.findViewById(R.id.listView1);
		// Header and footer are added before setAdapter, since older Android versions throw when
		// addHeaderView follows setAdapter.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView); // 添加尾部
		listView.setAdapter(adapter);
		listView.setDivider(null);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyView1);

		/*
		 * header
		 */
		statusText = (TextView) headerView.findViewById(R.id.status);
		orderNoText = (TextView) headerView.findViewById(R.id.orderNo);
		createDateText = (TextView) headerView
				.findViewById(R.id.order_createDate);
		branchNameText = (TextView) headerView.findViewById(R.id.factoryName);

		arrowView = (ImageView) headerView.findViewById(R.id.line3);

		/*
		 * footer
		 */
		goodCountText = (TextView) footerView.findViewById(R.id.goodCount);
		productTotalText = (TextView) footerView
				.findViewById(R.id.productTotal);
		transportCostText = (TextView) footerView
				.findViewById(R.id.transportCost);
		totalMoneyText = (TextView) footerView.findViewById(R.id.totalMoney);
		expressNoText = (TextView) footerView.findViewById(R.id.expressNo);
		logisticsText = (TextView) footerView.findViewById(R.id.logistics);
		contactText = (TextView) footerView.findViewById(R.id.contact);
		mobileText = (TextView) footerView.findViewById(R.id.mobilePhone);
		postcodeText = (TextView) footerView.findViewById(R.id.postcode);
		addressText = (TextView) footerView.findViewById(R.id.address);

		expandArrow = (ImageView) footerView.findViewById(R.id.imageView1);

		return view;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set on every resume, including a return from the flow screen.
		setTitle("订单详情");

		// Fetch only while no detail is held; on later resumes the held detail is redrawn without
		// a request.
		if (orderDetail == null) {
			if (dataLoader == null) {
				dataLoader = new HttpRequest(context);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", orderId);
			params.put("jsoncallback", "appjsoncallback");
			if (loadingDialog != null) {
				loadingDialog.show(ResourceUtils.getString(context,
						R.string.data_is_loading));
			}
			// The callback is given this fragment, which is how the response reaches these fields.
			dataLoader.post(new OrderDetailCallback(this), detailUrl, params);
		} else {
			showUI();
		}
	}

	public void showUI() {
		if (orderDetail != null) {

			// The product list is rebuilt before the footer fields are filled.
			isShowOrHideAllProductList();

			goodCountText.setText(context.getResources().getString(
					R.string.count_totle)
					+ orderDetail.getGoodCount()
					+ context.getResources().getString(R.string.count));

			// The subtotal is total minus transport, e.g. total 58.5 with transport 8.0 gives
			// 50.5, shown after a yuan sign once formatted by AppHelper.getDoubleDigit.
			Float productTotal = orderDetail.getTotalMoney()
					- orderDetail.getTransportCost();
			productTotalText.setText("¥"
					+ AppHelper.getDoubleDigit(String.valueOf(productTotal)));

			Float totalMoney = orderDetail.getTotalMoney();
			totalMoneyText.setText("¥"
					+ AppHelper.getDoubleDigit(String.valueOf(totalMoney)));

			statusText.setText(OrderStatusUtils.getInstance(context)
					.getOrerStatus(orderDetail.getOrderStatus()));
			orderNoText.setText(orderDetail.getOrderNO());
			createDateText.setText(orderDetail.getCreateDate());
			transportCostText.setText("¥"
					+ AppHelper.getDoubleDigit(orderDetail.getTransportCost() + ""));
			expressNoText.setText(orderDetail.getExpressNo());
			logisticsText.setText(orderDetail.getLogisticsCompany());
			contactText.setText(orderDetail.getContactPerson());
			mobileText.setText(orderDetail.getMobilePhone());
			postcodeText.setText(orderDetail.getPostcode());
			addressText.setText(orderDetail.getAddress());
			branchNameText.setText(orderDetail.getBranchName());

			// 未付款不显示查看流程
			if (orderDetail.getOrderStatus() == 0
					&& orderDetail.getPayStatus() == 0) {
				// The pairs 0/0, 9/0 and 1/2 (order status / pay status) hide the arrow, and
				// onClick skips navigation for the same pairs, so both lists must change together.
				arrowView.setVisibility(View.INVISIBLE);
			} else if (orderDetail.getOrderStatus() == 9
					&& orderDetail.getPayStatus() == 0) {
				arrowView.setVisibility(View.INVISIBLE);
			} else if (orderDetail.getOrderStatus() == 1
					&& orderDetail.getPayStatus() == 2) {
				arrowView.setVisibility(View.INVISIBLE);
			} else {
				arrowView.setVisibility(View.VISIBLE);
			}

		}
	}

	// 是否显示全部商品列表
	public void isShowOrHideAllProductList() {
		// Clearing and notifying first leaves the list empty when orderDetail is null or has no
		// products.
		products.clear();
		adapter.notifyDataSetChanged();

		if (orderDetail == null) {
			return;
		}
		if (orderDetail.getAppProductOrderList() != null
				&& orderDetail.getAppProductOrderList().size() > 0) {
			if (expanded) {
				expandArrow.setVisibility(View.VISIBLE);
				expandArrow.setBackgroundResource(R.drawable.a123_arrow_up);
				products.addAll(orderDetail.getAppProductOrderList());
				adapter.setCount(products);
			} else {
				expandArrow.setVisibility(View.VISIBLE);
				expandArrow.setBackgroundResource(R.drawable.a123_arrow_down);
				// Collapsed: up to two products show whole, longer lists show only items 0 and 1,
				// e.g. five products show two until expanded.
				if (orderDetail.getAppProductOrderList().size() <= 2) {
					products.addAll(orderDetail.getAppProductOrderList());
					adapter.setCount(products);
				} else {
					products.clear();
					adapter.notifyDataSetChanged();
					products.add(orderDetail.getAppProductOrderList().get(0));
					products.add(orderDetail.getAppProductOrderList().get(1));
					adapter.setCount(products);
				}
			}

			// The arrow ends up visible only for more than two products, overriding the VISIBLE
			// set above for short lists.
			if (orderDetail.getAppProductOrderList().size() > 2) {
				expandArrow.setVisibility(View.VISIBLE);
			} else {
				expandArrow.setVisibility(View.GONE);
			}

		} else {
			expandArrow.setVisibility(View.GONE);
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		// Only dismisses the dialog; the posted request is not touched here.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	// 当列表为空时使用
	public void IsListViewEmpty(boolean isHaveNetWork) {
		// The caller's network flag picks between the empty message and the no-network message.
		if (orderDetail != null) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			if (isHaveNetWork) {
				emptyView.setEmptyShow();
			} else {
				emptyView.setNotNetShow();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expandLayou:
			// Flips the expanded state and rebuilds the list from the held detail.
			if (!expanded) {
				expanded = true;
				isShowOrHideAllProductList();
			} else {
				expanded = false;
				isShowOrHideAllProductList();
			}
			break;

		case R.id.orderFlow:
			// 未付款不跳查看流程
			if (orderDetail == null) {
			} else if (orderDetail.getOrderStatus() == 0
					&& orderDetail.getPayStatus() == 0) {
			} else if (orderDetail.getOrderStatus() == 9
					&& orderDetail.getPayStatus() == 0) {
			} else if (orderDetail.getOrderStatus() == 1
					&& orderDetail.getPayStatus() == 2) {
			} else {
				// The order id is passed on under "id", the key OrderManageFlowFragment reads in
				// onCreate.
				Bundle bundle = new Bundle();
				bundle.putSerializable("id", orderId);
				OrderManageFlowFragment orderManageFlowFragment = new OrderManageFlowFragment();
				orderManageFlowFragment.setArguments(bundle);
				navigationFragment.pushNext(orderManageFlowFragment, true);
				orderManageFlowFragment.fragmentInfo.setTitle(context
						.getResources().getString(R.string.flow));
			}
			break;

		default:
			break;
		}
	}

	
}
