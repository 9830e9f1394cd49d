/*
 * Lists the logged-in member's lower-level distributors page by page, with the total count and
 * channel money in the summary views. requestPage posts memberId and the page number to listUrl.
 * httpRequestDidFinish parses a MyDistriButionInfo, clears branchList on page 1, and appends each
 * page for the DistributionInvitationAdapter to show. onLoadMore and onRefresh move currentPage,
 * and httpRequestDidFail steps it back. Tapping a row opens DistributionDetailFragment for that
 * branch, and the invite button opens DistributionInvitationFragment.
 */
package cn.tormerio.weishang.base.distribution;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.DistriButionInfo;
import cn.tormerio.base.vo.MyDistriButionInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分销中心
 */
public class DistributionFragment extends AppsNormalFragment implements OnClickListener, HttpRequestListener, LoadingCancelListener, LoadMoreRefreshListener, ItemClickCallback {
	/** 列表 **/
	private AppsRefreshListView listView;
	/** 邀请 **/
	TextView inviteButton;
	/** 下级数量 **/
	TextView countText;
	/** 下级金额 **/
	TextView moneyText;
	/** 请求 **/
	HttpRequest httpRequest;
	/** 服务器地址 **/
	String serverUrl;
	/** 列表URL **/
	String listUrl;
	/** 显示的信息 **/
	MyDistriButionInfo distributionInfo;
	/** 主界面 **/
	Home_PageFragmentActivity activity;
	/** adapter **/
	DistributionInvitationAdapter adapter;
	/** 当前页现实的数据信息 **/
	List<DistriButionInfo> pageList;
	/** 分销的所有信息 **/
	List<DistriButionInfo> branchList;
	/** 分销员ID **/
	private String memberId;
	/** 当前页 **/
	int currentPage = 1;
	/** 数据是否全部加载完成 **/
	boolean isLastPage;
	/** 显示数据为空 **/
	private AppsEmptyView emptyView;
	LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageList = new ArrayList<DistriButionInfo>();
		branchList = new ArrayList<DistriButionInfo>();
		activity = (Home_PageFragmentActivity) getActivity();
		loadingDialog = new LoadingDialog(activity, R.style.UFOPopDialogSingle, this);
		serverUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
		listUrl = serverUrl + "/branch_getLowerLevelBranch.action";
		httpRequest = new HttpRequest(activity);

		// 获取存储信息
		memberId = (String) ConfigUtils.readConfig(activity, "loginFile", "memberId", null, 5);
		activity = (Home_PageFragmentActivity) getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.distribution, container, false);
		inviteButton = (TextView) v.findViewById(R.id.distribution_invite_button);
		countText = (TextView) v.findViewById(R.id.distribution_count_text);
		moneyText = (TextView) v.findViewById(R.id.distribution_amount_text);

		// 邀请点击事件
		inviteButton.setOnClickListener(this);
		emptyView = (AppsEmptyView) v.findViewById(R.id.empty_view);
		listView = (AppsRefreshListView) v.findViewById(R.id.distributopm_list);
		listView.setDividerHeight(0);
		// 监听：加载更多；刷新
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setRefreshListViewListener(this);
		listView.setVisibility(View.VISIBLE);
		// The adapter is built over branchList, and later changes reach it through setCount.
		adapter = new DistributionInvitationAdapter(branchList, activity);

		listView.setAdapter(adapter);
		emptyView.setVisibility(View.GONE);
		// updateEmptyView later shows or hides emptyView according to the size of branchList.
		listView.setEmptyView(emptyView);

		return v;
	}

	/**
	 * Shows the empty view with the no-members text when branchList is null or empty, and hides it
	 * otherwise.
	 */
	private void updateEmptyView() {

		if (branchList != null && branchList.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyContentShow(this.activity.getResources().getString(R.string.empty_no_members));
		}
	}

	@Override
	public void onLoadMore() {
		// Load-more does nothing once the last page is reached. Otherwise the page is raised
		// before the request and rolled back if the request fails.
		if (!isLastPage) {
			currentPage += 1;
			requestPage(currentPage);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh restarts from page 1, and the reply for page 1 clears branchList before
		// appending.
		currentPage = 1;
		requestPage(currentPage);

	}

	private void requestPage(int current) {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", memberId);
		params.put("jsoncallback", "appjsoncallback");
		// current is the 1-based page number that currentPage tracks.
		params.put("current", String.valueOf(current));
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
		}
		httpRequest.post(this, listUrl, params);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String message) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		// Undoes the increment made in onLoadMore; page 1 stays at 1.
		if (currentPage > 1) {
			currentPage -= 1;
		}

	}

	@SuppressWarnings("static-access")
	@Override
	public void httpRequestDidFinish(HttpRequest request, String message, String data) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();

		if (!TextUtils.isEmpty(data)) {
			String json = AppHelper.subString(data);
			try {
				// If parsing throws, distributionInfo keeps its earlier value and the code below
				// runs on that value.
				distributionInfo = JSON.parseObject(json, MyDistriButionInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (distributionInfo != null) {
				if (!TextUtils.isEmpty(String.valueOf(distributionInfo.getCount()))) {
					countText.setText(String.valueOf(distributionInfo.getCount()));

				}
				if (!TextUtils.isEmpty(distributionInfo.getChannelMoney())) {
					moneyText.setText("￥" + AppHelper.getDoubleDigit(distributionInfo.getChannelMoney()));

				}

				if (currentPage == 1) {
					branchList.clear();
				}
				pageList = distributionInfo.getPageList();
				branchList.addAll(pageList);
				adapter.setCount(branchList);
				// More pages remain only while branchList is non-empty and shorter than the
				// server's total. For a total of 25 at 10 per page, sizes 10 and 20 keep load-more
				// on, and 25 ends it. An empty result also counts as the last page.
				if (branchList != null && branchList.size() != 0 && branchList.size() < distributionInfo.getCount()) {
					isLastPage = false;
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);

				} else {
					listView.setIsLastPage(true);
					isLastPage = true;
				}

				updateEmptyView();

			}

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

		case R.id.distribution_invite_button:
			DistributionInvitationFragment distributionInvitationFragment = new DistributionInvitationFragment();
			// Pushes the invitation screen through navigationFragment.
			this.navigationFragment.push(distributionInvitationFragment, true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Before the first reply arrives, page 1 is fetched. After that, resumes rebind the stored
		// list, paging flags and totals without a new request.
		if (distributionInfo == null) {
			currentPage = 1;
			requestPage(currentPage);
		} else {
			if (branchList != null && branchList.size() >= 0) {
				adapter.setCount(branchList);
				if (branchList != null && branchList.size() != 0 && branchList.size() < distributionInfo.getCount()) {
					isLastPage = false;
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);

				} else {
					listView.setIsLastPage(true);
					isLastPage = true;
				}

			} else {
				currentPage = 1;
				requestPage(currentPage);
			}
			if (!TextUtils.isEmpty(String.valueOf(distributionInfo.getCount()))) {
				countText.setText(String.valueOf(distributionInfo.getCount()));

			}
			if (!TextUtils.isEmpty(distributionInfo.getChannelMoney())) {
				moneyText.setText("￥" + AppHelper.getDoubleDigit(distributionInfo.getChannelMoney()));

			}
			// 无数据显示
			updateEmptyView();

		}
		// The title and the hidden right menu are applied again on every resume.
		this.navigationFragment.setTitle("下级分销");
		this.activity.getRightMeunView().setVisibility(View.INVISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is used directly as an index into branchList.
		String branchId = branchList.get(position).getBranchInfoId();
		Bundle bundle = new Bundle();
		// The keys name, branchInfoId and money are the ones DistributionDetailFragment.onCreate
		// reads from its arguments.
		bundle.putString("name", branchList.get(position).getBranchName());
		bundle.putString("branchInfoId", branchId);
		bundle.putString("money", branchList.get(position).getMoney());
		DistributionDetailFragment fragment = new DistributionDetailFragment();
		fragment.setArguments(bundle);
		navigationFragment.pushNext(fragment, true);
	}

}
