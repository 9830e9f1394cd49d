/*
 * Shows the sales detail of one lower-level branch: a header with the member's avatar, name, join
 * date and money, a bar chart and a line chart of channel money per date, and a list of sale
 * records below them. A popup sets searchTime, and both request methods post it to the same URL,
 * so httpRequestDidFinish branches on searchTime to parse the reply. The three-day, seven-day,
 * week and month ranges come back in one reply, while the quarter is paged through currentPage
 * with load-more. The fragment needs the branchInfoId, name and money arguments before onCreate
 * runs.
 */
package cn.tormerio.weishang.base.distribution;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.distribution.libary.AppsCustomImageView;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LineChart03View_left;
import cn.tormerio.base.views.MultiAxisChart03View;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.DistrictDetailInfo;
import cn.tormerio.base.vo.MemberDetailInfo;
import cn.tormerio.base.vo.SaleRecordInfo;
import cn.tormerio.base.vo.nh.SaleMoney;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class DistributionDetailFragment extends AppsRootFragment implements OnClickListener, HttpRequestListener, LoadingCancelListener, LoadMoreRefreshListener {

	private HttpRequest httpRequest;
	private LoadingDialog loadingDialog;
	private AppsFragmentActivity activity;

	private Context context;
	/** 三天 **/
	private TextView threeDaysButton;
	/** 七天 **/
	private TextView sevenDaysButton;
	/** 本周 **/
	private TextView weekButton;
	/** 本月 **/
	private TextView monthButton;
	/** 取消 **/
	private TextView cancelButton;
	/** 本季度 **/
	private TextView quarterButton;

	private View popupView;
	private TextView headerText;
	private LinearLayout filterButton;
	private PopupWindow filterPopup;
	/** 基础URL **/
	private String baseUrl;
	/** 获取订单信息 **/
	private String requestUrl;
	/** 条件选择栏选中的文字 **/
	private String selectedText;
	/** 下级详情信息总信息 **/
	private DistrictDetailInfo districtDetail;
	/** 下级详情信息 **/
	private List<SaleRecordInfo> saleRecords;
	/** 季度信息列表 **/
	private List<SaleRecordInfo> quarterRecords;
	/** 下级详情信息 **/
	private MemberDetailInfo memberDetail;
	/** ListView 适配器 **/
	private DistributionDetailAdapter adapter;
	/** 下级ID **/
	private String branchInfoId;
	/** 查询时间 **/
	private String searchTime = "7days";
	/** 选中的时间 **/
	private String selectedLabel;
	/** 名称 **/
	private TextView branchNameText;
	private TextView createDateText;
	private TextView moneyText;
	private AppsRefreshListView listView;
	private AppsCustomImageView headImage;
	private AppsEmptyView emptyView;
	private MultiAxisChart03View barChart;
	private LineChart03View_left lineChart;
	/**
	 * Branch name from the arguments; onResume uses it as the title when it is not empty.
	 */
	private String branchName;
	/**
	 * Money from the arguments; this value, not one from the reply, fills the header amount.
	 */
	private String money;
	/** 当前页 **/
	private int currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		httpRequest = new HttpRequest(context);
		loadingDialog = new LoadingDialog(context, R.style.UFOPopDialogSingle, this);

		saleRecords = new ArrayList<SaleRecordInfo>();

		// Both ranges share requestUrl, and the server is told which range is wanted through
		// searchTime.
		baseUrl = AppsDataInfo.getInstance(context).getServer() + "/EPlus";
		requestUrl = baseUrl + "/branch_getSaleRecordByBranchInfoForLower.action";

		activity = (AppsFragmentActivity) getActivity();
		// String.valueOf turns a missing branchInfoId argument into the text "null" rather than a
		// null reference.
		branchInfoId = String.valueOf(getArguments().getString("branchInfoId"));
		branchName = getArguments().getString("name");
		money = getArguments().getString("money");
		// The adapter starts with the empty saleRecords list; later lists reach it through
		// setCount.
		adapter = new DistributionDetailAdapter(saleRecords, context);

		// Initial header label, which onResume shows until a range is picked.
		selectedLabel = context.getResources().getString(R.string.distribution_describe);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.distribution_detail, container, false);
		v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// The header holds both charts, the member views and the filter button. It is inflated
		// separately and added as a list header, so it scrolls with the sale records.
		View headview = activity.getLayoutInflater().inflate(R.layout.distribution_detail_header, null);

		lineChart = (LineChart03View_left) headview.findViewById(R.id.distribution_detail_total_linechart);
		listView = (AppsRefreshListView) v.findViewById(R.id.distribution_detail_list);
		emptyView = (AppsEmptyView) v.findViewById(R.id.empty_view);
		headImage = (AppsCustomImageView) headview.findViewById(R.id.distribution_detail_head_image);
		branchNameText = (TextView) headview.findViewById(R.id.distribution_detail_name);
		createDateText = (TextView) headview.findViewById(R.id.distribution_detail_date);
		moneyText = (TextView) headview.findViewById(R.id.distribution_detail_amount);

		headerText = (TextView) headview.findViewById(R.id.distribution_detail_header_text);

		barChart = (MultiAxisChart03View) headview.findViewById(R.id.distribution_detail_total_barchart);
		filterButton = (LinearLayout) headview.findViewById(R.id.inc_layout_view_right);
		// Because filterButton lives in the header, its clicks reach onClick with the id
		// inc_layout_view_right.
		filterButton.setOnClickListener(this);
		// 初始化PopUp View
		popupView = activity.getLayoutInflater().inflate(R.layout.gps_popup, null);

		// PopUp背景设置
		popupView.getBackground().setAlpha(140);
		// 给PopUp初始化ID
		cancelButton = (TextView) popupView.findViewById(R.id.gps_popup_cancel);
		// These views come from the gps_popup layout, and onClick tells them apart by view id.
		threeDaysButton = (TextView) popupView.findViewById(R.id.gps_popup_three);
		sevenDaysButton = (TextView) popupView.findViewById(R.id.gps_popup_seven);
		weekButton = (TextView) popupView.findViewById(R.id.gps_popup_week);
		monthButton = (TextView) popupView.findViewById(R.id.gps_popup_month);
		quarterButton = (TextView) popupView.findViewById(R.id.gps_popup_quarter);

		// 按钮监听
		threeDaysButton.setOnClickListener(this);
		sevenDaysButton.setOnClickListener(this);
		weekButton.setOnClickListener(this);
		monthButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		quarterButton.setOnClickListener(this);
		// Pull-load and pull-refresh start off; only picking the quarter turns load-more on,
		// because the other ranges arrive in a single reply.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setRefreshListViewListener(this);
		// The popup is as large as the window, so touches land on the popup itself; it closes when
		// a range or cancel button calls dismiss.
		filterPopup = new PopupWindow(popupView, android.widget.RelativeLayout.LayoutParams.FILL_PARENT, android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
		// 设置焦点有效
		filterPopup.setFocusable(true);
		// 点击外部无效
		filterPopup.setOutsideTouchable(false);
		// 设置背景透明
		filterPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置PopUp的输入格式
		filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		filterPopup.update();
		// 默认列表布局
		emptyView.setVisibility(View.GONE);
		// The header is added before setAdapter, because older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headview);
		listView.setAdapter(adapter);

		return v;
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request. httpRequestDidFail steps it back in quarter mode,
		// and a successful quarter reply overwrites it with the server's current page.
		currentPage++;
		requestQuarterRecords();
	}

	@Override
	public void onRefresh() {
		// Restarts from page 1 through requestQuarterRecords, which sends the page number along
		// with searchTime.
		currentPage = 1;
		requestQuarterRecords();
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String message) {
		onCancelLoadingDialog();
		// Only the paged quarter mode raises currentPage before a request, so only that mode rolls
		// it back, and never below 1.
		if (searchTime.equals("thequarter") && currentPage > 1) {
			currentPage--;
		}
		listView.stopLoadMore();
	}

	@SuppressWarnings("static-access")
	@Override
	public void httpRequestDidFinish(HttpRequest request, String message, String data) {
		onCancelLoadingDialog();
		// A null reply empties the list and the bar chart; the line chart keeps whatever series it
		// last had.
		if (data == null) {
			adapter.setCount(null);
			quarterRecords = null;
			saleRecords = null;
			barChart.setData(null, null);
		} else {
			try {
				// Non-quarter ranges arrive as one DistrictDetailInfo, whose dataList feeds both
				// the list and the charts.
				if (!searchTime.equals("thequarter")) {
					districtDetail = JSON.parseObject(AppHelper.subString(data), DistrictDetailInfo.class);
					saleRecords = districtDetail.getDataList();
					memberDetail = districtDetail.getMemberDetail();
					adapter.setCount(saleRecords);
					updateChart(saleRecords);
				} else {
					// The quarter reply is read field by field: memberDetail for the header,
					// dataList as a SaleMoney page, and timeList as the chart series.
					JSONObject json = AppHelper.subStringToJSONObject(data);
					if (json.has("memberDetail") && json.get("memberDetail") != null) {
						memberDetail = JSON.parseObject(json.getJSONObject("memberDetail").toString(), MemberDetailInfo.class);
					}
					if (json.has("dataList") && json.get("dataList") != null) {
						SaleMoney nf = JSON.parseObject(json.getJSONObject("dataList").toString(), SaleMoney.class);
						// 当前页
						currentPage = nf.getCurrent();
						if (json.has("timeList") && json.get("timeList") != null) {
							quarterRecords = JSON.parseArray(json.getJSONArray("timeList").toString(), SaleRecordInfo.class);
							// timeList is reversed before charting, so the chart runs in the
							// opposite order to the reply.
							Collections.reverse(quarterRecords);
						}
						// 列表可能在上次请求后被置空
						if (saleRecords == null) {
							saleRecords = new ArrayList<SaleRecordInfo>();
						}
						// Page 1 replaces the list and later pages append to it, so saleRecords
						// holds every page loaded so far.
						if (currentPage == 1) {
							saleRecords.clear();
						}
						if (nf.getPageList() != null && nf.getPageList().size() > 0) {
							saleRecords.addAll(nf.getPageList());
						}
						// A missing or empty timeList clears the bar chart only; updateChart is
						// the only path here that sets both charts.
						if (quarterRecords != null && quarterRecords.size() > 0) {
							updateChart(quarterRecords);
						} else {
							quarterRecords = null;
							barChart.setData(null, null);
						}
						// An empty accumulated list is handed over as null and the field is set to
						// null; the null check above recreates it on the next reply.
						if (saleRecords != null && saleRecords.size() > 0) {
							adapter.setCount(saleRecords);
						} else {
							adapter.setCount(null);
							saleRecords = null;
						}
						// A count of -1 leaves the paging flags as they were. Otherwise loading
						// stops once the accumulated rows reach the total. For example, with a
						// total of 25 and 10 rows per page, pages 1 and 2 (10 and 20 rows) keep
						// load-more on, and page 3 reaches 25 and marks the last page.
						if (nf != null && nf.getCount() != -1) {
							if (saleRecords != null && saleRecords.size() >= nf.getCount()) {
								listView.setIsLastPage(true);
							} else {
								listView.setIsLastPage(false);
								listView.setPullLoadEnable(true);
							}
						}
					}
				}
				// memberDetail keeps its earlier value when a quarter reply carries none, so the
				// header is refilled from the last member received.
				if (memberDetail != null) {
					ImageLoadUtils.imageloadNoScaleType(context, headImage, memberDetail.getBranchHead());
					createDateText.setText(memberDetail.getBranchCreatDate());
					if (!TextUtils.isEmpty(memberDetail.getBranchName())) {
						branchNameText.setText(memberDetail.getBranchName());
					}
					// The amount comes from the money argument and is formatted by getDoubleDigit,
					// with ￥0.00 when it is empty.
					if (!TextUtils.isEmpty(this.money)) {
						moneyText.setText("￥" + AppHelper.getDoubleDigit(this.money));
					} else {
						moneyText.setText("￥0.00");
					}
				}
			} catch (Exception e) {
				// A parse or view error is printed and the steps after the failing one are
				// skipped; stopLoadMore below still runs.
				e.printStackTrace();
			}
			// stopLoadMore is reached only when data was not null.
			listView.stopLoadMore();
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
		// 点击下拉菜单
		case R.id.inc_layout_view_right:
			// The popup is centred over the list.
			filterPopup.showAtLocation(listView, Gravity.CENTER, 0, 0);
			break;
		case R.id.gps_popup_three:
			// 三天
			filterPopup.dismiss();
			selectedText = threeDaysButton.getText().toString();
			resetText(selectedText);
			// selectedLabel is kept so that onResume can put the same label back on the header.
			selectedLabel = selectedText;
			searchTime = "3days";
			// Non-quarter ranges reset the page to 1 and switch load-more off because their reply
			// is not paged. Here the reset comes after the request, which does not send the page.
			requestSaleRecords();
			listView.setPullLoadEnable(false);
			currentPage = 1;
			break;
		case R.id.gps_popup_seven:
			// 七天
			currentPage = 1;
			listView.setPullLoadEnable(false);
			filterPopup.dismiss();
			selectedText = sevenDaysButton.getText().toString();
			resetText(selectedText);
			selectedLabel = selectedText;
			searchTime = "7days";
			requestSaleRecords();
			break;
		case R.id.gps_popup_week:
			// 本周
			currentPage = 1;
			listView.setPullLoadEnable(false);
			filterPopup.dismiss();
			selectedText = weekButton.getText().toString();
			resetText(selectedText);
			selectedLabel = selectedText;
			searchTime = "theweek";
			requestSaleRecords();
			break;
		case R.id.gps_popup_month:
			// 本月
			currentPage = 1;
			listView.setPullLoadEnable(false);
			filterPopup.dismiss();
			selectedText = monthButton.getText().toString();
			resetText(selectedText);
			selectedLabel = selectedText;
			searchTime = "themonth";
			requestSaleRecords();
			break;
		case R.id.gps_popup_quarter:
			// 本季度
			currentPage = 1;
			// The quarter turns load-more on here, and each reply then decides whether more pages
			// remain.
			listView.setPullLoadEnable(true);
			filterPopup.dismiss();
			selectedText = quarterButton.getText().toString();
			resetText(selectedText);
			selectedLabel = selectedText;
			searchTime = "thequarter";
			requestQuarterRecords();
			break;
		case R.id.gps_popup_cancel:
			// 取消
			filterPopup.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds one x label and one y value per record, then gives both charts the same width and the
	 * same series. The parameter shadows the field, so callers pass either saleRecords or
	 * quarterRecords.
	 */
	private void updateChart(List<SaleRecordInfo> saleRecords) {


		List<String> xlable = new ArrayList<String>();
		List<Double> value = new ArrayList<Double>();
		int dataCount = 0;
		dataCount = saleRecords == null ? 0 : saleRecords.size();
		for (int i = 0; i < dataCount; i++) {
			if (saleRecords == null || saleRecords != null && saleRecords.size() <= 0 || saleRecords.get(i) == null || TextUtils.isEmpty(saleRecords.get(i).getChannelMoney())) {
				// A null record or an empty channel money plots as 0.
				value.add(0d);
			} else {
				double y = 0d;
				try {
					y = Double.parseDouble(saleRecords.get(i).getChannelMoney());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} finally {
					// finally adds y even when parsing fails, leaving 0 for text that is not a
					// number, so the labels and values stay the same length.
					value.add(y);
				}
			}
			if (saleRecords == null || saleRecords != null && saleRecords.size() <= 0 || saleRecords.get(i) == null || TextUtils.isEmpty(saleRecords.get(i).getOrderTime())) {
				xlable.add("0.0");
			} else {
				try {
					// The order time is split on '-' and its second and third parts are joined
					// with a dot, so 'a-b-c' becomes 'b.c'. Fewer than three parts throws, and the
					// label falls back to 0.0.
					String[] orderTime = saleRecords.get(i).getOrderTime().split("-");
					xlable.add(orderTime[1] + "." + orderTime[2]);
				} catch (Exception e) {
					e.printStackTrace();
					xlable.add("0.0");
				}
			}
		}
		// Up to six points fit one screen width; beyond that the width grows in proportion, so 9
		// points give 9 / 6 = 1.5 screen widths.
		double scale = value.size() <= 6 ? 1 : value.size() * 1.0 / 6;
		int barchartWidth = (int) (scale * getResources().getDisplayMetrics().widthPixels);		
		// Both charts get the same computed width and a height of 220dp.
		LinearLayout.LayoutParams barchartParams = new LinearLayout.LayoutParams(barchartWidth, DensityUtils.dip2px(context, 220));
		FrameLayout.LayoutParams lineChartParams = new FrameLayout.LayoutParams(barchartWidth, DensityUtils.dip2px(context, 220));
		barChart.setLayoutParams(barchartParams);
		lineChart.setLayoutParams(lineChartParams);
		barChart.setData(xlable, value);
		lineChart.setData(xlable, value);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title falls back to the contact_information string when no name was passed.
		if (!TextUtils.isEmpty(branchName)) {
			setTitle(branchName);
		} else {
			setTitle(context.getResources().getString(R.string.contact_information));
		}
		// On every resume the last chosen label is put back and the current range is requested
		// again; the quarter restarts at page 1.
		resetText(selectedLabel);
		if (searchTime.equals("thequarter")) {
			currentPage = 1;
			requestQuarterRecords();

		} else {
			requestSaleRecords();
		}

	}

	/**
	 * 请求销售记录信息
	 */
	private void requestSaleRecords() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchInfoId", branchInfoId);
		params.put("searchTime", searchTime);
		params.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(context, R.string.loading));
		}
		// The reply comes back to this fragment's httpRequestDidFinish or httpRequestDidFail,
		// which parse it according to searchTime.
		httpRequest.post(this, requestUrl, params);
	}

	/**
	 * 季度请求接口
	 */
	private void requestQuarterRecords() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchInfoId", branchInfoId);
		params.put("searchTime", searchTime);
		// Only the quarter request sends the page number.
		params.put("current", "" + currentPage);
		params.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(context, R.string.loading));
		}
		httpRequest.post(this, requestUrl, params);
	}

	/**
	 * 更改标题
	 * 
	 * @param text
	 */
	public void resetText(String text) {
		// Writes to headerText, which is found in onCreateView, so that method must have run
		// before this one is called.
		headerText.setText(text);
	}

}
