/*
 * Shows a member's products in three tabs: a paged share list, paged replace lists split into
 * online and offline sub-tabs, and a category pane. Tab changes and pull gestures go through
 * refreshCurrentList, onRefresh and onLoadMore to one of three request methods. Every reply comes
 * back to httpRequestDidFinish, which finds its list by the stored request URL, merges the page
 * into the cached list and updates the last-page and empty states. tabMode and replaceMode pick
 * the list all these methods act on, and the package-private reload flags force a fresh first page
 * instead of the cache.
 */
package cn.tormerio.base.distribution_page;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.distribution_adapter.DisTriBution_ShopReplaceOnLineAdapter;
import cn.tormerio.base.distribution_adapter.DisTriBution_ShopReplaceUnLineAdapter;
import cn.tormerio.base.distribution_adapter.DisTriBution_ShopShareListAdapter;
import cn.tormerio.base.mine.store.mineStore_StoreShowFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProductBean;
import cn.tormerio.base.vo.ProductListBean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import cn.tormerio.base.R;

/**
 * Suppresses the lint check on fragment constructors. The fragment is its own click, tab, HTTP,
 * loading-cancel, pull-to-refresh and item-click listener, so one object takes all callbacks and
 * shares the list state below.
 */
@SuppressLint("ValidFragment")
public class DistriBution_ShoppingFragment extends AppsNormalFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HttpRequestListener, LoadingCancelListener, LoadMoreRefreshListener, ItemClickCallback
{
    private Context                                            context;
    private AppsRefreshListView                                listView;
    private LinearLayout                                       storeLayout;
    private LinearLayout                                       searchLayout;
    private RadioGroup                                         tabGroup;                 //转发、代理、类别按钮组
    private RadioGroup				                           replaceTabGroup;			//代理的线上、线下按钮组
    private DisTriBution_ShopShareListAdapter                  shareAdapter;             //转发列表适配器
    private DisTriBution_ShopReplaceOnLineAdapter              replaceOnLineAdapter;     //线上列表适配器
    private DisTriBution_ShopReplaceUnLineAdapter              replaceUnLineAdapter;     //线下列表适配器
    private LoadingDialog                                      loadingDialog;
    private LinearLayout                                       typeContainer;
    private LynxShoppingTypeView                               typeView;
    private android.widget.LinearLayout.LayoutParams           typeLayoutParams;
    private LinearLayout 									   listContainer;
    private LinearLayout 									   replaceTabLayout;			
    private LinearLayout                                       emptyView;
    private Button                                             emptyButton;
    private ImageView                                          emptyIcon;
    private TextView                                           emptyText;
    private String                                             serverUrl;
    private HttpRequest                                        httpRequest;
    /**
     * Last parsed online reply. Its getCount() is the server's total and is compared with the list
     * size to decide whether another page exists.
     */
    private ProductListBean                                    replaceOnLineBean;		//线上产品对象
    private ArrayList<ProductBean>                             replaceOnLineList;		//线上产品列表
    /**
     * Page number last returned by the server (taken from getCurrent()), not the page last asked
     * for. onLoadMore requests this plus one.
     */
    private int                                                replaceOnLinePage = 1;    //线上页
    private int                                                replaceUnLinePage = 1;    //线下页
    private ProductListBean                                    replaceUnLineBean;		//线下产品对象
    private ArrayList<ProductBean>                             replaceUnLineList;        //线下产品列表
    /**
     * Package-private, so same-package classes can set these flags. When a flag is true,
     * refreshCurrentList ignores the cached list and requests page 1, then clears the flag.
     */
    boolean 												   replaceUnLineNeedReload = false;
    boolean 												   shareNeedReload = false;
    boolean 												   replaceOnLineNeedReload = false;
    
    private ArrayList<ProductBean>                             shareList;                //分享产品列表
    private ProductListBean                                    shareBean;				//分享产品对象
    /**
     * Same paging rule as the replace pages: set from the reply's current page, and page 1 clears
     * shareList.
     */
    private int                                                sharePage = 1;
    
    /**
     * Receives the two local actions registered in onCreate. It is held in a field so onDestroy
     * can unregister the same instance.
     */
    BroadcastReceiver shareReceiver;
    LocalBroadcastManager localBroadcastManager;

    /**
     * The last URL string built for each request kind. httpRequestDidFinish compares the reply's
     * url against these by reference to know which list the reply belongs to.
     */
    private String                                             shareUrl;
    private String                                             proxyOnLineUrl;
    private String                                             proxyUnLineUrl;
    private int tabMode = 0 ;				//0为转发  1为代理	2为类别
    /**
     * Package-private, so same-package classes such as the sub-tab listener may change it before
     * refreshCurrentList runs.
     */
    int replaceMode = 0 ;			//0为待代理线上	1为待代理线下

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The server base URL is read once here. Each request method appends its action path to
        // it.
        serverUrl = AppsDataInfo.getInstance(context).getServer();
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);

        // The adapters start with no data; refreshCurrentList and httpRequestDidFinish fill them
        // through setCount with the cached lists. onCreate runs before onCreateView, so listView
        // is still null when the two replace adapters are built.
        shareAdapter = new DisTriBution_ShopShareListAdapter(null, context);	
        replaceOnLineAdapter = new DisTriBution_ShopReplaceOnLineAdapter(null, context, listView);

        replaceUnLineAdapter = new DisTriBution_ShopReplaceUnLineAdapter(null, context, listView);
        // The cached lists are created once per fragment instance. They outlive view recreation,
        // so returning to a tab can show cached rows without a request.
        shareList= new ArrayList<ProductBean>();
        replaceOnLineList = new ArrayList<ProductBean>();
        replaceUnLineList = new ArrayList<ProductBean>();
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
		// Both action strings are listened for. The share action text also equals the "type" extra
		// onItemClick passes to the detail fragment for share items.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DistriBution_ShoppingFragment");
		intentFilter.addAction("DistriBution_ShoppingFragment_share");
		shareReceiver = new ShoppingFragmentReceiver(this);
		// Registered in onCreate and paired with unregisterReceiver in onDestroy, so the receiver
		// lives as long as the fragment, not just its view.
		localBroadcastManager.registerReceiver(shareReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.distri_bution_shopping_fragment, container, false);
        typeContainer = (LinearLayout) view.findViewById(R.id.linear_contail);
        emptyView = (LinearLayout) view.findViewById(R.id.dis_first_linear_emptry);
        emptyButton = (Button) emptyView.findViewById(R.id.mine_shop_btn_add_shop);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.mine_shop_img_add_shop_tips);
        emptyText = (TextView) emptyView.findViewById(R.id.mine_shop_tv_add_shop_tips);
        listContainer = (LinearLayout) view.findViewById(R.id.dis_linear_go_page);
        replaceTabLayout = (LinearLayout) view.findViewById(R.id.liner_group_little);
        searchLayout = (LinearLayout) view.findViewById(R.id.dis_tv_search_shop);
        storeLayout = (LinearLayout) view.findViewById(R.id.dis_tv_shop_show);
        tabGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        replaceTabGroup = (RadioGroup) view.findViewById(R.id.radio_group_little);
        listView = (AppsRefreshListView) view.findViewById(R.id.dis_search_listView);
        // Both pull-to-load and pull-to-refresh are on; this fragment gets onRefresh/onLoadMore
        // through setRefreshListViewListener.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshListViewListener(this);
        listView.setOnItemClickListener(this);
        
        tabGroup.setOnCheckedChangeListener(this);
        // The online/offline sub-group has its own listener object, so this class's
        // onCheckedChanged only ever sees the top tab group's ids.
        replaceTabGroup.setOnCheckedChangeListener(new ShoppingTypeCheckedListener(this));
        emptyButton.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // The category view is built once per view creation. It is attached to typeContainer only
        // when the category tab is chosen.
        typeView = new LynxShoppingTypeView(context, navigationFragment);
        typeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Each adapter gets its own refresh listener wrapping this fragment, so a change reported
        // by one adapter can act on that list only.
        replaceOnLineAdapter.setOnRefreshListener(new ShoppingRsFlagListener(this));
        replaceUnLineAdapter.setOnRefreshListener(new ShoppingTsFlagListener(this));
        shareAdapter.setOnRefreshListener(new ShoppingTrFlagListener(this));
        // setEmptyView makes AdapterView show emptyView while the adapter is null or empty, which
        // is the case here. The next line hides it until a request result or cached list decides.
        listView.setEmptyView(emptyView);
		emptyView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The title string is an escaped literal set on every resume, along with showing the
        // navigation bar.
        setTitle("\u6211\u7684\u5206\u9500");
        showNavigationBar(true);
        // Restores the tab saved in tabMode. Child index i of tabGroup is assumed to be the button
        // for mode i. Checking a button runs onCheckedChanged only when its state changes, and
        // that rebuilds the visible pane.
        switch (tabMode)
        {
            case 2:
                ((RadioButton)tabGroup.getChildAt(2)).setChecked(true);
                break;
            case 0:
                ((RadioButton)tabGroup.getChildAt(0)).setChecked(true);
                break;
            case 1:
            	((RadioButton)tabGroup.getChildAt(1)).setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The empty-view button opens the search fragment whichever list is empty. It is
            // hidden in the offline empty state, so it is reachable only from the share and online
            // states.
            case R.id.mine_shop_btn_add_shop:	//空列表按钮
            {
                DistriBution_SearChByTypeFragment nextFragment = new DistriBution_SearChByTypeFragment();
                navigationFragment.pushNext(nextFragment, true);
            }
                break;
            case R.id.dis_tv_shop_show:	//店铺
            {
                mineStore_StoreShowFragment nextFragment = new mineStore_StoreShowFragment();
                navigationFragment.pushNext(nextFragment, true);
            }
                break;
            case R.id.dis_tv_search_shop:	//搜索
            {
                DistriBution_SearChByTypeFragment nextFragment = new DistriBution_SearChByTypeFragment();
                navigationFragment.pushNext(nextFragment, true);
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Each case sets tabMode before anything reads it, because refreshCurrentList and the pull
        // callbacks branch on it.
        switch (checkedId)
        {
            // Category tab: the list area is hidden and typeView replaces whatever typeContainer
            // held. Removing all children first keeps typeView from being added twice, since
            // adding a view that already has a parent throws.
            case R.id.mine_shop_radio_type:	//类别
            	typeView.ShowUi();
            	tabMode = 2;
            	listContainer.setVisibility(View.GONE);
                typeContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                replaceTabLayout.setVisibility(View.GONE);
                typeContainer.removeAllViews();
                typeContainer.addView(typeView, typeLayoutParams);
                break;
            // Share tab: shows the list area and hides the sub-tabs, then refreshCurrentList shows
            // cached rows or requests page 1.
            case R.id.mine_shop_radio_share:	//转发
            	listContainer.setVisibility(View.VISIBLE);
            	tabMode = 0;
    		    listView.setVisibility(View.VISIBLE);
                typeContainer.setVisibility(View.GONE);
                replaceTabLayout.setVisibility(View.GONE);
                refreshCurrentList();
                break;
            // Replace tab: the sub-tab row is shown and the sub-button matching replaceMode is
            // checked.
            case R.id.mine_shop_radio_replace:	//代理
            	listContainer.setVisibility(View.VISIBLE);
            	tabMode = 1;
            	listView.setVisibility(View.VISIBLE);
                typeContainer.setVisibility(View.GONE);
                replaceTabLayout.setVisibility(View.VISIBLE);
                // If neither sub-button is checked yet, checking one fires replaceTabGroup's own
                // listener and no refresh is called here.
                if (!((RadioButton)replaceTabGroup.getChildAt(0)).isChecked() && !((RadioButton)replaceTabGroup.getChildAt(1)).isChecked())
                {
                	if(replaceMode == 0)	{
                		((RadioButton)replaceTabGroup.getChildAt(0)).setChecked(true);
                	}else	{
                		((RadioButton)replaceTabGroup.getChildAt(1)).setChecked(true);
                	}
                }else	{
                	// A sub-button is already checked, and calling setChecked on an already
                	// checked button fires no change. So the list is refreshed directly.
                	if(replaceMode == 0)	{
                		((RadioButton)replaceTabGroup.getChildAt(0)).setChecked(true);
                		refreshCurrentList();
                	}else	{
                		((RadioButton)replaceTabGroup.getChildAt(1)).setChecked(true);
                		refreshCurrentList();
                	}
                }
                break;
        }
    }

    /**
     * Posts a share-list page request and shows the loading dialog. The reply arrives in
     * httpRequestDidFinish; the dialog is dismissed there or in httpRequestDidFail.
     */
    private void requestSharePage(int current)	{
        // One HttpRequest is created lazily and shared by all three request kinds, with this
        // fragment as listener for each.
        if (httpRequest == null)
        {
            httpRequest = new HttpRequest(context);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("memberId", AppHelper.getMemBerId(context));
        // current is the 1-based page number: 1 on first load and refresh, stored page + 1 on load
        // more.
        params.put("current", current+"");
        StringBuffer shareString = new StringBuffer();
        shareString.append(serverUrl).append("/EPlus/product_getShareAppProductByPage.action");
        // A new String object is stored on every call. The reply is matched against the object
        // held in this field at that time.
        shareUrl = shareString.toString();
        if (loadingDialog != null)
        {
            loadingDialog.show(ResourceUtils.getString(context, R.string.str_loading));
        }
        httpRequest.post(this, shareUrl, params);
    }
    
    /** 
     * 请求待代理线上数据
     * @param current
     */
    private void requestReplaceOnLinePage(int current)
    {
        // Same lazy creation as in requestSharePage, so whichever request runs first builds the
        // shared HttpRequest.
        if (httpRequest == null)
        {
            httpRequest = new HttpRequest(context);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("memberId", AppHelper.getMemBerId(context));
        params.put("branchInfoId", AppHelper.getBrandInfoId(context));
        params.put("current", current+"");
        // status "1" selects the online list and the offline request sends "0". Both use the same
        // action path, so only this parameter and the field the URL is stored in tell the two
        // apart.
        params.put("status", "1");
        StringBuffer proxyOnLineString = new StringBuffer();
        proxyOnLineString.append(serverUrl).append("/EPlus/product_getProxyProductByPage.action");
        // The URL text equals proxyUnLineUrl's. httpRequestDidFinish can only tell them apart
        // because it compares String objects with ==, not their contents.
        proxyOnLineUrl = proxyOnLineString.toString();
        
        if (loadingDialog != null)
        {
            loadingDialog.show(ResourceUtils.getString(context, R.string.str_loading));
        }
        httpRequest.post(this, proxyOnLineUrl, params);
    }
    
    /** 
     * 请求待代理线下数据
     * @param current
     */
    private void requestReplaceUnLinePage(int current)
    {
        if (httpRequest == null)
        {
            httpRequest = new HttpRequest(context);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("memberId", AppHelper.getMemBerId(context));
        params.put("branchInfoId", AppHelper.getBrandInfoId(context));
        params.put("current", current+"");
        // Offline counterpart of requestReplaceOnLinePage; the reply is routed by the identity of
        // proxyUnLineUrl.
        params.put("status", "0");
        StringBuffer proxyUnLineString = new StringBuffer();
        proxyUnLineString.append(serverUrl).append("/EPlus/product_getProxyProductByPage.action");
        proxyUnLineUrl = proxyUnLineString.toString();
        if (loadingDialog != null)
        {
            loadingDialog.show(ResourceUtils.getString(context, R.string.str_loading));
        }
        httpRequest.post(this, proxyUnLineUrl, params);
    }
    
	/**
	 * Shows the list for the current tabMode/replaceMode. It reuses the cached rows when the list
	 * is non-empty and not flagged for reload, otherwise it requests page 1. The empty view is
	 * hidden first so stale empty text never shows during a request.
	 */
	final void refreshCurrentList()
	{
		emptyView.setVisibility(View.GONE);
		if(tabMode == 1)	{
			replaceTabLayout.setVisibility(View.VISIBLE);
		}else	{
			replaceTabLayout.setVisibility(View.GONE);
		}
		switch (tabMode)
		{
		case 2:
			listContainer.setVisibility(View.GONE);
			break;
		case 0:
			listContainer.setVisibility(View.VISIBLE);
			// With cached rows, the adapter is reattached and the last-page flag is worked out
			// again from the stored bean. Example: count 25 and 20 cached rows means not last, so
			// load more stays on.
			if (shareList.size() > 0 && !shareNeedReload)
			{
				listView.setAdapter(shareAdapter);
				shareAdapter.setCount(shareList);
				// A null shareBean (no reply parsed yet) is treated as not the last page.
				if(shareBean !=null && shareList.size()>=shareBean.getCount())	{
					listView.setIsLastPage(true);
				}else {
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);
				}
				showShareEmptyState();
			}
			else	{
				// The reload flag is cleared right after the request is sent, not when the reply
				// arrives, so one forced reload is used up per call.
				requestSharePage(1);
				shareNeedReload = false;
			}
			break;
		case 1:
			listContainer.setVisibility(View.VISIBLE);
			// replaceMode picks which of the two replace lists, adapters and beans is used. Both
			// branches follow the same cache-or-request rule as the share case.
			if(replaceMode == 0)	{
				if (replaceOnLineList.size() > 0 && !replaceOnLineNeedReload)
				{
					listView.setAdapter(replaceOnLineAdapter);
					replaceOnLineAdapter.setCount(replaceOnLineList);
					if(replaceOnLineBean !=null && replaceOnLineList.size()>=replaceOnLineBean.getCount())	{
						listView.setIsLastPage(true);
					}else {
						listView.setIsLastPage(false);
						listView.setPullLoadEnable(true);
					}
					showReplaceOnLineEmptyState();
				}	
				else	{
					requestReplaceOnLinePage(1);
					replaceOnLineNeedReload = false;
				}
			}else	{
				if (replaceUnLineList.size() > 0 && !replaceUnLineNeedReload)
				{
					listView.setAdapter(replaceUnLineAdapter);
					replaceUnLineAdapter.setCount(replaceUnLineList);
					if(replaceUnLineBean !=null && replaceUnLineList.size()>=replaceUnLineBean.getCount())	{
						listView.setIsLastPage(true);
					}else {
						listView.setIsLastPage(false);
						listView.setPullLoadEnable(true);
					}
					showReplaceUnLineEmptyState();
				}
				else	{
					requestReplaceUnLinePage(1);
					replaceUnLineNeedReload = false;
				}
			}
			break;
		}
	}

    /**
     * On failure only the loading dialog is dismissed. The cached list and page counters stay
     * unchanged, so load more asks for the same page again.
     */
    @Override
    public void httpRequestDidFail(HttpRequest request, String response)
    {
        onCancelLoadingDialog();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String response)
    {
        // The pull indicators are stopped before anything else, so they reset whether or not the
        // body is empty.
        listView.stopLoadMore();
        listView.stopRefresh();
        if (!TextUtils.isEmpty(response))
        {
            // Identity comparison: it matches only when the request layer passes back the same
            // String object that was stored when the request was built.
            if (url == proxyOnLineUrl)		//线上请求结果
            {
                // The body goes through AppHelper.subStringToString before fastjson parses it into
                // a ProductListBean.
                response = AppHelper.subStringToString(response);
                try	{
                	replaceOnLineBean = JSON.parseObject(response, ProductListBean.class);
                }
                catch(Exception e)	{
                	e.printStackTrace();
                	showReplaceOnLineEmptyState();
                }
                if(replaceOnLineBean != null )	{
                	// The page counter follows the server's current page. Page 1 means a first
                	// load or refresh, so the list is cleared before the new rows are appended.
                	replaceOnLinePage = replaceOnLineBean.getCurrent();
	                if (replaceOnLinePage == 1)
	                {
	                	replaceOnLineList.clear();
	                }
	                listView.setAdapter(replaceOnLineAdapter);
	        		if(replaceOnLineBean.getPageList() != null && replaceOnLineBean.getPageList().size()>0)	{
	        			replaceOnLineList.addAll(replaceOnLineBean.getPageList());
	        		}
	        		// Last page once the cached rows reach the server total. Example: count 25
	        		// with 10 per page gives sizes 10, 20, 25, and only the third reply sets last
	        		// page.
	        		if(replaceOnLineList.size()>=replaceOnLineBean.getCount())	{
	        			listView.setIsLastPage(true);
	        		}else {
	        			listView.setIsLastPage(false);
	        			listView.setPullLoadEnable(true);
	        		}
                }
        		// Assigned even when the bean is null, so the adapter always shows the current
        		// cached list.
        		replaceOnLineAdapter.setCount(replaceOnLineList);  
        		if(replaceOnLineBean!= null && replaceOnLineBean.getPageList() != null && replaceOnLineBean.getPageList().size()>0){
                	// Scrolls to the last row of the previous page. Example: 10 old rows plus 10
                	// new gives size 20 and selection 20-1-10 = 9.
                	listView.setSelection(replaceOnLineList.size()-1-replaceOnLineBean.getPageList().size());
                }else{
                	listView.setSelection(replaceOnLineList.size()-1);
                }
        		showReplaceOnLineEmptyState();
            }
            else if (url == proxyUnLineUrl)	{	//线下请求结果
                // Offline reply: same parse, paging, last-page and scroll steps as the online
                // branch, applied to the offline fields and adapter.
                response = AppHelper.subStringToString(response);
                try	{
                	replaceUnLineBean = JSON.parseObject(response, ProductListBean.class);
                }
                catch(Exception e)	{
                	e.printStackTrace();
                	showReplaceUnLineEmptyState();
                }
                if(replaceUnLineBean!= null )	{
                	replaceUnLinePage = replaceUnLineBean.getCurrent();
	                if (replaceUnLinePage == 1)
	                {
	                	replaceUnLineList.clear();
	                }
	                
	                listView.setAdapter(replaceUnLineAdapter);
	        		if(replaceUnLineBean.getPageList() != null && replaceUnLineBean.getPageList().size()>0)	{
	        			replaceUnLineList.addAll(replaceUnLineBean.getPageList());
	        		}
	        		if(replaceUnLineList.size()>=replaceUnLineBean.getCount())	{
	        			listView.setIsLastPage(true);
	        		}
	        		else {
	        			listView.setIsLastPage(false);
	        			listView.setPullLoadEnable(true);
	        		}
                }
        		replaceUnLineAdapter.setCount(replaceUnLineList);  
        		if(replaceUnLineBean!= null && replaceUnLineBean.getPageList() != null && replaceUnLineBean.getPageList().size()>0){
                	// Same arithmetic as online: 15 rows after a 5-row page gives selection 15-1-5
                	// = 9, the old last row.
                	listView.setSelection(replaceUnLineList.size()-1-replaceUnLineBean.getPageList().size());
                }else{
                	listView.setSelection(replaceUnLineList.size()-1);
                }
        		showReplaceUnLineEmptyState();
            }
            else if (shareUrl == url)	{
                // Share reply. Unlike the replace branches, a parse failure here also reattaches
                // the share adapter with the cached list before the empty state is shown.
                response = AppHelper.subStringToString(response);
                try	{
                	shareBean = JSON.parseObject(response, ProductListBean.class);
                }
                catch(Exception e)	{
                	e.printStackTrace();
                	listView.setAdapter(shareAdapter);
            		shareAdapter.setCount(shareList); 
                	showShareEmptyState();
                }
                if(shareBean != null)	{
	                // Same paging rule as the replace lists: the reply's current page is stored
	                // and page 1 clears shareList.
	                sharePage = shareBean.getCurrent();
	                if (sharePage == 1)
                    {
                        shareList.clear();
                    }
	                listView.setAdapter(shareAdapter);
	        		if(shareBean.getPageList() != null && shareBean.getPageList().size()>0)	{
	        			shareList.addAll(shareBean.getPageList());
	        		}
	        		if(shareList.size()>=shareBean.getCount())	{
	        			listView.setIsLastPage(true);
	        		}else {
	        			listView.setIsLastPage(false);
	        			listView.setPullLoadEnable(true);
	        		}
                }
                shareAdapter.setCount(shareList);
                if(shareBean != null && shareBean.getPageList() != null && shareBean.getPageList().size()>0){
                	listView.setSelection(shareList.size()-1-shareBean.getPageList().size());
                }else{
                	listView.setSelection(shareList.size()-1);
                }
                showShareEmptyState();
            }
            
            // The loading dialog is dismissed after any non-empty reply, including one whose url
            // matched none of the three fields.
            onCancelLoadingDialog();
        }
    }

    /**
     * Called by the loading dialog when cancelled and by the HTTP callbacks. The null check covers
     * a dialog that was never created.
     */
    @Override
    public void onCancelLoadingDialog()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

	@Override
	public void onLoadMore()
	{
		// Load more asks for the stored page plus one for the visible list. The category tab has
		// no list, so nothing is requested.
		switch (tabMode)	{
		case 2:
			
			break;
		case 0:
				requestSharePage(sharePage+1);
			break;
		case 1:
			if(replaceMode == 0){
				requestReplaceOnLinePage(replaceOnLinePage+1);
				// The reload flag is cleared because this request already goes to the server.
				replaceOnLineNeedReload = false;
			}else	{
				requestReplaceUnLinePage(replaceUnLinePage+1);
				replaceUnLineNeedReload = false;
			}
			
			break;
		}
	}

	@Override
	public void onRefresh()
	{
		// Pull to refresh resets the visible list's page to 1 and requests it. The reply's page 1
		// then clears that list in httpRequestDidFinish.
		switch(tabMode)	{
		case 2:
			break;
		case 0:
				sharePage = 1;
				requestSharePage(sharePage);
			break;
		case 1:
			if(replaceMode == 0){
				replaceOnLinePage = 1;
				requestReplaceOnLinePage(replaceOnLinePage);
				replaceOnLineNeedReload = false;
			}else	{
				replaceUnLinePage = 1;
				requestReplaceUnLinePage(replaceUnLinePage);
				replaceUnLineNeedReload = false;
			}
			break;
		}
	}
    
	/**
	 * Toggles emptyView by whether shareList has rows, then loads the share-specific icon, escaped
	 * message and button text. emptyView is shared by all three lists, so each helper must set all
	 * of its parts.
	 */
	private void showShareEmptyState()
    {
        if (shareList.size() <= 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
        emptyIcon.setBackgroundResource(R.drawable.add_share);
        emptyText.setText("\u5e97\u4e3b,\u60a8\u8fd8\u6ca1\u8f6c\u53d1\u8fc7\uff1f\n\u8d76\u5feb\u53bb\u8f6c\u53d1\u4e00\u4e2a\u4ea7\u54c1\u8bd5\u8bd5\uff01");
        emptyButton.setText("\u53bb\u8bd5\u8bd5");
        emptyButton.setVisibility(View.VISIBLE);
    }

	/**
	 * Online variant: same visibility rule on replaceOnLineList, with its own icon and text and a
	 * visible button.
	 */
	private void showReplaceOnLineEmptyState()
    {
        if (replaceOnLineList.size() <= 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
        emptyIcon.setBackgroundResource(R.drawable.emptery);
        emptyText.setText("\u5e97\u4e3b,\u60a8\u8fd8\u6ca1\u4ee3\u7406\u4e00\u4e2a\u4ea7\u54c1\uff1f\n\u8d76\u5feb\u53bb\u4ee3\u7406\u4e00\u4e2a\uff01");
        emptyButton.setText("\u53bb\u4ee3\u7406");
        emptyButton.setVisibility(View.VISIBLE);
    }
	
	/**
	 * Offline variant: the button is set INVISIBLE, so it keeps its space in the layout but cannot
	 * be tapped.
	 */
	private void showReplaceUnLineEmptyState()
    {
        if (replaceUnLineList.size() <= 0)
        {
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.GONE);
        }
        emptyIcon.setBackgroundResource(R.drawable.add_unline);
        emptyText.setText("\u5e97\u4e3b,\u60a8\u73b0\u5728\u8fd8\u6ca1\u6709\u4e00\u4ef6\u4e0b\u67b6\u7269\u54c1\uff01");
        emptyButton.setVisibility(View.INVISIBLE);
    }
	
	/**
	 * position is used directly as an index into the list the current mode shows. Items whose
	 * getProductStatus() is 0 do not open the detail page.
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)	{
		ProductDetailConnFragment nextFragment = new ProductDetailConnFragment();
		Bundle bundle = new Bundle();
		switch(tabMode)	{
		case 2:

			break;
		case 0:
			if(shareList.get(position).getProductStatus() != 0)	{
				bundle.putSerializable("bean",shareList.get(position));
				// The "type" extra tells ProductDetailConnFragment which list the bean came from.
				// Each list sends its own string.
				bundle.putString("type", "DistriBution_ShoppingFragment_share");
				nextFragment.setArguments(bundle);
				navigationFragment.pushNext(nextFragment, true);
			}
			break;
		case 1:
			// replaceMode picks the source list, so it must match the adapter currently attached
			// to listView.
			if(replaceMode == 0){	//线上
				if(replaceOnLineList.get(position).getProductStatus() != 0)	{
						bundle.putSerializable("bean", replaceOnLineList.get(position));
						bundle.putString("type", "DistriBution_ShoppingFragment_replace");
						nextFragment.setArguments(bundle);
						navigationFragment.pushNext(nextFragment, true);
				}
			}else	{
				if(replaceUnLineList.get(position).getProductStatus() != 0)	{
					bundle.putSerializable("bean", replaceUnLineList.get(position));
					bundle.putString("type", "DistriBution_ShoppingFragment_unReplace");
					nextFragment.setArguments(bundle);
					navigationFragment.pushNext(nextFragment, true);
				}
			}
			break;
		}
	}
	
	/**
	 * Unregisters the receiver registered in onCreate before the superclass teardown, so no
	 * broadcast reaches a destroyed fragment.
	 */
	@Override
	public void onDestroy()	{
		localBroadcastManager.unregisterReceiver(shareReceiver);
		super.onDestroy();
	}
}
