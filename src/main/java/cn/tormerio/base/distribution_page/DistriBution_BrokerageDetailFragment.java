/*
 * Shows channel commission: a header with a line chart, a bar chart and a period picker, above a
 * list of sale records with an empty view. Two POSTs go to the same server action.
 * loadCommissionRecords fetches a flat record list for a period, while loadCommissionPage fetches
 * one page plus a timeList of chart points. Both replies reach httpRequestDidFinish, which tells
 * them apart, fills records, feeds the adapter and charts, and sets the list's last-page state.
 * onResume either redraws from records already held or starts the request that matches searchTime.
 */
package cn.tormerio.base.distribution_page;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution_adapter.DistriBution_BrokerageDetailAdapter;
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
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DistriBution_BrokerageDetailFragment extends AppsNormalFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener, LoadMoreRefreshListener {

	/**
	 * Query values sent as searchTime; entry i pairs with periodLabels[i], and periodLabels has
	 * one extra final entry with no matching value.
	 */
	String[] periodValues;

	String[] periodLabels;

	/**
	 * Label restored into periodText when onResume redraws from held records; it starts as the
	 * month label, matching the default searchTime.
	 */
	String currentPeriodLabel;

	/** header视图 */
	private LineChart03View_left lineChart;

	/**
	 * Gets the same labels and values as lineChart in refreshCharts, but it is the only chart
	 * cleared with setData(null, null) when a reply has no data.
	 */
	private MultiAxisChart03View barChart;

	/** 周期按钮 */
	private LinearLayout periodButton;

	/** header中展示当前周期的text */
	TextView periodText;

	private TextView monthMoneyText;

	private TextView commissionLabel;

	private TextView headerTitle;

	/** 当前选择的周期 */
	String searchTime;

	private LoadingDialog loadingDialog;
	/**
	 * Set on each loadCommissionRecords call; httpRequestDidFinish checks replies against this
	 * exact object.
	 */
	private String recordsUrl;

	/**
	 * Rows given to the adapter, where null means nothing to show. The records request replaces
	 * the list outright, and the paged request clears it on page 1 and appends on later pages.
	 */
	private List<SaleRecordInfo> records;

	/**
	 * Chart points from the paged reply's timeList; when present, they rather than records drive
	 * the charts after a paged reply.
	 */
	private List<SaleRecordInfo> timeRecords;

	private String commissionUrl;

	private FragmentActivity activity;

	AppsRefreshListView listView;

	private DistriBution_BrokerageDetailAdapter adapter;

	private String serverUrl;

	/** 当前分页页码 */
	int pageIndex = 1;

	ItemsDialog itemsDialog;

	/**
	 * Read from the "bean" argument in onCreate; only used to fill monthMoneyText.
	 */
	private BroKerageBean brokerageBean;

	private AppsEmptyView emptyView;

	/**
	 * Created lazily by whichever loader runs first, then shared by both loaders.
	 */
	private HttpRequest httpRequest;

	/**
	 * Requests page pageIndex of searchTime's records through the "current" parameter; the reply
	 * carries a dataList object with paging fields and an optional timeList. The loading dialog is
	 * dismissed on failure or on a non-empty reply.
	 */
	final void loadCommissionPage() {
		if (this.httpRequest == null) {
			this.httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppHelper.getBrandInfoId(activity));
		params.put("searchTime", this.searchTime);
		params.put("current", this.pageIndex + "");
		params.put("type", "channelCommission");
		this.commissionUrl = new StringBuffer().append(this.serverUrl).append("/EPlus/branch_getSaleRecordByBranchInfo.action")
				.toString();
		if (this.loadingDialog != null) {
			this.loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
		}
		this.httpRequest.post(this, this.commissionUrl, params);
	}

	/**
	 * Sets the last page when the rows held reach the server's total. With count 25, holding 25
	 * rows marks the last page, while holding 20 clears it and enables pull-to-load. A null
	 * saleMoney or a count of -1 leaves the paging state as it was.
	 */
	private void updatePagingState(SaleMoney saleMoney) {
		if (saleMoney == null || saleMoney.getCount() == -1) {
			return;
		}
		if (this.records.size() >= saleMoney.getCount()) {
			this.listView.setIsLastPage(true);
		} else {
			this.listView.setIsLastPage(false);
			this.listView.setPullLoadEnable(true);
		}
	}

	/**
	 * Builds one point per record: the value is channelMoney parsed as a double, and the label is
	 * the month and day of a yyyy-MM-dd orderTime, giving MM.dd. A missing or unparsable value
	 * becomes 0, and a missing or malformed time becomes "0.0", so both lists keep the same
	 * length; a null list gives no points.
	 */
	private void refreshCharts(List<SaleRecordInfo> records) {
		List<String> lists = new ArrayList<String>();
		List<Double> types = new ArrayList<Double>();
		for (int i = 0; i < ((records == null) ? 0 : records.size()); i++) {
			if (records != null && records.size() > 0 && records.get(i) != null
					&& !TextUtils.isEmpty(records.get(i).getChannelMoney())) {
				try {
					types.add(Double.parseDouble(records.get(i).getChannelMoney()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					types.add((double) 0);
				}
			} else {
				types.add((double) 0);
			}
			if (records != null && records.size() > 0 && records.get(i) != null
					&& !TextUtils.isEmpty(records.get(i).getOrderTime())) {
				try {
					String[] s = records.get(i).getOrderTime().split("-");
					lists.add(s[1] + "." + s[2]);
				} catch (Exception e) {
					e.printStackTrace();
					lists.add("0.0");
				}
			} else {
				lists.add("0.0");
			}
		}
		// Widens both charts when there are more than six points. Nine points give a rate of 9/6 =
		// 1.5, so each chart is 1.5 screen widths wide, while six or fewer keep one width. The
		// height stays at 220dp.
		double rate;
		if (types.size() <= 6) {
			rate = 1;
		} else {
			rate = (double) types.size() * 1 / 6;
		}
		int width = (int) (this.getResources().getDisplayMetrics().widthPixels * rate);
		LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(width, DensityUtils.dip2px(activity, 220));
		FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(width, DensityUtils.dip2px(activity, 220));
		barChart.setLayoutParams(linear);
		lineChart.setLayoutParams(frame);
		// Only the quarter period uses the three-argument setData, passing false to both charts.
		if (searchTime.equals("thequarter")) {
			barChart.setData(lists, types, false);
			lineChart.setData(lists, types, false);
		} else {
			barChart.setData(lists, types);
			lineChart.setData(lists, types);
		}
		Log.e("DistriBution_BrokerageDetailFragment", types.size() + "--" + rate + "--" + width);
	}

	/** 查询周期记录 */
	final void loadCommissionRecords() {
		if (this.httpRequest == null) {
			this.httpRequest = new HttpRequest(activity);
		}
		// Same action and parameters as loadCommissionPage but without "current", so the reply's
		// dataList is a plain array of the whole period's records.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppHelper.getBrandInfoId(activity));
		params.put("searchTime", this.searchTime);
		params.put("type", "channelCommission");
		recordsUrl = new StringBuffer().append(this.serverUrl).append("/EPlus/branch_getSaleRecordByBranchInfo.action")
				.toString();
		if (this.loadingDialog != null) {
			this.loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
		}
		httpRequest.post(this, recordsUrl, params);
	}

	/**
	 * Rolls back the page number only for the quarter period, because onLoadMore increments it
	 * before requesting. A failed load of page 3 returns pageIndex to 2, so the next pull asks for
	 * page 3 again.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestName) {
		onCancelLoadingDialog();
		if (searchTime.equals("thequarter") && pageIndex > 1) {
			pageIndex--;
		}
		listView.stopLoadMore();
	}

	/**
	 * An empty or null requestData skips everything here, including stopLoadMore and dismissing
	 * the loading dialog.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestName, String requestData) {
		if (!TextUtils.isEmpty(requestData)) {
			SaleMoney saleMoney;
			JSONObject jsonObject;
			// The test is ==, which checks identity, not text. Both URLs have the same text, so a
			// reply goes to this branch only when requestName is the very object stored in
			// recordsUrl.
			if (requestName == recordsUrl) {
				try {
					jsonObject = AppHelper.subStringToJSONObject(requestData);
					if (jsonObject != null) {
						// A missing or null dataList clears the adapter, records and bar chart,
						// while the line chart keeps its last data.
						if (!jsonObject.has("dataList") || jsonObject.get("dataList") == null) {
							this.adapter.setCount(null);
							this.records = null;
							barChart.setData(null, null);
						} else {
							this.records = JSON.parseArray(jsonObject.get("dataList").toString(),
									SaleRecordInfo.class);
							this.adapter.setCount(this.records);
							refreshCharts(this.records);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					jsonObject = AppHelper.subStringToJSONObject(requestData);
					if (jsonObject != null) {
						if (jsonObject.has("dataList") && jsonObject.get("dataList") != null) {

							saleMoney = JSON.parseObject(jsonObject.getJSONObject("dataList").toString(),
									SaleMoney.class);
							if (jsonObject.has("timeList") && jsonObject.get("timeList") != null) {
								this.timeRecords = JSON.parseArray(jsonObject.getJSONArray("timeList").toString(),
										SaleRecordInfo.class);
							}
							// pageIndex follows the server's current value. Page 1 clears the old
							// rows before adding, and any later page appends.
							this.pageIndex = saleMoney.getCurrent();
							if (this.records == null) {
								this.records = new ArrayList<SaleRecordInfo>();
							}
							if (this.pageIndex == 1) {
								this.records.clear();
							}
							if (saleMoney.getPageList() != null && saleMoney.getPageList().size() > 0) {
								this.records.addAll(saleMoney.getPageList());
							}
							// If this reply has no timeList, timeRecords still holds the previous
							// reply's list and that list is drawn again; only an empty or absent
							// list clears the bar chart.
							if (this.timeRecords != null && this.timeRecords.size() > 0) {
								refreshCharts(this.timeRecords);
							} else {
								this.timeRecords = null;
								barChart.setData(null, null);
							}
							// An empty list becomes null, so the adapter and the empty-view check
							// below both treat it as no data.
							if (this.records == null || this.records.size() <= 0) {
								this.adapter.setCount(null);
								this.records = null;
							} else {
								this.adapter.setCount(this.records);
							}
							updatePagingState(saleMoney);
						} else {
							this.adapter.setCount(null);
							records = null;
							barChart.setData(null, null);
							updatePagingState(null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Runs after either branch, since parse errors are caught inside them. It shows the
			// empty view with its text whenever records is null or empty.
			this.listView.stopLoadMore();
			if (this.records != null && this.records.size() > 0) {
				this.emptyView.setVisibility(View.GONE);
			} else {
				this.emptyView.setVisibility(View.VISIBLE);
				this.emptyView.setEmptyContentShow(activity.getResources().getString(R.string.empty_view_content));
			}
			onCancelLoadingDialog();
		}

	}

	/**
	 * Implements LoadingCancelListener for the LoadingDialog created in onCreate, and is also
	 * called directly when a request ends; the null check covers calls before onCreate.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.afir_fragment_distribution_shareProfitDetail_periodButton:
				// The items dialog is built and given a BrokerageDetailTypeDialogListener only on
				// the first click. Later clicks reuse it, resetting its items to periodLabels
				// before showing.
				if (this.itemsDialog == null) {
					this.itemsDialog = new ItemsDialog(activity);
					this.itemsDialog.show();
					this.itemsDialog
							.setDialogItemsBtClickinterfaceListen(new BrokerageDetailTypeDialogListener(this));
				}
				this.itemsDialog.setItems(this.periodLabels);
				this.itemsDialog.show();
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this.getActivity();
		this.serverUrl = AppsDataInfo.getInstance(activity).getServer();
		this.loadingDialog = new LoadingDialog(activity, R.style.dialog, this);
		// periodValues and periodLabels are parallel arrays, and the default index 3 picks the
		// month period to match currentPeriodLabel.
		this.periodValues = new String[] { "1days", "3days", "theweek", "themonth",
				"thequarter" };
		this.periodLabels = new String[] { "最近1天", "最近3天", "本周", "本月", "本季度", "取消" };
		this.searchTime = this.periodValues[3];
		this.currentPeriodLabel = "本月";
		Bundle bundle = this.getArguments();
		// Arguments must be set before this runs; a null bundle throws NullPointerException here.
		brokerageBean = (BroKerageBean) bundle.getSerializable("bean");
		// Starts empty rather than null, so the adapter built in onCreateView gets a list.
		this.records = new ArrayList<SaleRecordInfo>();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.view_afir_fragment_pull_listview, container, false);
		rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		View headerView = activity.getLayoutInflater().inflate(
				R.layout.view_afir_fragment_distribution_salerecord_header, null);
		lineChart = (LineChart03View_left) headerView
				.findViewById(R.id.afir_fragment_distribution_shareprofitdetail_lineChar);
		emptyView = (AppsEmptyView) rootView.findViewById(R.id.afir_fragment_commontemplet_empty_layout);
		barChart = (MultiAxisChart03View) headerView
				.findViewById(R.id.afir_fragment_distribution_shareprofitdetail_barChart);
		listView = (AppsRefreshListView) rootView.findViewById(R.id.afir_fragment_commontemplet_listview);
		periodButton = (LinearLayout) headerView
				.findViewById(R.id.afir_fragment_distribution_shareProfitDetail_periodButton);
		periodText = (TextView) headerView
				.findViewById(R.id.afir_fragment_distribution_shareProfitDetail_periodText);
		monthMoneyText = (TextView) headerView
				.findViewById(R.id.afir_fragment_distribution_shareProfitDetail_MonthsalelMoney);
		commissionLabel = (TextView) headerView
				.findViewById(R.id.afir_fragment_distribution_shareProfitDetail_salerecordLabel);
		headerTitle = (TextView) headerView
				.findViewById(R.id.afir_fragment_distribution_shareProfitDetail_header_title);
		// Both pull actions start disabled; updatePagingState turns pull-to-load on once a paged
		// reply shows that rows remain.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setRefreshListViewListener(this);
		periodButton.setOnClickListener(this);
		headerTitle.setText("渠道佣金");
		commissionLabel.setText("渠道佣金");
		listView.addHeaderView(headerView);
		adapter = new DistriBution_BrokerageDetailAdapter(records,
				activity, listView);
		listView.setAdapter(adapter);
		// The check tests reflectMoney but shows monthChannelMoney, formatted by
		// AppHelper.getDoubleDigit after a yuan sign; otherwise the text keeps its layout value.
		if (brokerageBean != null && !TextUtils.isEmpty(brokerageBean.getReflectMoney())) {
			monthMoneyText.setText("￥" + AppHelper.getDoubleDigit(brokerageBean.getMonthChannelMoney()));
		}
		listView.setEmptyView(emptyView);
		// Hidden until a finished reply decides there is nothing to show.
		this.emptyView.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Increments before requesting. A successful paged reply overwrites the value from the server,
	 * and a failed quarter request undoes it.
	 */
	@Override
	public void onLoadMore() {
		this.pageIndex += 1;
		this.loadCommissionPage();
	}

	/**
	 * Page 1 makes the reply clear the held rows before adding new ones.
	 */
	@Override
	public void onRefresh() {
		this.pageIndex = 1;
		this.loadCommissionPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.setTitle("渠道佣金");
		showNavigationBar(true);
		// When rows are already held, it redraws the adapter and charts from records and restores
		// the period label without a request. Here the charts use records even for the quarter
		// period, where a reply drew them from timeRecords. With no rows, the paged request is
		// used only for the quarter period.
		if (this.records != null && this.records.size() > 0) {
			barChart.reloadView();
			adapter.setCount(records);
			refreshCharts(records);
			periodText.setText(currentPeriodLabel);
		} else {
			if (searchTime.equals("thequarter")) {
				loadCommissionPage();
			} else {
				loadCommissionRecords();
			}
		}
	}
}
