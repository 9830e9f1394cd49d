/*
 * Shows the member's orders in a pull-to-refresh, paged list split into four status tabs (awaiting
 * payment, awaiting shipment, finished, cancelled), with keyword search and per-order actions. Tab
 * clicks and searches set selectedTab, orderType and searchKey. loadOrders then posts a page
 * request, and its reply in httpRequestDidFinish replaces or extends the shared orders list and
 * decides the last-page state and the empty view. Row actions arrive through sure_or_tui and lead
 * to detail and refund screens, a product check or a receipt confirmation, while payNow and the
 * static helpers start Alipay and WeChat payments from the same fields. A receiver for the
 * "reFresh" broadcast lives from onCreate to onDestroy, and onResume shows any pending payment
 * result.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.views.ItemsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadMoreRefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.base.vo.OrderHelpBean;
import cn.tormerio.base.vo.OrderListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.alipay.AlipayClient;
import cn.tormerio.weishang.base.set.NewMemberHelpDetailFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 微店-我的订单
 */
public class Mine_MyOrderFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener, LoadMoreRefreshListener, ItemClickCallback, OrderActionListener {

    /* 订单ListView */
    private AppsRefreshListView orderListView;
    /* List适配器 */
    Mine_MyOrderAdapter orderAdapter;
    /* 订单列表实体类 */
    private OrderListBean orderListBean;
    /* 订单数据 */
    ArrayList<OrderBean> orders;
    /* 数据请求功能类 */
    HttpRequest httpHelper;

    /* 待支付切换栏 */
    private TextView waitPayTab;
    /* 待发货切换栏 */
    private TextView waitDealTab;
    /* 已完成切换栏 */
    private TextView finishTab;
    /* 已取消切换栏 */
    private TextView cancelTab;

    /* 服务器地址前缀 */
    String serverUrl;
    /* EPlus前缀 */
    String epBaseUrl;
    /* 订单列表URL */
    private String orderListUrl;
    /* 空内容界面 */
    protected AppsEmptyView emptyView;
    /* 页面加载等待框 */
    LoadingDialog loadingDialog;
    /* 检查商品URL */
    private String checkProductUrl;
    /* 搜索框 */
    private EditText searchEdit;
    /* 选项对话框 */
    ItemsDialog itemsDialog;

    /* 是否是最后一页 */
    private boolean isLastPage = false;
    /* 当前页面 */
    private int currentPage = 1;
    /* 正被点击的position */
    private int clickedPosition;
    /* 空页面原因 */
    private int emptyReason = 0;//0:获得订单请求为空，1：搜索导致页面为空

    /* 当前选中的Tab */
    private int selectedTab = 0;
    /**
     * Index i holds the server order type for tab i. This order must match tabViews, adapter types
     * 1–4 set in onClick and the positions used by OnClickTab, because SelectTab copies
     * tabTypes.get(selectedTab) into orderType.
     */
    private ArrayList<String> tabTypes = new ArrayList<String>();// 各切换栏对应的订单状态
    /* 切换栏的View List */
    private ArrayList<TextView> tabViews = new ArrayList<TextView>();
    /**
     * Host activity, cast in onCreate; the cast throws if the fragment is attached to any other
     * activity type.
     */
    Home_PageFragmentActivity activity;
    /* 订单类型 */
    private String orderType = "waitPay";
    /* 订单图片信息地址 */
    private String orderPhotoUrl;

    /* 订单帮助部分 */
    private ArrayList<RelativeLayout> helpLayouts;
    private ArrayList<TextView> helpTextViews;
    /**
     * ToOrderHelpDetail reads an id from here by index 0, 1 or 2, so it needs an entry for every
     * help row that can be clicked.
     */
    private ArrayList<OrderHelpBean> helpBeans;

    /* 订单搜索时传递的搜索词 */
    private String searchKey;// 搜索词

    // 微信支付
    com.tencent.mm.sdk.modelpay.PayReq payClient;
    IWXAPI wxApi;
    /**
     * Set by weChatPay right before each payment post.
     */
    String payUrl;// 微信支付Url
    String confirmUrl;
    /**
     * Created lazily by weChatPay and kept apart from httpHelper, so payment requests go through
     * their own HttpRequest.
     */
    HttpRequest payHttpHelper;
    int operationIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every later step here uses activity, so the cast comes first.
        activity = ((Home_PageFragmentActivity) getActivity());
        super.onCreate(savedInstanceState);
        orders = new ArrayList<OrderBean>();
        // 创建微信API实例
        wxApi = WXAPIFactory.createWXAPI(activity, null);
        // 订单适配器
        orderAdapter = new Mine_MyOrderAdapter(orders, activity);
        // Type 1 matches selectedTab 0 (waitPay), so the adapter layout and the requested order
        // type agree before any tab is clicked.
        orderAdapter.setType(1);//显示不同的列表形式，这里默认为待支付的
        itemsDialog = new ItemsDialog(activity);
        // Item clicks in this dialog go to a PayDialogItemListener holding this fragment.
        itemsDialog.setDialogItemsBtClickinterfaceListen(new PayDialogItemListener(this));

        serverUrl = AppsDataInfo.getInstance(activity).getServer();
        // sure_or_tui and confirmReceipt rebuild epBaseUrl from a fresh getServer() call before
        // they use it.
        epBaseUrl = AppsDataInfo.getInstance(activity).getServer() + "/EPlus";
        //拿到订单列表的链接
        orderListUrl = epBaseUrl + "/appOrder_getAppOrderByPage.action";
        orderPhotoUrl = epBaseUrl + "/tab_getOrderPhotoInfoTabList";
        loadingDialog = new LoadingDialog(activity, R.style.dialog, this);

        // Filled once per fragment instance in tab order; SelectTab and OnClickTab rely on index
        // 0–3 mapping to these four types.
        tabTypes.add("waitPay");
        tabTypes.add("waitDeal");
        tabTypes.add("finish");
        tabTypes.add("cancel");

        helpBeans = new ArrayList<OrderHelpBean>();
        helpLayouts = new ArrayList<RelativeLayout>();
        helpTextViews = new ArrayList<TextView>();

        /***** 注册广播—更新订单状态 *****/
        if (refreshReceiver == null) {
            // Created only once per instance.
            refreshReceiver = new RefreshReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("reFresh");
        // Registered here and unregistered in onDestroy, so the receiver stays active while the
        // view is destroyed and rebuilt.
        activity.registerReceiver(refreshReceiver, intentFilter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_myorder_list_main, container, false);
        LayoutInflater inflater1 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        searchEdit = (EditText) view.findViewById(R.id.et_search);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        /* 初始化切换栏和空白提示页面 */
        waitPayTab = (TextView) view.findViewById(R.id.tv_waitpay);
        waitDealTab = (TextView) view.findViewById(R.id.tv_waitdeal);
        finishTab = (TextView) view.findViewById(R.id.tv_finish);
        cancelTab = (TextView) view.findViewById(R.id.tv_cancel);
        emptyView = (AppsEmptyView) view.findViewById(R.id.order_view);
        // onCreateView can run again for the same instance when its view is rebuilt. Clearing
        // first keeps tabViews at four entries, so SelectTab's index i still lines up with
        // tabTypes.
        tabViews.clear();
        tabViews.add(waitPayTab);
        tabViews.add(waitDealTab);
        tabViews.add(finishTab);
        tabViews.add(cancelTab);
        /* 初始化要填入的列表 */
        orderListView = (AppsRefreshListView) view.findViewById(R.id.order_list);
        orderListView.setDividerHeight(0);
        // The adapter wraps the orders list created in onCreate, so a rebuilt view shows orders
        // that are already loaded.
        orderListView.setAdapter(orderAdapter);
        orderListView.setPullLoadEnable(true);
        orderListView.setPullRefreshEnable(true);
        orderListView.setOnItemClickListener(this);
        orderListView.setRefreshListViewListener(this);
        orderListView.setVisibility(View.VISIBLE);
        // Row buttons call back into sure_or_tui through the OrderActionListener interface.
        orderAdapter.setAppsSureOrOutListener(this);
        /* 切换栏监听 */
        waitPayTab.setOnClickListener(this);
        waitDealTab.setOnClickListener(this);
        finishTab.setOnClickListener(this);
        cancelTab.setOnClickListener(this);
        activity.getRightMeunView().setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restyles the tabs and resets orderType from selectedTab before any reload below, so a
        // reload after returning uses the tab that is still selected.
        SelectTab();

        // 显示支付结果
        if (ShopCar_HandOrderFragment.payResultCode == 0 || ShopCar_HandOrderFragment.payResultCode == -1
                || ShopCar_HandOrderFragment.payResultCode == -2) {
            switch (ShopCar_HandOrderFragment.payResultCode) {
                case 0:
                    ButtonsDialog buttonsDialog1 = new ButtonsDialog(activity, 1);
                    buttonsDialog1.show();
                    buttonsDialog1.setDialogMessage("支付成功");
                    buttonsDialog1.setDialogSumitButText(R.string.confirm);
                    buttonsDialog1.setDialogBtClickinterfaceListen(new DelayedRefreshDialogListener(this, buttonsDialog1));

                    break;

                case -1:
                    showPayFailDialog();
                    break;

                case -2:
                    showPayFailDialog();
                    break;

                default:
                    showPayFailDialog();
                    break;
            }

            // Reset so the same result is not shown again on the next resume.
            ShopCar_HandOrderFragment.payResultCode = 1;// 重置支付结果
        }

        /* 重新获取数据 */
        if (orders != null && orders.size() > 0) {
            orderAdapter.setCount(orders);
            if (isLastPage) {
                orderListView.setIsLastPage(true);
            }
        } else {
            loadOrders(1);
        }
        /* 设置标题和隐藏底部栏 */
        navigationFragment.setTitle("我的订单");
        // The bottom bar stays hidden while this screen is shown; onDestroyView shows it again.
        setShowBottomTabbar(false);
    }

    private void showPayFailDialog() {
        ButtonsDialog buttonsDialog1 = new ButtonsDialog(activity, 1);
        buttonsDialog1.show();
        buttonsDialog1.setDialogMessage("支付失败");
        buttonsDialog1.setDialogSumitButText(R.string.confirm);
        buttonsDialog1.setDialogBtClickinterfaceListen(new DismissDialogListener(this,
                buttonsDialog1));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        activity.unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setShowBottomTabbar(true);
    }

    /**
     * 加载订单
     *
     * @param index 加载页面
     */
    final void loadOrders(final int index) {
        // One HttpRequest serves list loads and confirmReceipt. sure_or_tui also posts its product
        // check through it without creating it; by then a list load has already run, because
        // actions come from rows of loaded orders.
        if (httpHelper == null) {
            httpHelper = new HttpRequest(activity);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", AppHelper.getWSMemBerId(activity));
        // onRefresh passes 1 and onLoadMore passes currentPage + 1.
        params.put("current", String.valueOf(index));// 页面
        params.put("jsoncallback", "appjsoncallback");
        // orderType comes from SelectTab, so the tab must be selected before this is called.
        params.put("type", orderType);// 订单状态：waitPay、waitDeal、finish、cancel

        // The key is only sent when it is non-empty; OnClickTab clears it, so switching tabs drops
        // the search.
        if (!TextUtils.isEmpty(searchKey)) {
            params.put("searchKey", searchKey);
        }
        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(activity,
                    R.string.htppHandler_loading));
        }
        /* 请求订单列表 */
        httpHelper.post(this, orderListUrl, params);
    }

    @Override
    public void httpRequestDidFinish(HttpRequest httpHelper, String url, String result) {
        // Both pull indicators are stopped before the body is checked, so they also stop when the
        // reply is empty.
        onCancelLoadingDialog();
        orderListView.stopLoadMore();
        orderListView.stopRefresh();
        // An empty body leaves orders, the paging state and the empty view as they were.
        if (!TextUtils.isEmpty(result)) {
            /* 截取回调中的json数据 */
            String jsonresult = AppHelper.subStringToString(result);
            try {
                /* 把数据变成OrderListBean类 */
                orderListBean = JSON.parseObject(jsonresult, OrderListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (orderListBean != null) {
                /* 获取当前的页面编号 */
                currentPage = orderListBean.getCurrent();
                /* 如果在第一页 */
                if (currentPage == 1) {
                    /* 清除ListView原来的数据并且刷新 */
                    orders.clear();
                    orderAdapter.notifyDataSetChanged();
                }
                /* 判断列表是否有数据 */
                if (orderListBean != null && orderListBean.getPageList() != null
                        && orderListBean.getPageList().size() > 0) {
                    /* 把Bean中的订单数据截取 */
                    orders.addAll(orderListBean.getPageList());
                }
                /* 判断是否是最后一页
                 * 一-是最后一页*/
                if (orders.size() >= orderListBean.getCount()) {
                    isLastPage = true;
                    orderListView.setIsLastPage(true);
                    /* 二-不是最后一页*/
                } else {
                    isLastPage = false;
                    orderListView.setIsLastPage(false);
                    // Load-more is re-enabled whenever more rows remain, for example after a
                    // page-1 reload following an earlier last page.
                    orderListView.setPullLoadEnable(true);
                }
            }
            /* 刷新数据 */
            IsListViewEmpty(true);
        }
    }

    @Override
    public void httpRequestDidFail(HttpRequest httpHelper, String msg) {
        onCancelLoadingDialog();
        orderListView.stopLoadMore();
        orderListView.stopRefresh();
        // false selects the no-network view, but only when no orders are held; rows from an
        // earlier load stay on screen.
        IsListViewEmpty(false);
    }

    /**
     * Shows the list when any order is loaded and the empty view otherwise; ConnectedNetwork
     * chooses between a message and the no-network view.
     */
    public void IsListViewEmpty(boolean ConnectedNetwork) {
        if (orders.size() > 0) {
            orderListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            orderAdapter.setCount(orders);
        } else {
            orderListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (ConnectedNetwork) {
                // emptyReason 1, set by the search button, picks the no-matching-order text. It
                // goes back to 0 once an empty message is shown.
                if (emptyReason == 1) {
                    emptyView
                            .setEmptyContentShow(activity.getResources().getString(
                                    R.string.tv_noneqsearchorder));
                } else {
                    emptyView
                            .setEmptyContentShow(activity.getResources().getString(R.string.tv_noneorder));
                }
                emptyReason = 0;
            } else {
                emptyView.setNotNetShow();
            }
        }
    }

    /**
     * 切换订单类型
     *
     * @param position position=0-待支付，1-待发货，2-已完成，3-取消订单
     */
    public void OnClickTab(int position) {
        // Every call clears the search key, so the next load lists the whole tab. A position
        // outside 0–3 leaves selectedTab unchanged.
        searchKey = "";
        switch (position) {
            case 0:
                selectedTab = 0;
                SelectTab();
                break;

            case 1:
                selectedTab = 1;
                SelectTab();
                break;

            case 2:
                selectedTab = 2;
                SelectTab();
                break;
            case 3:
                selectedTab = 3;
                SelectTab();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            /* 点击 “待支付”，orderAdapter.setType(1) 显示支付界面，如果当前不在该界面，则请求网络数据*/
            case R.id.tv_waitpay:
                // The adapter type is set even when the tab is already selected, but only a real
                // change reloads. OnClickTab must run before onRefresh because loadOrders reads
                // the orderType that it sets.
                orderAdapter.setType(1);
                if (selectedTab != 0) {
                    OnClickTab(0);
                    onRefresh();
                }
                break;

            /* 点击“ 待发货”，orderAdapter.setType(2) 显示待发货界面 ,如果当前不在该界面，则请求网络数据*/
            case R.id.tv_waitdeal:
                orderAdapter.setType(2);
                if (selectedTab != 1) {
                    OnClickTab(1);
                    onRefresh();
                }
                break;

            /* 同上 */
            case R.id.tv_finish:
                orderAdapter.setType(3);
                if (selectedTab != 2) {
                    OnClickTab(2);
                    onRefresh();
                }
                break;

            /* 同上 */
            case R.id.tv_cancel:
                // Adapter types 1–4 correspond to tabs 0–3.
                orderAdapter.setType(4);
                if (selectedTab != 3) {
                    OnClickTab(3);
                    onRefresh();
                }
                break;

            /* 搜索订单 */
            case R.id.btn_search:
                // Marks the next empty result as a search miss for IsListViewEmpty.
                emptyReason = 1;
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    Toast.makeText(activity,
                            activity.getResources().getText(R.string.msg_addsearch),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The search stays within the current tab's orderType and always reloads from
                    // page 1.
                    searchKey = searchEdit.getText().toString();
                    ResourceUtils.hideKeyboard(activity, searchEdit.getWindowToken());
                    onRefresh();
                }
                break;

            // Help rows 1–3 map to helpBeans entries 0–2.
            case R.id.fl_help1:
                ToOrderHelpDetail(0);
                break;

            case R.id.fl_help2:
                ToOrderHelpDetail(1);
                break;

            case R.id.fl_help3:
                ToOrderHelpDetail(2);
                break;

            default:
                break;
        }
    }

    public void SelectTab() {
        // Highlights the view at selectedTab and restores the rest. Only the selected index writes
        // orderType, so tabViews and tabTypes must share the same order.
        for (int i = 0; i < tabViews.size(); i++) {
            TextView View = tabViews.get(i);
            if (selectedTab == i) {
                /* 根据当前点击选择，选择订单类型 */
                orderType = tabTypes.get(i);
                /* 当前选择订单做背景颜色变化，突出选择结果 */
                View.setBackgroundResource(R.drawable.myorder_tab_selected);
                View.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                //否则如初
                View.setBackgroundResource(R.drawable.myorder_tab_select);
                View.setTextColor(activity.getResources().getColor(R.color.gray_33));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        clickedPosition = arg2;
        // Positions at or past orders.size() open nothing.
        if (arg2 < orders.size()) {
            Bundle bundle = new Bundle();
            // The detail screen receives only the order id, under "id".
            bundle.putSerializable("id", orders.get(arg2).getId());
            Mine_OrderManageDetailFragment myOrderDetailFragment = new Mine_OrderManageDetailFragment();
            myOrderDetailFragment.setArguments(bundle);
            navigationFragment.pushNext(myOrderDetailFragment, true);
        }
    }

    @Override
    public void onLoadMore() {
        // No request is made once the last page is reached; otherwise the page after the one the
        // server last reported is requested.
        if (!isLastPage) {
            loadOrders(currentPage + 1);
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes httpRequestDidFinish clear orders before filling them again.
        loadOrders(1);
    }

    @Override
    public void onCancelLoadingDialog() {
        // Also the LoadingCancelListener callback for the dialog built with this fragment. It only
        // closes the dialog; a pending reply still reaches httpRequestDidFinish.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * index must be a valid position in helpBeans. The help fragment gets that entry's id under
     * "id", and its title is set after it is pushed.
     */
    public void ToOrderHelpDetail(int index) {
        NewMemberHelpDetailFragment orderHelpDetailFragment = new NewMemberHelpDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", helpBeans.get(index).getId());
        orderHelpDetailFragment.setArguments(bundle);
        navigationFragment.pushNext(orderHelpDetailFragment, true);
        orderHelpDetailFragment.fragmentInfo.setTitle(activity.getResources().getString(R.string.tv_newmemberhelp));
    }

    private BroadcastReceiver refreshReceiver;

    /* 订单操作：1-检查商品 2-申请退款 3-确认收货 4-确认退款 */
    @Override
    public void sure_or_tui(final int index, String type) {
        //2是申请退款
        if (type.equals("2")) {
            // The refund screen gets the order id and total money as strings under "id" and
            // "money".
            String id = orders.get(index).getId();
            Mine_ApplyRefundFragment applyRefundFragment = new Mine_ApplyRefundFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("money", "" + orders.get(index).getTotalMoney());
            applyRefundFragment.setArguments(bundle);
            navigationFragment.pushNext(applyRefundFragment, true);
        }
        //3是确认收货，弹出选择框
        if (type.equals("3")) {
            orders.get(index).getId();
            // Dialog style 2 has two buttons. Nothing is sent until the user answers; the listener
            // gets this fragment, the dialog and the row index.
            ButtonsDialog buttonsDialog = new ButtonsDialog(activity, 2);
            buttonsDialog.show();
            buttonsDialog.setDialogMessage("是否确认收货");
            buttonsDialog.setDialogLeftButText("确定");
            buttonsDialog.setDialogRightButText("取消");
            buttonsDialog.setDialogBtClickinterfaceListen(new CancelOrderDialogListener2(this,
                    buttonsDialog, index));
        }
        /* 1是向服务器检查订单商品 */
        if (type.equals("1")) {
            // The URL is rebuilt from the current server address on each check.
            epBaseUrl = AppsDataInfo.getInstance(activity).getServer()
                    + "/EPlus";
            checkProductUrl = epBaseUrl
                    + "/appOrder_checkAppProduct.action";

            Map<String, String> params = new HashMap<String, String>();
            params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
            params.put("orderId", orders.get(index).getId());
            // Only the first product line of the order is sent: its product id, its model id and
            // its amount.
            params.put("productIds", ((OrderChildBean) orders.get(index).getProductOrderList().get(0)).getProductId());
            params.put("modelIds", ((OrderChildBean) orders.get(index).getProductOrderList().get(0)).getModelId());
            params.put("amounts", String.valueOf(((OrderChildBean) orders.get(index)
                    .getProductOrderList().get(0)).getAmout()));
            params.put("jsoncallback", "Appjsoncallback");

            // The reply goes to an OrderCheckRequestListener holding this fragment and the row
            // index, bypassing the list handling in httpRequestDidFinish.
            httpHelper.post(new OrderCheckRequestListener(this, index),
                    checkProductUrl, params);
        }
        //4是确认退款
        if (type.equals("4")) {
            Mine_SureRefundFragment sureRefundFragment = new Mine_SureRefundFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", orders.get(index).getId());
            sureRefundFragment.setArguments(bundle);
            navigationFragment.pushNext(sureRefundFragment, true);
        }
    }


    /* 订单操作—支付宝立即支付 */
    public void payNow(int index) {
        Map<String, String> params = new HashMap<String, String>();
        // orderNo appends the project appID and a literal 1 to the order number, so order "A100"
        // with appID "P7" gives "A100_P7_1". weChatPay builds attach the same way.
        params.put("orderNo", orders.get(index).getOrderNO() + "_"
                + AppsProjectInfo.getInstance(activity).appID + "_" + 1);// 订单号
                // Title and description both use the first product line's name.
                params.put("orderTitle", ((OrderChildBean) orders.get(index).getProductOrderList().get(0))
                .getProductName().toString());
        // 商品名称
        params.put("orderDesc", ((OrderChildBean) orders.get(index).getProductOrderList().get(0))
                .getProductName().toString());
         // 订单描述
        params.put("orderPrice", orders.get(index).getTotalMoney() + "");// 订单总金额
        // The notification address is built from serverUrl, not from epBaseUrl.
        params.put("notifyURL", serverUrl + "/EPlusMobileAlipay/PayNotification");// 通知链接
        // The listener is attached before payOrder so the payment result reaches
        // AlipayResultListener for this fragment.
        AlipayClient.defaultClient(activity).setAlipayClientListener(new AlipayResultListener(this));
        AlipayClient.defaultClient(activity).payOrder(params);

    }

    /* 微信支付：向支付网关请求预支付订单 */
    static void weChatPay(Mine_MyOrderFragment fragment, int index) {
        // Static with the fragment passed in, so it reads and writes the fragment's fields
        // directly. The payment HttpRequest is created on first use.
        if (fragment.payHttpHelper == null) {
            fragment.payHttpHelper = new HttpRequest(fragment.activity);
        }
        // nextInt(89999999) yields 0 to 89999998, so randomSuffix is always an eight-digit number
        // from 10000000 to 99999998. Appending it gives each payment attempt a different
        // out_trade_no.
        int randomSuffix = 10000000 + new Random().nextInt(89999999);
        // Converts yuan to fen: 12.34 becomes 1234, and rounding turns a float product such as
        // 1998.9999 for 19.99 into 1999.
        int totalFee = Math.round(fragment.orders.get(index).getTotalMoney() * 100.0F);
        Map<String, String> params = new HashMap<String, String>();
        params.put("attach",
                new StringBuffer().append(fragment.orders.get(index).getOrderNO()).append("_")
                .append(AppsProjectInfo.getInstance(fragment.activity).appID).append("_1").toString());
        params.put("body", ((OrderChildBean) fragment.orders.get(index).getProductOrderList().get(0))
                .getProductName().toString());
        params.put("jsoncallback", "apps123callback");
        params.put("nonce_str", AppHelper.genNonceStr());
        // Order number, then the eight-digit suffix, then "_" and the pay id, e.g. "A100" +
        // "12345678" + "_" + payId.
        params.put("out_trade_no",
                new StringBuffer().append(fragment.orders.get(index).getOrderNO()).append(String.valueOf(randomSuffix))
                .append("_").append(AppHelper.getPayId(fragment.activity)).toString());
        params.put("projectId", AppsProjectInfo.getInstance(fragment.activity).appID);
        params.put("total_fee", String.valueOf(totalFee));// 单位：分
        params.put("trade_type", "APP");
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.show(ResourceUtils.getString(fragment.activity, R.string.str_loading));
        }
        fragment.payUrl = fragment.serverUrl + "/EPlusWechatAlipay/SpService";
        // The reply is handled by WechatPayRequestListener, not by httpRequestDidFinish.
        fragment.payHttpHelper.post(new WechatPayRequestListener(fragment), fragment.payUrl, params);
    }

    /* 向服务器提交确认收货 */
    static void confirmReceipt(Mine_MyOrderFragment fragment, int index) {
        // Both URLs are rebuilt from the current server address on each confirmation.
        fragment.epBaseUrl = AppsDataInfo.getInstance(fragment.activity).getServer() + "/EPlus";
        fragment.confirmUrl = fragment.epBaseUrl + "/appOrder_confirm.action";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", fragment.orders.get(index).getId());
        params.put("jsoncallback", "appjsoncallback");
        // Shares httpHelper with list loading and creates it if it is still missing.
        if (fragment.httpHelper == null) {
            fragment.httpHelper = new HttpRequest(fragment.activity);
        }
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.show("提交中");
        }
        // RefreshRequestListener receives the reply instead of httpRequestDidFinish.
        fragment.httpHelper.post(new RefreshRequestListener(fragment), fragment.confirmUrl, params);
    }

    /* 获取项目的支付宝商户信息 */
    static void loadAlipayBusiness(Mine_MyOrderFragment fragment, int index) {
        // A fresh HttpRequest on every call. The request sends no order data, so the row index
        // travels in PaymentConfigRequestListener.
        HttpRequest request = new HttpRequest(fragment.activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        String url = new StringBuffer().append(fragment.serverUrl)
                .append("/EPlus/tab_getAlipayBusinessByProject.action").toString();
        request.post(new PaymentConfigRequestListener(fragment, index), url, params);
    }


    public void ceshi(int arg2) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("trade_no", "支付宝交易号");
        params.put("out_trade_no", orders.get(arg2).getOrderNO()+"_PROJECT_ID_PLACEHOLDER_1");
        params.put("trade_status", "TRADE_SUCCESS");
        params.put("total_fee", orders.get(arg2).getTotalMoney()+"");
        params.put("buyer_email", "test1@mail.example");
        /* 测试：向支付通知接口模拟发送支付宝回调 */
        httpHelper.postzhibubao(new MyOrderHttpCallback(this),"http://192.168.1.108/EPlusMobileAlipay/PayNotification", params);
        }

    }
