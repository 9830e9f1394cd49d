/*
 * Shows a sales report for the logged-in member over a chosen period, and lets the user pick that
 * period from a full-screen popup. onCreate builds the report URL and reads the member id from the
 * login config. onCreateView binds the report text views, the two header tabs and the popup
 * options. Each resume and each period choice posts memberId and searchTime through
 * loadSalesReport with the loading dialog shown. httpRequestDidFinish then closes the dialog and
 * fills the text views, writing money values with two decimals and a ￥ prefix. searchTime links a
 * chosen option to the request and back to the label.
 */
package cn.tormerio.weishang.datastatistics;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.DataStatisticsInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class DataStatisticsFragment extends AppsRootFragment implements
		View.OnClickListener, HttpRequestListener, LoadingCancelListener {

	Home_PageFragmentActivity activity;
	HttpRequest httpRequest;
	LoadingDialog loadingDialog;
	/**
	 * Last parsed report, replaced on each non-empty reply.
	 */
	DataStatisticsInfo statisticsInfo;

	TextView tabFirst;
	TextView tabSecond;
	LinearLayout detailPanel;
	TextView totalMoneyText;// 本期收益
	private LinearLayout periodButton;
	private TextView periodText;// 时间段
	private TextView memberCountText;// 总会员人数
	private TextView memberPerMoneyText;// 平均会员消费金额
	private TextView branchMoneyText;// 总奖励
	private TextView branchOrderText;// 总业绩
	private TextView successOrderText;// 购买成功业绩
	/**
	 * Popup content built in onCreateView; it holds the cancel option and the five period option
	 * views.
	 */
	private View popupView;
	private PopupWindow periodPopup;
	private TextView optionCancel;
	private TextView option1Day;
	private TextView option3Days;
	private TextView optionWeek;
	private TextView optionMonth;
	private TextView optionQuarter;
	private AppsFragmentActivity fragmentActivity;

	private String baseUrl;
	private String requestUrl;
	private String memberId;
	private String selectedPeriodLabel;
	/**
	 * Period code sent as searchTime: one of theweek, 1days, 3days, themonth or thequarter, set by
	 * the popup options and starting as the current week.
	 */
	private String searchTime = "theweek";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = (Home_PageFragmentActivity) this.getActivity();
		httpRequest = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.apps123_loading_dialog, this);

		// 初始化服务器路径
		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(activity);
		// Every request goes to member_getSalesReport under the server's EPlus path.
		baseUrl = appsDataInfo.getServer() + "/EPlus";

		requestUrl = baseUrl + "/member_getSalesReport.action";

		fragmentActivity = (AppsFragmentActivity) this.getActivity();
		// memberId comes from the loginFile config with a null default, so with no stored login
		// the request carries a null memberId.
		memberId = (String) ConfigUtils.readConfig(activity, "loginFile",
				"memberId", null, 5);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取布局文件View
		View view = inflater.inflate(R.layout.layout_cell_data_statistics,
				null);
		tabFirst = (TextView) view
				.findViewById(R.id.layout_cell_data_statistics_head_tabfirst);
		tabSecond = (TextView) view
				.findViewById(R.id.layout_cell_data_statistics_head_tabSecond);
		detailPanel = (LinearLayout) view
				.findViewById(R.id.layout_cell_data_statistics_ll);
		totalMoneyText = (TextView) view
				.findViewById(R.id.layout_cell_data_statistics_total_money_tv);
		memberCountText = (TextView) view
				.findViewById(R.id.layout_cell_data_statistics_member_count_tv);
		memberPerMoneyText = (TextView) view
				.findViewById(R.id.layout_cell_data_statistics_member_per_money_tv);
		branchMoneyText = (TextView) view
				.findViewById(R.id.layout_cell_data_statistics_branch_money_tv);
		branchOrderText = (TextView) view
				.findViewById(R.id.layout_cell_data_statistics_branch_order_tv);
		successOrderText = (TextView) view
				.findViewById(R.id.layout_cell_data_statistics_succss_order_tv);
		periodButton = (LinearLayout) view
				.findViewById(R.id.layout_cell_data_statistics_period_btn);
		periodText = (TextView) view
				.findViewById(R.id.layout_cell_data_statistics_period_tv);

		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		periodButton.setOnClickListener(this);

		// Inflated with the activity's inflater and no parent; a background alpha of 140 out of
		// 255 leaves it partly see-through.
		popupView = fragmentActivity.getLayoutInflater().inflate(
				R.layout.layout_cell_data_statistics_pop, null);
		popupView.getBackground().setAlpha(140);
		optionCancel = (TextView) popupView
				.findViewById(R.id.layout_cell_data_statistics_pop_tv1);
		option1Day = (TextView) popupView
				.findViewById(R.id.layout_cell_data_statistics_pop_tv2);
		option3Days = (TextView) popupView
				.findViewById(R.id.layout_cell_data_statistics_pop_tv3);
		optionWeek = (TextView) popupView
				.findViewById(R.id.layout_cell_data_statistics_pop_tv4);
		optionMonth = (TextView) popupView
				.findViewById(R.id.layout_cell_data_statistics_pop_tv5);
		optionQuarter = (TextView) popupView
				.findViewById(R.id.layout_cell_data_statistics_pop_tv6);
		option1Day.setOnClickListener(this);
		option3Days.setOnClickListener(this);
		optionWeek.setOnClickListener(this);
		optionMonth.setOnClickListener(this);
		optionQuarter.setOnClickListener(this);
		optionCancel.setOnClickListener(this);

		// The popup fills the window and is focusable, with outside touches off and a transparent
		// background drawable.
		periodPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		periodPopup.setFocusable(true);
		periodPopup.setOutsideTouchable(false);
		periodPopup.setBackgroundDrawable(new ColorDrawable(0x0));
		periodPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		periodPopup.update();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The host activity's popupWindowdismiss is called each time this fragment's view is torn
		// down.
		activity.popupWindowdismiss();
	}

	@Override
	public void onResume() {
		// The report is requested before super.onResume runs, so each return to the fragment
		// reloads it for the current searchTime.
		loadSalesReport();
		super.onResume();

		setTitle("数据统计");
		// The label is rebuilt from searchTime because onCreateView inflates a fresh layout; e.g.
		// after choosing the month option, returning shows 本月. An unknown code leaves the label
		// unchanged.
		if (searchTime.equals("theweek")) {
			periodText.setText("本周");
		} else if (searchTime.equals("1days")) {
			periodText.setText("最近1天");
		} else if (searchTime.equals("3days")) {
			periodText.setText("最近3天");
		} else if (searchTime.equals("themonth")) {
			periodText.setText("本月");
		} else if (searchTime.equals("thequarter")) {
			periodText.setText("本季度");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The first tab shows the detail panel; the second hides it with INVISIBLE, which keeps
		// its space in the layout.
		case R.id.layout_cell_data_statistics_head_tabfirst:
			tabFirst.setBackgroundResource(R.color.data_statistics_fragment);
			tabSecond
					.setBackgroundResource(R.drawable.layout_main_up_normal);
			detailPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.layout_cell_data_statistics_head_tabSecond:
			tabFirst.setBackgroundResource(R.drawable.layout_main_up_normal);
			tabSecond.setBackgroundResource(R.color.data_statistics_fragment);
			detailPanel.setVisibility(View.INVISIBLE);
			break;
		case R.id.layout_cell_data_statistics_period_btn:
			// detailPanel only supplies the window to attach to; the popup is centered on the
			// screen.
			periodPopup.showAtLocation(detailPanel, Gravity.CENTER, 0, 0);
			break;
		case R.id.layout_cell_data_statistics_pop_tv1:
			periodPopup.dismiss();
			break;
		// Each period option closes the popup, copies its own text into the label, stores the
		// matching searchTime code and reloads; these codes must match the ones onResume checks.
		case R.id.layout_cell_data_statistics_pop_tv2:
			periodPopup.dismiss();
			selectedPeriodLabel = option1Day.getText().toString();
			setPeriodLabel(selectedPeriodLabel);
			searchTime = "1days";
			loadSalesReport();
			break;
		case R.id.layout_cell_data_statistics_pop_tv3:
			periodPopup.dismiss();
			selectedPeriodLabel = option3Days.getText().toString();
			setPeriodLabel(selectedPeriodLabel);
			searchTime = "3days";
			loadSalesReport();
			break;
		case R.id.layout_cell_data_statistics_pop_tv4:
			periodPopup.dismiss();
			selectedPeriodLabel = optionWeek.getText().toString();
			setPeriodLabel(selectedPeriodLabel);
			searchTime = "theweek";
			loadSalesReport();
			break;
		case R.id.layout_cell_data_statistics_pop_tv5:
			periodPopup.dismiss();
			selectedPeriodLabel = optionMonth.getText().toString();
			setPeriodLabel(selectedPeriodLabel);
			searchTime = "themonth";
			loadSalesReport();
			break;
		case R.id.layout_cell_data_statistics_pop_tv6:
			periodPopup.dismiss();
			periodPopup.dismiss();
			selectedPeriodLabel = optionQuarter.getText().toString();
			setPeriodLabel(selectedPeriodLabel);
			searchTime = "thequarter";
			loadSalesReport();
			break;

		}
	}

	private void loadSalesReport() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("memberId", memberId);
		// Only memberId, the callback name and searchTime are sent; the reply is cut down by
		// AppHelper.subString before JSON parsing.
		parameters.put("jsoncallback", "appjsoncallback");
		parameters.put("searchTime", searchTime);

		if (loadingDialog != null) {
			loadingDialog.show(getResources().getString(
					R.string.voucher_detail_loading));
		}
		httpRequest.post(this, requestUrl, parameters);

	}

	private void setPeriodLabel(String periodLabel) {
		periodText.setText(periodLabel);
	}

	/***
	 * http请求回调接口
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl,
			String response) {

		// The dialog closes before parsing, so it is gone even if the reply cannot be parsed.
		onCancelLoadingDialog();
		// A null or empty reply leaves the figures from the last report on screen.
		if (response != null && !response.equals("")) {

			statisticsInfo = JSON.parseObject(
					AppHelper.subString(response), DataStatisticsInfo.class);
			// The money fields arrive as strings and are parsed with Double.valueOf, so each must
			// hold a number.
			double totalSuccessBranchMoney = Double.valueOf(statisticsInfo
					.getTotalSuccessBranchMoney());
			// For example, 3 shows as ￥3.00 and 7.456 is rounded to ￥7.46.
			DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
			String p = decimalFormat.format(totalSuccessBranchMoney);// format
																		// 返回的是字符串
			totalMoneyText.setText("￥" + p);
			// Counts are shown exactly as the server sends them, with no formatting.
			memberCountText.setText(statisticsInfo.getMemberCount());
			double memberPerMoney = Double.valueOf(statisticsInfo
					.getMemberPerMoney());
			p = decimalFormat.format(memberPerMoney);// format 返回的是字符串
			memberPerMoneyText.setText("￥" + p);
			double totalBranchMoney = Double.valueOf(statisticsInfo
					.getTotalBranchMoney());
			p = decimalFormat.format(totalBranchMoney);// format 返回的是字符串
			branchMoneyText.setText("￥" + p);
			branchOrderText.setText(statisticsInfo.getTotalBranchOrder());
			successOrderText.setText(statisticsInfo
					.getTotalSuccessBranchOrder());

		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String requestUrl) {

		// A failed request only closes the dialog; the previous figures stay.
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		// Dismisses without first checking whether the dialog is showing.
		loadingDialog.dismiss();
	}

}
