/*
 * Home screen of a distribution shop: when it resumes it checks the login, fetches the shop
 * profile and then the shop's yesterday and seven-day statistics, and fills the header, banner and
 * figure views. The two requests are chained: the profile's success handler starts the statistics
 * request, and both success handlers call updateViews. Shared state is brandInfo (profile) and
 * homeData (statistics). A null brandInfo, after the first show or after a login or logout
 * broadcast clears it, or a set callbackReceived flag makes the next onResume fetch again;
 * otherwise onResume only redraws. Pull-to-refresh also starts the chain, and the buttons and grid
 * cells push other fragments onto navigationFragment.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.distribution.libary.AppsCustomImageView;
import cn.tormerio.base.distribution_page.DistriBution_BrokerageFragment;
import cn.tormerio.base.distribution_page.DistriBution_PageFragment;
import cn.tormerio.base.mine.store.MineStore_PageFragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.FragmentCallBackListen;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.OnHttpResponseListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsGridView;
import cn.tormerio.base.views.AppsPdImagViewPager;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.nh.MainBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.customer_manage.CustomerManageFragment;
import cn.tormerio.weishang.base.distribution.DistributionFragment;
import cn.tormerio.weishang.base.extension.ExtensionFragment;
import cn.tormerio.weishang.base.order.OrderManageFragment;
import cn.tormerio.weishang.base.set.MemberSetFragment;
import cn.tormerio.weishang.datastatistics.DataStatisticsFragment;
import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_LoginFagment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns off Android lint's rule that fragments keep only a no-argument constructor. The system
 * recreates fragments through the empty constructor, so values given to the two-argument one are
 * not restored by it.
 */
@SuppressLint("ValidFragment")
public class Home_PageMainShowFragment extends AppsRootFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, FragmentCallBackListen, LoadingCancelListener {
    /**
     * Base address read in onCreate; each request URL is built by appending an action path to it.
     */
    String serverUrl;
    /**
     * Created by whichever load method runs first and reused by both after that.
     */
    HttpRequest requestHelper;
    /**
     * Shown before each request and hidden in every listener branch; this fragment is its cancel
     * listener.
     */
    LoadingDialog loadingDialog;
    /**
     * Only loadBranchInfo stores its URL here; loadBranchIndex keeps its URL in a local.
     */
    private String requestUrl;
    /**
     * Null means the profile must be fetched: onResume reloads while it is null, and the login
     * receiver sets it back to null.
     */
    BrandInfoBean brandInfo;//分销品牌信息

    /***************************以下为展示内容*********************************************/
    MainBean homeData;
    private AppsPdImagViewPager bannerPager;//轮播图
    private AppsCustomImageView headImage;//分销商头像
    private TextView typeNameText;//分销商身份
    TextView branchNameText;//分销商名字

    private TextView totalMoneyText;//昨日总收入
    private TextView sevenDayMoneyText;//7日总收入

    private TextView yesterdayOrderCountText;//昨日订单数目
    private TextView sevenDayOrderCountText;//7日订单数目

    private TextView yesterdayCommissionText;//昨日佣金
    private TextView sevenDayCommissionText;//7日佣金
    private TextView yesterdayCommissionOrderCountText;//昨日佣金订单数
    private TextView sevenDayCommissionOrderCountText;//7日佣金订单数

    private TextView yesterdayVisitCountText;//昨日访问量
    private TextView sevenDayVisitCountText;//7日访问量

    private AppsGridView gridView;//功能宫格
    Home_PageAdapter adapter;//宫格适配器
    private List<String> itemList;
    //下拉刷新
    SwipeRefreshLayout refreshLayout;
    //收到刷新回调后，下次显示时重新加载
    private boolean callbackReceived = false;

    //应用更多页面
    AppsRootFragment moreFragment;
    /**
     * Set in onCreate from getActivity(); the methods use it as their Context, so none of them
     * work before onCreate.
     */
    Home_PageFragmentActivity homeActivity;


    /**
     * Used when the system recreates the fragment.
     */
    public Home_PageMainShowFragment() {
        super();
    }

    /**
     * tab_index passed here is replaced in onCreate by the parent activity's current index.
     */
    public Home_PageMainShowFragment(AppsFragmentActivity mActivity, int tab_index) {
        super(mActivity, tab_index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a Home_PageFragmentActivity.
        homeActivity = (Home_PageFragmentActivity) getActivity();

        AppLog.e("onCreate", "Home_PageMainShowFragment重启了");

        serverUrl = AppsDataInfo.getInstance(homeActivity).getServer();
        loadingDialog = new LoadingDialog(homeActivity, R.style.LoadingDialog, this);

        // Registers under the key "shoprefresh"; when that callback fires, CallBackListen sets
        // callbackReceived and the next onResume reloads.
        CallBackFragmentManager.getInstance().add(this, "shoprefresh", this);//注册回调

        itemList = new ArrayList<String>();
        //注册登录广播
        RegisterReeiverBoast();

        // The host's parent must be a Home_PageLayoutHomeFragmentActivity; its current index
        // replaces the inherited tab_index.
        tab_index = ((Home_PageLayoutHomeFragmentActivity) homeActivity.getParent()).getCurrentIndex();

    }

    /*
     * 加载小店详情信息
     **/
    void loadBranchInfo() {
        // Read with a null default, so a missing member ID puts null into the parameter map.
        String memberID = (String) ConfigUtils.readConfig(homeActivity, "loginFile", "memberId", null, 5);
        if (requestHelper == null)
            requestHelper = new HttpRequest(homeActivity);
        Map<String, String> maps = new HashMap<String, String>();
        // The same jsoncallback parameter is sent with both requests.
        maps.put("jsoncallback", "apps123callback");
        maps.put("memberId", memberID);

        StringBuffer url = new StringBuffer();
        url.append(serverUrl).append("/EPlus/branch_getBranchInfoByMember.action");
        requestUrl = url.toString();

        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(homeActivity, R.string.str_loading));
        }

        requestHelper.post(new OnHttpResponseListener() {

            @Override
            public void onResult(String result) {
                if (loadingDialog != null) {
                    loadingDialog.hidden();
                }
                // A null or empty reply leaves brandInfo as it was and does not start the
                // statistics request.
                if (result != null && !result.equals("")) {
                    //返回的具体内容放入result
                    brandInfo = AppHelper.getBrandInfoBean(result);
                    // Draws the header at once, using whatever homeData is already held (null on
                    // the first load), before the statistics arrive.
                    updateViews();
                    // Chained from here, so statistics are fetched only after a profile reply that
                    // is not empty.
                    loadBranchIndex();
                }
            }

            @Override
            public void onHttpCanceled(String errorMsg) {
                if (loadingDialog != null) {
                    loadingDialog.hidden();
                }
                errorToast(homeActivity, errorMsg);
            }

            @Override
            public void onHttpError() {
                if (loadingDialog != null) {
                    loadingDialog.hidden();
                }
                flatToastHttpError(homeActivity);
            }

        }, requestUrl, maps);


    }

    /*
     * 加载小店首页统计数据
     **/
    void loadBranchIndex() {
        ConfigUtils.readConfig(homeActivity, "loginFile", "memberId", null, 5);
        if (requestHelper == null)
            requestHelper = new HttpRequest(homeActivity);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("jsoncallback", "apps123callback");
        // The branch ID comes from AppHelper, not from the brandInfo parsed just before.
        maps.put("branchInfoId", AppHelper.getBrandInfoId(homeActivity));

        String url = new StringBuffer().append(serverUrl).append("/EPlus/branch_getBranchInfoIndex.action").toString();

        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(homeActivity, R.string.str_loading));
        }

        requestHelper.post(new OnHttpResponseListener() {

            @Override
            public void onResult(String result) {
                if (loadingDialog != null) {
                    loadingDialog.hidden();
                }
                if (result != null && !result.equals("")) {
                    homeData = AppHelper.getMainBean(result);
                    // updateViews dereferences brandInfo without a check; if a broadcast cleared
                    // it between the two requests, the statistics are kept and drawn only on a
                    // later updateViews.
                    if (brandInfo != null) {
                        updateViews();
                    }
                }
            }

            @Override
            public void onHttpCanceled(String errorMsg) {
                if (loadingDialog != null) {
                    loadingDialog.hidden();
                }
                errorToast(homeActivity, errorMsg);
            }

            @Override
            public void onHttpError() {
                if (loadingDialog != null) {
                    loadingDialog.hidden();
                }
                flatToastHttpError(homeActivity);
            }

        }, url, maps);
    }

    /**
     * Needs a non-null brandInfo and the views from onCreateView; homeData may be null, and then
     * only the header is filled.
     */
    final void updateViews() {
        itemList.clear();
        // For a remote head image the background is cleared first so the default picture does not
        // show behind it; without a URL the default drawable is used.
        if (!TextUtils.isEmpty(brandInfo.getBranchHead())) {
            headImage.setBackgroundDrawable(null);
            ImageLoadUtils.imageloadNoScaleType(homeActivity, headImage, brandInfo.getBranchHead());
        } else {
            headImage.setBackgroundResource(R.drawable.mc_head);
        }
        branchNameText.setText(brandInfo.getBranchName());

        // The identity label is hidden when the type is empty or equals "个人店", ignoring case and
        // surrounding spaces.
        if (TextUtils.isEmpty(brandInfo.getTypeName()) || brandInfo.getTypeName().trim().equalsIgnoreCase("个人店")) {
            typeNameText.setVisibility(View.GONE);
        } else {
            typeNameText.setText(brandInfo.getTypeName());
        }

        // The banner is replaced only by a non-empty list; an empty or missing list keeps the
        // current images.
        if (homeData != null && homeData.getHomePage() != null && homeData.getHomePage().size() > 0) {
            bannerPager.setDatas(homeData.getHomePage());
        }

        if (homeData != null) {
            if (!TextUtils.isEmpty(homeData.getyTotalMoney())) {
                // A value that is not empty must parse as a number, or Double.valueOf throws
                // NumberFormatException; "12.5" becomes 12.5, then "12.5" again for
                // getDoubleDigit. An empty value is printed raw: "" gives "￥" and null gives
                // "￥null".
                double value = Double.valueOf(homeData.getyTotalMoney());
                totalMoneyText.setText("￥" + AppHelper.getDoubleDigit(value + ""));
            } else {
                totalMoneyText.setText("￥" + homeData.getyTotalMoney());
            }

            if (!TextUtils.isEmpty(homeData.getSvenTotalMoney())) {
                double value = Double.valueOf(homeData.getSvenTotalMoney());

                sevenDayMoneyText.setText("￥" + AppHelper.getDoubleDigit(value + ""));
            } else {
                sevenDayMoneyText.setText("￥" + homeData.getSvenTotalMoney());
            }

            if (!TextUtils.isEmpty(homeData.getYesterdayCommission())) {
                double value = Double.valueOf(homeData.getYesterdayCommission());
                yesterdayCommissionText.setText("￥" + AppHelper.getDoubleDigit(value + ""));
            } else {
                yesterdayCommissionText.setText("￥" + homeData.getYesterdayCommission());
            }

            if (!TextUtils.isEmpty(homeData.getSevenCommission())) {
                double value = Double.valueOf(homeData.getSevenCommission());
                sevenDayCommissionText.setText("￥" + AppHelper.getDoubleDigit(value + ""));
            } else {
                sevenDayCommissionText.setText("￥" + homeData.getSevenCommission());
            }
            // Counts are printed raw between "/" and "笔": "3" shows "/3笔" and null shows "/null笔".
            yesterdayOrderCountText.setText("/" + homeData.getyOrderCount() + "笔");
            sevenDayOrderCountText.setText("/" + homeData.getSevenOrderCount() + "笔");
            yesterdayCommissionOrderCountText.setText("/" + homeData.getyCommissionOrderCount() + "笔");
            sevenDayCommissionOrderCountText.setText("/" + homeData.getsCommissionOrderCount() + "笔");
            // Visit counts are put in as returned, with no prefix or suffix.
            yesterdayVisitCountText.setText(homeData.getYesterdayVisitCount());
            sevenDayVisitCountText.setText(homeData.getSevenVisitCount());
        }

    }

    /**
     * With ifReset false, the call is passed on to moreFragment only when showNumber is 8 or more
     * and there are more than 9 fragments. With ifReset true, showNumber must be below
     * fragmentList.size(): for 10 out of 12 fragments it selects index 8 and then passes the call
     * on; for 5 out of 12 it selects 5; for 12 out of 12 it does nothing.
     */
    @Override
    public void sendDirect(String directName, int showNumber, boolean ifReset) {
        if (!ifReset) {
            if (showNumber >= 8 && fragmentList.size() > 9)
                ((AppsMoreFragment) moreFragment).sendDirect(directName, ifReset);
        } else {
            if (fragmentList.size() > showNumber) {
                if (showNumber >= 8 && fragmentList.size() > 9) {
                    select(8);
                    // Passing the call on 50 ms later gives select(8) time to take effect first;
                    // the Handler posts to the Looper of the calling thread.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            ((AppsMoreFragment) moreFragment).sendDirect(directName, ifReset);
                        }
                    }, 50);
                } else {
                    select(showNumber);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated unattached and then wrapped in a SwipeRefreshLayout built in
        // code.
        View view = inflater.inflate(R.layout.home_page_main_show_fragment, container, false);

        refreshLayout = new SwipeRefreshLayout(homeActivity);
        refreshLayout.addView(view);
        refreshLayout.setColorSchemeColors(homeActivity.getResources().getColor(R.color.home_page_main_show_fragment),
                homeActivity.getResources().getColor(R.color.home_page_main_show_fragment_2),
                homeActivity.getResources().getColor(R.color.home_page_main_show_fragment_3),
                homeActivity.getResources().getColor(R.color.home_page_main_show_fragment_4));
        refreshLayout.setOnRefreshListener(this);

        totalMoneyText = (TextView) view.findViewById(R.id.yesterday_totalMoney_text);
        yesterdayOrderCountText = (TextView) view.findViewById(R.id.yesterday_totaolCount_text);
        sevenDayMoneyText = (TextView) view.findViewById(R.id.senvenday_totalMoney_text);
        sevenDayOrderCountText = (TextView) view.findViewById(R.id.senvenday_totaolCount_text);
        yesterdayCommissionText = (TextView) view.findViewById(R.id.yesterday_commission_text);
        yesterdayCommissionOrderCountText = (TextView) view.findViewById(R.id.yesterday_commission_countText);
        sevenDayCommissionText = (TextView) view.findViewById(R.id.senvenday_commission_text);
        sevenDayCommissionOrderCountText = (TextView) view.findViewById(R.id.sevenday_commissionOrder_text);
        yesterdayVisitCountText = (TextView) view.findViewById(R.id.yesterday_visitCount_text);
        sevenDayVisitCountText = (TextView) view.findViewById(R.id.sevenday_visitCount_text);

        gridView = (AppsGridView) view.findViewById(R.id.distribution_center_gridview);
        bannerPager = (AppsPdImagViewPager) view.findViewById(R.id.my_shopBanner);
        bannerPager.configHW(304, 80);

        gridView.setOnItemClickListener(this);
        Button userButton = (Button) view.findViewById(R.id.set_Button);//个人设置
        Button messageButton = (Button) view.findViewById(R.id.message_Button);//消息
        userButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        headImage = (AppsCustomImageView) view.findViewById(R.id.id_color_bg_linearlayout);
        typeNameText = (TextView) view.findViewById(R.id.typeText);
        branchNameText = (TextView) view.findViewById(R.id.myShopNameText);

        adapter = new Home_PageAdapter(null, homeActivity, gridView);

        gridView.setAdapter(adapter);

        // The wrapper is returned as the root so the pull gesture covers the whole page.
        return refreshLayout;
    }


    @Override
    public void onDestroy() {
        AppLog.e("onDestroy", "Home_PageMainShowFragment---onDestroy");
        // Pairs with the registration in onCreate rather than onCreateView, so the receiver stays
        // registered across view recreation.
        unRegisterReeiverBoast();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The navigation bar, bottom tab bar and title are set again on every resume.
        showNavigationBar(false);
        setShowBottomTabbar(true);
        showDialogint();
        setTitle(homeActivity.getResources().getString(R.string.fx_main_home));
        // Without a login the login fragment is pushed and nothing is loaded.
        if (!AppHelper.isLogin(homeActivity)) {
            // 调转到登录界面
            showLoginOrMainView(1);
        } else {
            // Fetches when the profile is missing or a refresh callback came in; otherwise it only
            // redraws from the cached data.
            if (callbackReceived || brandInfo == null) {//第一次进来或者收到回调后进入这里
                if (AppHelper.isConntected(homeActivity)) {//判断是否联网
                    // An empty member ID leads to the shop-application fragment instead of a
                    // request.
                    if (!AppHelper.getMemBerId(homeActivity).equals("")) {//登录了
                        //加载小店描述数据
                        loadBranchInfo();
                        // The flag is cleared when the request starts, not when it succeeds, so
                        // after a failed load the next resume retries only if brandInfo is still
                        // null.
                        callbackReceived = false;//标志复位
                    } else {
                        //申请小店
                        Mine_Apply_DistributeFragment fragment = new Mine_Apply_DistributeFragment();
                        navigationFragment.pushNext(fragment, true);
                    }
                } else {
                    //无网络时显示缓存的小店名称
                    branchNameText.setText(AppHelper.getBrandName(homeActivity));
                }
            } else {//直接进入数据更新画面
                // brandInfo is non-null on this branch, as updateViews needs.
                updateViews();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_Button: {//个人设置
                Bundle bundle = new Bundle();
                // The ID goes in as a Serializable String; when it is unknown, a single space is
                // sent.
                if (brandInfo != null && !TextUtils.isEmpty(brandInfo.getId())) {
                    bundle.putSerializable("id", brandInfo.getId());
                } else {
                    bundle.putSerializable("id", " ");
                }
                MemberSetFragment fragment = new MemberSetFragment();
                fragment.setArguments(bundle);
                navigationFragment.pushNext(fragment, true);
                break;
            }
            case R.id.message_Button: {//跳转到消息推送页面

                LongPushLayout1Fragment fragment = new LongPushLayout1Fragment();
                navigationFragment.pushNext(fragment, true);
                break;
            }

            default:
                break;
        }

    }

    //gridview条目item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Each position is tied to the grid's item order, so reordering the adapter's items means
        // changing this chain; positions above 7 do nothing.
        if (position == 0) {//分销中心
            DistriBution_PageFragment fragment = new DistriBution_PageFragment();
            navigationFragment.pushNext(fragment, true);
        } else if (position == 1) {//分销明细
            DistriBution_BrokerageFragment fragment = new DistriBution_BrokerageFragment();
            navigationFragment.pushNext(fragment, true);
        } else if (position == 2) {//分销管理
            MineStore_PageFragment fragment = new MineStore_PageFragment();
            navigationFragment.pushNext(fragment, true);
        } else if (position == 3) {//客户管理
            CustomerManageFragment fragment = new CustomerManageFragment();
            navigationFragment.pushNext(fragment, true);
        } else if (position == 4) {//订单管理
            OrderManageFragment fragment = new OrderManageFragment();
            navigationFragment.pushNext(fragment, true);
        } else if (position == 5) {//商品分销
            DistributionFragment fragment = new DistributionFragment();
            navigationFragment.pushNext(fragment, true);
        } else if (position == 6) {//数据统计
            DataStatisticsFragment fragment = new DataStatisticsFragment();
            navigationFragment.pushNext(fragment, true);
        } else if (position == 7) {//推广分销
            ExtensionFragment fragment = new ExtensionFragment();
            //传给分销员图片
            Bundle bundle = new Bundle();
            if (brandInfo != null) {//已有小店信息
                if (brandInfo != null && !TextUtils.isEmpty(brandInfo.getBranchHead())) {
                    // The head URL goes through dealImageURL with 60 and 60; without a head an
                    // empty string is sent, so the key is always present.
                    bundle.putSerializable("branchHead", AppHelper.dealImageURL(brandInfo.getBranchHead(), 60, 60));
                } else {
                    bundle.putSerializable("branchHead", "");
                }
                // branchUrl is added only when it is not empty, so otherwise the key is absent
                // from the arguments.
                if (!TextUtils.isEmpty(brandInfo.getBranchUrl())) {
                    bundle.putString("branchUrl", brandInfo.getBranchUrl());
                }
            } else {//没有小店信息
                bundle.putSerializable("branchHead", "");
            }
            fragment.setArguments(bundle);
            navigationFragment.pushNext(fragment, true);
        }

    }

    /**
     * Empty hook, called on every onResume.
     */
    public void showDialogint() {
    }

    /**
     * Only the value 1 does anything: it pushes the login fragment.
     */
    public void showLoginOrMainView(int what) {
        if (what == 1) {
            Mine_LoginFagment fagment = new Mine_LoginFagment();
            navigationFragment.pushNext(fagment, true);
        }
    }


    @Override
    public void CallBackListen() {
        // Only sets the flag; the reload waits for the next onResume instead of running while the
        // page is hidden.
        Log.i("gdc", "CallBackListen");
        callbackReceived = true;
    }

    /*
     * 注册登录和退出的监听广播
     */
    private BroadcastReceiver loginReceiver;

    /**
     * The receiver is created once and reused. The action names are "FXLoginin" and "FXLoginout"
     * followed by the app ID, so only this app ID's broadcasts match, and either one clears
     * brandInfo so the next resume fetches again.
     */
    public void RegisterReeiverBoast() {
        if (loginReceiver == null)
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    brandInfo = null;
                }
            };

        String action = "FXLoginin" + AppsProjectInfo.getInstance(homeActivity).appID;
        String logout = "FXLoginout" + AppsProjectInfo.getInstance(homeActivity).appID;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(logout);
        intentFilter.addAction(action);
        homeActivity.registerReceiver(loginReceiver, intentFilter);
    }


    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered; it
     * is caught and printed here.
     */
    public void unRegisterReeiverBoast() {
        try {
            homeActivity.unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives other classes the shared profile.
     */
    public BrandInfoBean getBean() {
        return brandInfo;
    }

    /**
     * Setting null makes the next onResume fetch again; setting a bean skips the fetch, and
     * updateViews draws that bean.
     */
    public void setBean(BrandInfoBean bean) {
        brandInfo = bean;
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Starts the whole chain again, profile and then statistics, each showing the loading dialog.
     */
    @Override
    public void onRefresh() {
        loadBranchInfo();
    }

    // 请求被取消时提示服务器返回的信息
    void errorToast(Context context, String errorMsg) {
        // Shows the message passed in by the cancelled request.
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }

    // 网络请求失败时的提示
    void flatToastHttpError(Context context) {
        // Shows the fixed connection_fail string for any network error.
        Toast.makeText(context, ResourceUtils.getString(context, R.string.connection_fail), Toast.LENGTH_SHORT).show();
    }
}
