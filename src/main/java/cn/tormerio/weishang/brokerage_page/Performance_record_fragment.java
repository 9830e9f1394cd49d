/*
 * Shows performance records fetched page by page from the branch_getBonusPaymentByPage action.
 * Resume and refresh set pageIndex to 1 and load-more advances it. Each then calls loadPage, which
 * posts the branch id, callback name and page number while the loading dialog is shown. The reply
 * handler parses the result, clears the shared pageList on page 1, appends the new rows, switches
 * between the list and the empty text, and stops the list indicators. A failed request steps
 * pageIndex back.
 */
package cn.tormerio.weishang.brokerage_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PerformanceInfo;
import cn.tormerio.base.vo.PerformancePageListInfo;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Performance_record_fragment extends AppsNormalFragment implements
		AdapterView.OnItemClickListener, HttpRequestListener, LoadingCancelListener,
		LoadMoreRefreshListener {
	
	private String server;
	private AppsRefreshListView listView;
	private Home_PageFragmentActivity activity;
	private TextView emptyTextView;
	private LoadingDialog loadingDialog;
	private PerformanceInfo performanceInfo;
	private ArrayList<PerformancePageListInfo> pageList;
	private Performance_record_adapter adapter;
	private HttpRequest httpRequest;
	private String requestUrl;
	/**
	 * Page being requested; resume and refresh reset it to 1 and load-more advances it by one.
	 */
	private int pageIndex = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity = (Home_PageFragmentActivity) getActivity();
		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(activity);
		
		server = appsDataInfo.getServer();
		
		//对话框对象实例化
		loadingDialog = new LoadingDialog(activity, R.style.apps123_loading_dialog, this);
		
		performanceInfo = new PerformanceInfo();
		pageList = new ArrayList<PerformancePageListInfo>();
		// pageList is created once and kept; the reply handler clears and refills this same list
		// rather than replacing it.
		adapter = new Performance_record_adapter(pageList,activity);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_apps_pull_refresh_list,
				container, false);
		
		listView = (AppsRefreshListView) view.findViewById(R.id.layout_cell_list_pull_refresh_list_prl);
		emptyTextView = (TextView) view.findViewById(R.id.layout_cell_list_pull_refresh_list_cp_tv);
		
		listView.setAdapter(adapter);
		// Pull to refresh and load more stay off until a successful reply turns them on.
		listView.setPullLoadEnable(false);
		listView.setClickable(false);
		listView.setPullRefreshEnable(false);	
		/* listView List的监听函数 **/
		listView.setOnItemClickListener(this);
		listView.setSelected(false);
		listView.setDividerHeight(0);
		listView.setRefreshListViewListener(this);
		
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

	}

	@Override
	public void onResume() {
		super.onResume();
		
		setTitle("业绩记录");
		//加载数据
		pageIndex = 1;
		loadPage(pageIndex);
	}

	/**
	 * 加载页数
	 * @param pageIndex   页数
	 */
	private void loadPage(int pageIndex){
		if(httpRequest==null){
			httpRequest = new HttpRequest(activity);
		}
		Map<String,String> parameters = new HashMap<String,String>();
		parameters.put("branchInfoId", AppHelper.getBrandInfoId(activity));
		parameters.put("jsoncallback", "apps123callback");
		parameters.put("current", String.valueOf(pageIndex));
		StringBuffer url = new StringBuffer();
		url.append(server).append("/EPlus/branch_getBonusPaymentByPage.action");
		requestUrl = url.toString();
		
		if (loadingDialog != null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
		}
		httpRequest.post(this, requestUrl, parameters);
		
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String requestUrl) {
		// Only a load-more can leave pageIndex above 1, so undoing its step keeps the index on the
		// last page that loaded; a failed first page stays at 1.
		if (pageIndex > 1) {
			pageIndex--;
		}
		listView.stopLoadMore();
		listView.stopRefresh();
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl,
			String response) {
		if (response!=null) {
			try {
				String responseString = AppHelper.subStringToString(response);
				if (responseString!=null) {
					
					performanceInfo = JSON.parseObject(responseString, PerformanceInfo.class);
					
					if(performanceInfo!=null){
						
						listView.setPullRefreshEnable(true);
						listView.setPullLoadEnable(true);
						// getCount is compared as a string with the page number, so it acts as the
						// total page count: with count "3", page 3 marks the list as last and
						// turns load-more off, while pages 1 and 2 keep it on.
						if(String.valueOf(pageIndex).equals(performanceInfo.getCount())){
							listView.setIsLastPage(true);
							listView.setPullLoadEnable(false);
						}else{
							listView.setIsLastPage(false);
							listView.setPullLoadEnable(true);
						}
						// A first page replaces the old rows; later pages are appended after them.
						if(pageIndex==1){
							pageList.clear();
							adapter.notifyDataSetChanged();
						}
						// A parse failure or a null list throws here and is caught below, after a
						// page-1 clear has already emptied the rows.
						pageList.addAll((ArrayList<PerformancePageListInfo>)JSON.parseArray(performanceInfo.getPageList(), PerformancePageListInfo.class));
					}
					// Also reached when parsing gave null, so with no rows at all the empty text
					// is shown and both pull gestures are turned off.
					if(pageList.size()>0){
						listView.setVisibility(View.VISIBLE);
						emptyTextView.setVisibility(View.GONE);
						adapter.setCount(pageList);
						adapter.setPerformanceInfo(performanceInfo);
						listView.setAdapter(adapter);
					}
					else{
						emptyTextView.setVisibility(View.VISIBLE);
						listView.setEmptyView(activity.findViewById(R.id.layout_cell_list_pull_refresh_list_cp_tv));
						listView.setPullRefreshEnable(false);
						listView.setPullLoadEnable(false);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// Every path through this method ends here, so the refresh and load-more indicators and
		// the dialog close after success, after a parse error and after a null response.
		listView.stopLoadMore();
		listView.stopRefresh();
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadPage(pageIndex);
	}
	
	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadPage(pageIndex);
	}
}
