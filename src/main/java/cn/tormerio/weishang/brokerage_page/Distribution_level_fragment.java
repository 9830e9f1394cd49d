/*
 * Shows the user's bonus level: a summary of the current level, invite count and commission, above
 * a list of every level drawn by Distribution_level_adapter. onCreate sets up the activity
 * reference, the loading dialog, an empty LevelInfo and the adapter before onCreateView attaches
 * that adapter to the list. Each onResume posts the branch id to fetch the level data again. The
 * reply is parsed into LevelInfo: its pool type picks the monthly or cumulative labels, and its
 * embedded level list replaces the adapter's rows.
 */
package cn.tormerio.weishang.brokerage_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.LevelInfo;
import cn.tormerio.base.vo.SaleClassicInfo;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import cn.tormerio.weishang.R;

/***
 * 分红等级fragment
 */
public class Distribution_level_fragment extends AppsNormalFragment implements
		AdapterView.OnItemClickListener, HttpRequestListener, LoadingCancelListener,
		LoadMoreRefreshListener {

	private Home_PageFragmentActivity activity;

	private String serverUrl;

	private LoadingDialog loadingDialog;

	private String salesListUrl;

	private HttpRequest requestHelper;

	private AppsRefreshListView salesListView;

	private TextView inviteLabel;

	private TextView levelNameView;

	private TextView inviteCountView;

	private TextView commissionView;

	private TextView commissionLabel;

	private LevelInfo levelInfo;

	private TextView emptyView;

	/**
	 * Starts empty in onCreate; each successful reply replaces it with a newly parsed list.
	 */
	private ArrayList<SaleClassicInfo> salesClassicList;

	private Distribution_level_adapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.distribution_level, container,
				false);
		inviteLabel = (TextView) view
				.findViewById(R.id.distribution_level_text_leftup);
		levelNameView = (TextView) view
				.findViewById(R.id.distribution_level_text_insiderStatus);
		inviteCountView = (TextView) view
				.findViewById(R.id.distribution_level_text_InsiderName);
		commissionView = (TextView) view
				.findViewById(R.id.distribution_level_text_serialNumber);
		commissionLabel = (TextView) view
				.findViewById(R.id.distribution_level_text_rightdown);
		salesListView = (AppsRefreshListView) view
				.findViewById(R.id.distribution_level_listView);
		emptyView = (TextView) view
				.findViewById(R.id.distribution_level_empty_view);
		// activity is only set in onCreate, which runs before onCreateView, so the header gets a
		// valid context here. The height of 90 is in pixels, because AbsListView.LayoutParams
		// takes raw sizes.
		View header = new View(activity);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 90));
		header.setBackgroundColor(getResources().getColor(
				R.color.home_list_backimageview));
		salesListView.addHeaderView(header);
		// The adapter was created in onCreate with an empty list, so the list shows only the
		// header until data arrives.
		salesListView.setAdapter(adapter);
		// Pull-to-refresh and load-more are switched off, so new data comes from the request sent
		// in onResume.
		salesListView.setPullLoadEnable(false);
		salesListView.setPullRefreshEnable(false);
		salesListView.setRefreshListViewListener(this);
		salesListView.setClickable(false);
		salesListView.setDividerHeight(0);
		salesListView.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (Home_PageFragmentActivity) getActivity();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity,
				R.style.LoadingDialog, this);
		levelInfo = new LevelInfo();
		salesClassicList = new ArrayList<SaleClassicInfo>();
		adapter = new Distribution_level_adapter(salesClassicList, activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置标题
		setTitle("分红等级");
		if (requestHelper == null) {
			requestHelper = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("branchInfoId", AppHelper.getBrandInfoId(activity));
		params.put("jsoncallback", "apps123callback");
		salesListUrl = new StringBuffer().append(serverUrl)
				.append("/EPlus/branch_getSalesClassificationList.action")
				.toString();
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity,
					R.string.brand_getDescription));
		}
		requestHelper.post(this, salesListUrl, params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl,
			String response) {
		if (response != null) {
			try {
				// Unlike the rule pages, this reply is cut with AppHelper.subString; a null result
				// skips every update but still closes the dialog.
				String levelJson = AppHelper.subString(response);
				if (levelJson != null) {
					levelInfo = JSON.parseObject(levelJson, LevelInfo.class);
					// A null LevelInfo shows the empty view and registers it as the list's empty
					// view, looked up through the activity.
					if (levelInfo != null) {
						// 隐藏empty view
						emptyView.setVisibility(View.GONE);
					} else {
						// 显示empty view
						emptyView.setVisibility(View.VISIBLE);
						salesListView.setEmptyView(activity
								.findViewById(R.id.distribution_level_empty_view));
					}
					if (levelInfo != null) {
						levelNameView.setText(levelInfo
								.getSalesClassificationName());
						inviteCountView.setText(levelInfo
								.getBranchInviteCount());
						commissionView.setText("￥"
								+ AppHelper.getDoubleDigit(levelInfo
										.getCommissionMoney()));

						// Pool type "1" labels the summary as this month's figures and "0" as
						// cumulative figures; other values keep whatever labels were already
						// shown.
						if (levelInfo.getPoolType().equals("1")) {
							inviteLabel.setText("当月已邀请分销");
							commissionLabel.setText("当月已赚取佣金");
						} else if (levelInfo.getPoolType().equals("0")) {
							inviteLabel.setText("累计已邀请分销");
							commissionLabel.setText("累计已赚取佣金");
						}
						// The level list arrives as a JSON string inside LevelInfo and is parsed a
						// second time into SaleClassicInfo rows.
						salesClassicList = (ArrayList<SaleClassicInfo>) JSON
								.parseArray(
										levelInfo.getSalesClassificationList(),
										SaleClassicInfo.class);
						if (salesClassicList != null) {
							// setLevelInfo must come before setAdapter attaches the adapter again,
							// because drawing rows reads the current level and pool type from it.
							adapter.setCount(salesClassicList);
							adapter.setLevelInfo(levelInfo);
							salesListView.setAdapter(adapter);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Outside the try, so a parse failure still closes the dialog.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String response) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	/**
	 * Left empty; both pull actions are disabled in onCreateView.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}
