/*
 * Shows sales commission as a bar chart and a line chart in the list header, with the matching
 * records in the list below. Two request methods post to the same endpoint. loadSaleRecords sends
 * no page and expects dataList to be an array. loadChannelRecords sends currentPage and expects
 * dataList to be an object holding pageList and a count, with the chart points in timeList.
 * onResume uses the paged form for the quarter range and the unpaged form for the other ranges.
 * httpRequestDidFinish decides which form a reply belongs to by the identity of the URL string,
 * updates recordList, the adapter, the charts and the empty view, and then dismisses the loading
 * dialog.
 */
package cn.tormerio.base.distribution_page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.distribution_adapter.DistriBution_BrokerageSaleDetailAdapter;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.LineChart03View_left;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.MultiAxisChart03View;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.SaleRecordInfo;
import cn.tormerio.base.vo.nh.BroKerageBean;
import cn.tormerio.base.vo.nh.SaleMoney;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DistriBution_BrokerageSaleDetailFragment extends AppsNormalFragment implements OnClickListener, HttpRequestListener,
		LoadingCancelListener, LoadMoreRefreshListener {
	private FragmentActivity activity;
	private TextView tvTotalMoney;
	private LineChart03View_left lineChart;
	private LinearLayout linerSaleType;
	TextView tvSaleType;
	private MultiAxisChart03View barChart;
	private TextView tvTitle;
	String searchTime;
	private String serverUrl;
	private BroKerageBean bean;
	private String channelUrl;
	AppsRefreshListView listView;
	private TextView tvCommissionTitle;
	private HttpRequest request;
	/**
	 * Page number for loadChannelRecords. onLoadMore raises it before the request, and a paged
	 * reply overwrites it with the server's page.
	 */
	int currentPage = 1;
	/**
	 * Rows shown in the list. It is null until the first reply, and it is set back to null
	 * whenever a reply has no rows.
	 */
	private List<SaleRecordInfo> recordList;
	/**
	 * Chart points from a paged reply. They are kept apart from the list rows so the chart can
	 * cover the whole range while the list is paged.
	 */
	private List<SaleRecordInfo> timeList;
	private AppsEmptyView emptyView;
	private DistriBution_BrokerageSaleDetailAdapter adapter;
	ItemsDialog choiceDialog;
	private LoadingDialog loginDialog;
	/**
	 * Holds the instance built by loadSaleRecords. channelUrl holds equal text but is a separate
	 * String object, so only replies to loadSaleRecords match url by identity.
	 */
	private String url;
	String[] searchTypes;
	String monthLabel;

	/**
	 * A count of -1 from the server leaves the load-more state unchanged, as does a null argument.
	 */
	private void updateLoadState(SaleMoney levelChannelList) {
		if (levelChannelList != null && levelChannelList.getCount() != -1) {
			if (recordList.size() >= levelChannelList.getCount()) {
				listView.setIsLastPage(true);
			} else {
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(true);
			}
		}
	}

	/**
	 * Each input entry adds exactly one value and one label, so both chart lists stay the same
	 * length. A missing or unparsable amount becomes 0.0, and so does a label that cannot be
	 * built.
	 */
	private void showChart(List<SaleRecordInfo> list) {
		List<String> monthList = new ArrayList<String>();
		List<Double> recordList = new ArrayList<Double>();
		int listSize = 0;
		if (list != null) {
			listSize = list.size();
		}
		for (int i = 0; i < listSize; i++) {
			if (list != null && list.size() > 0 && list.get(i) != null && !TextUtils.isEmpty(list.get(i).getLineMoney())) {
				try {
					Double value = Double.parseDouble(list.get(i).getLineMoney());
					recordList.add(value);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					recordList.add(0.0);
				}
			} else {
				recordList.add(0.0);
			}
			if (list != null && list.size() > 0 && list.get(i) != null && !TextUtils.isEmpty(list.get(i).getOrderTime())) {
				try {
					String[] dateStrs = list.get(i).getOrderTime().split("-");
					// The order time is split on "-" and its second and third parts are joined
					// with a dot, so "A-B-C" becomes "B.C". Fewer than three parts throws and
					// falls back to "0.0".
					monthList.add(dateStrs[1] + "." + dateStrs[2]);
				} catch (Exception e) {
					e.printStackTrace();
					monthList.add("0.0");
				}
			} else {
				monthList.add("0.0");
			}
		}
		double perChartWidth;
		int size = recordList.size();
		double timeTemp;
		if (size <= 6) {// 填满屏幕
			timeTemp = 1.0;
		} else {
			// Example: 12 points give 12 / 6 = 2.0, so the charts are twice the screen width and
			// scroll sideways. Six or fewer points fit one screen.
			timeTemp = size * 1.0 / 6.0;
		}
		perChartWidth = timeTemp * getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) perChartWidth, DensityUtils.dip2px(activity, 220));
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) perChartWidth, DensityUtils.dip2px(activity, 220));
		barChart.setLayoutParams(params);
		lineChart.setLayoutParams(params2);
		// The quarter range uses the three-argument setData with false, on both charts.
		if (searchTime.equals("thequarter")) {
			barChart.setData(monthList, recordList, false);
			lineChart.setData(monthList, recordList, false);
		} else {
			barChart.setData(monthList, recordList);
			lineChart.setData(monthList, recordList);
		}
	}

	/**
	 * Unpaged request: it carries no current parameter, and its reply replaces recordList
	 * outright.
	 */
	final void loadSaleRecords() {
		if (request == null) {
			request = new HttpRequest(activity);
		}
		Map<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("jsoncallback", "apps123callback");
		httpParams.put("branchInfoId", AppHelper.getBrandInfoId(activity));
		httpParams.put("searchTime", searchTime);
		httpParams.put("type", "saleCommission");
		url = new StringBuffer().append(serverUrl).append("/EPlus/branch_getSaleRecordByBranchInfo.action").toString();
		if (loginDialog != null) {
			loginDialog.show(ResourceUtils.getString(activity, R.string.app_adding_to_loading));
		}
		request.post(this, url, httpParams);
	}

	/**
	 * Paged request: currentPage must already hold the page wanted, because onLoadMore and
	 * onRefresh set it before calling.
	 */
	final void loadChannelRecords() {
		if (request == null) {
			request = new HttpRequest(activity);
		}
		Map<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("jsoncallback", "apps123callback");
		httpParams.put("branchInfoId", AppHelper.getBrandInfoId(activity));
		httpParams.put("searchTime", searchTime);
		httpParams.put("current", currentPage + "");
		httpParams.put("type", "saleCommission");
		channelUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_getSaleRecordByBranchInfo.action").toString();
		if (loginDialog != null) {
			loginDialog.show(ResourceUtils.getString(activity, R.string.app_adding_to_loading));
		}
		request.post(this, channelUrl, httpParams);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		// Load-more raised currentPage before sending, so a failed quarter request steps it back.
		// Page 1 is never lowered.
		if (searchTime.equals("thequarter") && currentPage > 1) {
			currentPage--;
		}
		listView.stopLoadMore();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		if (TextUtils.isEmpty(result)) {
		} else {
			// Identity check: any reply whose URL is not the url instance, including a reply to
			// loadChannelRecords, goes to the paged branch.
			if (url == this.url) {
				try {
					JSONObject jsonObj = AppHelper.subStringToJSONObject(result);
					if (jsonObj != null) {
						if (jsonObj.has("dataList") && jsonObj.get("dataList") != null) {
							recordList = JSON.parseArray(jsonObj.get("dataList").toString(), SaleRecordInfo.class);
							adapter.setCount(recordList);
							showChart(recordList);
						} else {
							adapter.setCount(null);
							recordList = null;
							this.barChart.reloadView();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					JSONObject jsonObj = AppHelper.subStringToJSONObject(result);
					if (jsonObj != null) {
						if (jsonObj.has("dataList") && jsonObj.get("dataList") != null) {
							// Here dataList is read as an object, while the unpaged branch reads
							// it as an array.
							SaleMoney levelChannelList = JSON.parseObject(jsonObj.getJSONObject("dataList").toString(), SaleMoney.class);
							currentPage = levelChannelList.getCurrent();
							if (jsonObj.has("timeList") && jsonObj.get("timeList") != null) {
								timeList = JSON.parseArray(jsonObj.getJSONArray("timeList").toString(), SaleRecordInfo.class);
							}
							// recordList can be null here if an earlier reply had no rows.
							if (recordList == null) {
								recordList = new ArrayList<SaleRecordInfo>();
							}
							if (currentPage == 1) {
								recordList.clear();
							}
							if (null != levelChannelList.getPageList() && levelChannelList.getPageList().size() > 0) {
								recordList.addAll(levelChannelList.getPageList());
							}
							// The chart is drawn from timeList, not from the page rows, so the
							// chart does not change as pages load.
							if (timeList != null && timeList.size() > 0) {
								showChart(timeList);
							} else {
								// Clearing timeList stops stale points from a previous reply from
								// being reused.
								timeList = null;
								this.barChart.setData(null, null);
							}
							if (recordList != null && recordList.size() > 0) {
								adapter.setCount(recordList);
							} else {
								adapter.setCount(null);
								// Set to null so that the empty-view check below and onResume both
								// treat it as having no data.
								recordList = null;
							}
							updateLoadState(levelChannelList);

						} else {
							adapter.setCount(null);
							recordList = null;
							this.barChart.setData(null, null);
							updateLoadState(null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Empty-view state is recomputed from recordList after either branch, or after a parse
			// exception.
			listView.stopLoadMore();
			if (recordList != null && recordList.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setEmptyContentShow(activity.getResources().getString(R.string.no_sale_commission_record));
			}
			onCancelLoadingDialog();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liner_brokerage_type:
			// The dialog is shown and then shown again after its items are set, so it is visible
			// with the new labels.
			if (choiceDialog.isShowing()) {
				choiceDialog.dismiss();
			} else {
				choiceDialog.show();
				final String[] arrays = new String[] { "最近1天", "最近3天", "本周", "本月", "本季度", "取消" };
				choiceDialog.setItems(arrays);
				choiceDialog.show();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loginDialog = new LoadingDialog(activity, R.style.loadingDialog, this);
		searchTypes = new String[] { "1days", "3days", "theweek", "themonth", "thequarter" };
		// The month range goes with the "本月" label that onResume shows for cached data.
		searchTime = searchTypes[3];// 本月的销售数据
		monthLabel = "本月";
		bean = (BroKerageBean) this.getArguments().getSerializable("bean");
		choiceDialog = new ItemsDialog(activity);
		String[] arrays = new String[] { "最近1天", "最近3天", "本周", "本月", "本季度", "取消" };
		// The chosen item is handled by BrokerageSaleDialogListener, which gets this fragment and
		// the labels.
		choiceDialog.setDialogItemsBtClickinterfaceListen(new BrokerageSaleDialogListener(this, arrays));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.distribution_saledetail_list, container, false);
		// The header charts are drawn with a software layer.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// The charts, the range picker and the totals live in a list header inflated separately,
		// so they scroll with the records.
		View headerView = activity.getLayoutInflater().inflate(R.layout.distribution_saledetail_header, null);
		lineChart = (LineChart03View_left) headerView.findViewById(R.id.linechart);
		emptyView = (AppsEmptyView) view.findViewById(R.id.brokerage_livcollect_empty);
		barChart = (MultiAxisChart03View) headerView.findViewById(R.id.barchart);
		listView = (AppsRefreshListView) view.findViewById(R.id.brokerage_getmonwy_detail_listview);
		linerSaleType = (LinearLayout) headerView.findViewById(R.id.liner_brokerage_type);
		tvSaleType = (TextView) headerView.findViewById(R.id.tv_brokerage_type);
		tvTotalMoney = (TextView) headerView.findViewById(R.id.tv_all_brokerage);
		tvTitle = (TextView) headerView.findViewById(R.id.tv_list_name);
		tvCommissionTitle = (TextView) headerView.findViewById(R.id.tv_brokerage);
		linerSaleType.setOnClickListener(this);
		// Pulling is off at first; updateLoadState turns load-more on when a paged reply shows
		// more rows remain.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setRefreshListViewListener(this);
		tvCommissionTitle.setText("销售佣金");
		tvTitle.setText("销售佣金");
		listView.addHeaderView(headerView);
		// recordList may still be null here; rows reach the adapter later through setCount.
		adapter = new DistriBution_BrokerageSaleDetailAdapter(recordList, activity, listView);
		listView.setAdapter(adapter);
		if (bean != null && !TextUtils.isEmpty(bean.getReflectMoney())) {
			tvTotalMoney.setText("￥" + AppHelper.getDoubleDigit(bean.getMonthLineMoney()));
		}
		listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request, and httpRequestDidFail takes it back for the
		// quarter range.
		currentPage++;
		loadChannelRecords();
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		loadChannelRecords();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.setTitle("销售佣金");
		showNavigationBar(true);
		// When returning with cached rows, the chart and list are redrawn from memory without a
		// request, and the label is reset to monthLabel.
		if (recordList != null && recordList.size() > 0) {
			this.barChart.reloadView();
			showChart(recordList);
			adapter.setCount(recordList);
			tvSaleType.setText(monthLabel);
		} else if (searchTime.equals("thequarter")) {
			loadChannelRecords();
		} else {
			loadSaleRecords();
		}
	}
}
