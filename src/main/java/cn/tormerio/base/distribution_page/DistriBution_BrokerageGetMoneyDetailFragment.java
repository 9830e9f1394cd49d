/*
 * Shows a paged list of withdrawn-money records for the current branch and lets the user pick the
 * time range for the query. Each page request posts the branch id, the searchTime code and a page
 * number; httpRequestDidFinish parses the reply, merges it into list, pushes list to the adapter,
 * and sets the list view's last-page flag from the server's total count. Pull-to-refresh restarts
 * at page 1 and load-more asks for current + 1. The fields list, current and url are shared
 * between the request methods and the callbacks.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.R;
import cn.tormerio.base.distribution_adapter.DistriBution_BrokerageGetMoneyDetailAdapter;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.BroKerageBean;
import cn.tormerio.base.vo.nh.BroKerageGettedMoneyBean;
import cn.tormerio.base.vo.nh.BroKerageGettedMoneyListBean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class DistriBution_BrokerageGetMoneyDetailFragment extends AppsNormalFragment implements OnClickListener, HttpRequestListener,
		LoadingCancelListener, LoadMoreRefreshListener {
	private AppsRefreshListView listView;
	private FragmentActivity mContext;
	private LoadingDialog loginDialog;
	String searchTime;
	/**
	 * Query codes sent as searchTime; onCreate picks index 2 ("theweek") as the starting range.
	 */
	String[] arr_type;
	private TextView tv_all_brokerage;
	TextView tv_brokerage_type;
	/**
	 * Page number the server last reported, not the page that was asked for; onLoadMore builds the
	 * next request from it.
	 */
	private int current;
	/**
	 * Rows gathered across all pages so far. It is created in onCreate, so the callbacks rely on
	 * onCreate having run.
	 */
	private List<BroKerageGettedMoneyBean> list;
	private AppsEmptyView emptyview;
	private BroKerageGettedMoneyListBean main_bean;
	/**
	 * URL of the last page request; the finish callback handles a reply only when its url argument
	 * is this same String instance.
	 */
	private String url;
	private String serverUrL;
	private BroKerageBean bean;
	private DistriBution_BrokerageGetMoneyDetailAdapter adapter;
	private LinearLayout liner_brokerage_type;
	private HttpRequest request;
	ItemsDialog dialog;
	
	/**
	 * The adapter starts with no data and is filled later through setCount. The total label is set
	 * only when the bean from the arguments has a non-empty reflect money.
	 */
	private void InitView(View view) {
		emptyview = (AppsEmptyView) view.findViewById(R.id.brokerage_livcollect_empty);
		listView = (AppsRefreshListView) view.findViewById(R.id.brokerage_getmonwy_detail_listview);
		liner_brokerage_type = (LinearLayout)view.findViewById(R.id.liner_brokerage_type);
		tv_all_brokerage = (TextView)view.findViewById(R.id.tv_all_brokerage);
		tv_brokerage_type = (TextView)view.findViewById(R.id.tv_brokerage_type);;
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		liner_brokerage_type.setOnClickListener(this);
		if (bean != null && !TextUtils.isEmpty(bean.getReflectMoney())) {
			tv_all_brokerage.setText("￥" + AppHelper.getDoubleDigit(bean.getReflectMoney()));
		}
		adapter = new DistriBution_BrokerageGetMoneyDetailAdapter(null, mContext, listView);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyview);
		// Kept hidden until a reply arrives and initEmpetyView decides what to show.
		emptyview.setVisibility(View.GONE);
	}
	/**
	 * Shows the "no record" text when list is empty and hides it otherwise.
	 */
	private void initEmpetyView(){
		if(list != null && list.size() > 0){
			emptyview.setVisibility(View.GONE);
		}else{
			emptyview.setVisibility(View.VISIBLE);
			emptyview.setEmptyContentShow(mContext.getResources().getString(R.string.no_reflectmoney_record));
		}
	}

	/**
	 * The page number is passed as text, for example "3". The URL is rebuilt on every call, so url
	 * always refers to the latest request.
	 */
	final void initListData(String page) {
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("jsoncallback", "apps123callback");
		httpParams.put("branchInfoId", AppHelper.getBrandInfoId(mContext));
		httpParams.put("searchTime", searchTime);
		httpParams.put("current", page);
		url = new StringBuffer().append(serverUrL).append("/EPlus/branch_getReflectApplyByPage.action").toString();
		if (loginDialog != null) {
			loginDialog.show(ResourceUtils.getString(mContext, R.string.app_adding_to_loading));
		}
		request.post(this, url, httpParams);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// Both spinners are stopped because a failure can follow either a refresh or a load-more.
		listView.stopLoadMore();
		listView.stopRefresh();
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		listView.stopLoadMore();
		listView.stopRefresh();
		if (TextUtils.isEmpty(result)) {
		} else {
			// This is a reference comparison, not equals(), so a reply whose URL string is a
			// different instance is skipped.
			if (url == this.url) {
				try {
					String goodsInfos = AppHelper.subStringToString(result);
					if (goodsInfos != null) {
						main_bean = JSON.parseObject(goodsInfos, BroKerageGettedMoneyListBean.class);
						if (null != main_bean) {
							current = main_bean.getCurrent();
							// When the server reports page 1, the old rows are replaced; for later
							// pages the new rows are appended.
							if (current == 1) {
								list.clear();
							}
							if (null != main_bean.getPageList() && main_bean.getPageList().size() > 0) {
								list.addAll(main_bean.getPageList());
							}
							adapter.setCount(list);
							// Example: with 20 rows held and a server count of 20, the flag is set
							// to last page; with 10 rows held it stays open for load-more.
							if (list.size() >= main_bean.getCount()) {
								listView.setIsLastPage(true);
							} else {
								listView.setIsLastPage(false);
								listView.setPullLoadEnable(true);
							}
						}
						// Runs after every parsed reply, including one that was parsed to a null
						// bean.
						initEmpetyView();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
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
			// A tap on the range row toggles the dialog; the item labels are set each time it
			// opens.
			if(dialog.isShowing()){
				dialog.dismiss();
			}else{
				dialog.show();
				String[] item = new String[]{"最近3天","最近7天","本周","本月","本季度","取消"};
				dialog.setItems(item);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// The fragment needs arguments that contain a serializable "bean"; if there are no
		// arguments, this line throws.
		bean = (BroKerageBean)this.getArguments().getSerializable("bean");
		serverUrL = AppsDataInfo.getInstance(mContext).getServer();
		loginDialog = new LoadingDialog(mContext, R.style.loadingDialog, this);
		arr_type = new String[]{"3days","7days","theweek","themonth","thequarter"};
		searchTime = arr_type[2];
		list = new ArrayList<BroKerageGettedMoneyBean>();
		dialog = new ItemsDialog(mContext);
		final String[] arrays = new String[]{"最近3天","最近7天","本周","本月","本季度","取消"};
		// The chosen item is handled by BrokerageGetMoneyTypeListener, which gets this fragment
		// and the labels.
		dialog.setDialogItemsBtClickinterfaceListen(new BrokerageGetMoneyTypeListener(this,arrays));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.brokerage_getmoney_detail_list, container, false);
		InitView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onLoadMore() {
		// Example: when the last reply reported page 2, this asks for "3".
		initListData((current + 1) + "");
	}

	@Override
	public void onRefresh() {
		current = 1;
		initListData(current + "");
	}

	@Override
	public void onResume() {
		super.onResume();
		this.setTitle("已提现");
		initListData("1");
		// Page 1 is requested in both branches. Cached rows are shown directly only when the last
		// reply held more than 10 rows.
		if (main_bean != null && main_bean.getPageList() != null && main_bean.getPageList().size() > 10) {
			listView.setIsLastPage(true);
			adapter.setCount(main_bean.getPageList());
		} else {
			initListData("1");
			listView.setIsLastPage(false);
			listView.setPullLoadEnable(true);
		}
	}
}
