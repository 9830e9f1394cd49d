/*
 * Shopping-cart tab page. For a logged-in user, the cart comes from the server as a JSON array of
 * shop groups, each holding product rows. Each row's attribute list is flattened into a model-name
 * string, and refreshCartView then fills the expandable list, sums the count and price, and
 * collects products flagged as no longer effective. For a logged-out user, the cart is read from a
 * local ORMLite table instead and passed to a background runnable, or to message 10001 on the page
 * handler when it is empty. Checkout and the invalid-product alert are deferred through the
 * checkoutPending and invalidAlertPending flags: a click sets a flag and reloads the cart, and the
 * reply handler acts on it.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WAttributekeyListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ShopCar_PageFragment extends AppsRootFragment implements
        View.OnClickListener, HttpRequestListener, LoadingCancelListener,
        CartValueCallback {

    /**
     * Set in onCreate from getActivity(); its parent is cast to
     * Home_PageLayoutHomeFragmentActivity in several places.
     */
    Home_PageFragmentActivity activity;

    private LinearLayout emptyLayout;
    private Button tabButton;

    /**
     * Pull-to-refresh wrapper; the real ExpandableListView comes from getRefreshableView().
     */
    PullToRefreshExpandableListView expandableListView;

    private TextView totalCountText;
    private TextView totalPriceText;
    private Button checkoutButton;

    /**
     * Server base address from AppsDataInfo; loadCartList appends the cart endpoint path to it.
     */
    private String serverUrl;
    private LoadingDialog loadingDialog;
    private HttpRequest httpRequest;
    /**
     * Address of the last cart request. httpRequestDidFinish compares the reply's url against it
     * by reference (==), not with equals.
     */
    private String requestUrl;
    /**
     * Shop groups currently shown. The whole list is replaced by each server reply or local query,
     * and it may be null.
     */
    List<WShopCarBean> cartList;

    /**
     * Created in onCreate with no data, with this fragment registered as its money callback. The
     * adapter reports new totals through Back(double, String).
     */
    ShopCar_ListViewAdapter adapter;

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;

    private RelativeLayout navigationBar;
    private View editBarView;
    private Button editButton;

    /**
     * Local cart storage used when no user is logged in. The DAOs can stay null if opening them
     * throws SQLException in onCreate.
     */
    private DatabaseHelper databaseHelper;
    private Dao<WShopCarBean, Integer> shopCarDao;
    Dao<WProuctDetailBean, Integer> productDetailDao;

    private RelativeLayout bottomBar;

    /**
     * Set when edit mode is left while logged in, so that the next refresh shows the
     * invalid-product alert once.
     */
    private boolean invalidAlertPending = false;

    public ShopCar_PageFragment() {

    }

    public ShopCar_PageFragment(AppsFragmentActivity parent, int position) {
        super(parent, position);

    }

    /**
     * Posts memberId and a fixed JSONP callback name to the cart-list endpoint; the reply arrives
     * in httpRequestDidFinish. The HttpRequest is created once and reused. requestUrl is rebuilt
     * on each call so the reply can be matched to it.
     */
    final void loadCartList() {
        if (httpRequest == null) {
            httpRequest = new HttpRequest(activity);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsoncallback", "apps123callback");
        map.put("memberId", AppHelper.getWSMemBerId(activity));
        StringBuffer str = new StringBuffer();
        str.append(serverUrl).append("/EPlus/product_getShoppingCartList.action");
        requestUrl = str.toString();
        if (loadingDialog!=null) {
			loadingDialog.show(ResourceUtils.getString(activity, R.string.loading));
		}
        httpRequest.post(this, requestUrl, map);
    }

    /**
     * Cleared after each load started in onResume.
     */
    boolean refreshing = false;

    /**
     * Rebuilds the list and the totals from cartList. The invalid-name text and flag are reset
     * first so they describe only this pass. With a null or empty list, the total texts are left
     * as they were and only visibility changes.
     */
    final void refreshCartView() {
        invalidProductNames = "";
        hasInvalidItems = false;
        if (cartList != null && cartList.size() > 0) {
            adapter.setDatas(cartList);
            // Every group is expanded so all product rows are visible without a tap.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                ((ExpandableListView) expandableListView.getRefreshableView()).expandGroup(i);
            }
            // Totals are the sum of amount and of amount × price over all rows. For example, rows
            // (amount 2, price 9.5) and (amount 1, price 3) give count 3 and price 22.0.
            int allCount = 0;
            double allPrice = 0;
            for (int j = 0; j < cartList.size(); j++) {
                for (int k = 0; k < (cartList.get(j) != null
                        && cartList.get(j).getShoppingCartList() != null ? cartList
                        .get(j).getShoppingCartList().size() : 0); k++) {
                    // If a row's price or amount fails to parse, the catch skips the rest of the
                    // block. That row then adds nothing to either total and is not checked for the
                    // invalid flag.
                    try {
                        // Each row in turn overwrites the group's userId, so the group ends up
                        // holding the last row's value.
                        cartList.get(j).setUserId(((WProuctDetailBean) cartList.get(j).getShoppingCartList().get(k)).getUserId());
                        double itemPrice = Double.parseDouble(((WProuctDetailBean) cartList
                                .get(j).getShoppingCartList().get(k))
                                .getPrice());
                        allCount += Integer.parseInt(((WProuctDetailBean) cartList
                                .get(j).getShoppingCartList().get(k))
                                .getAmount());
                        allPrice += Integer
                                .parseInt(((WProuctDetailBean) cartList.get(j)
                                        .getShoppingCartList().get(k))
                                        .getAmount()) * itemPrice;
                        // 判断商品是否失效
                        if (!TextUtils
                                .isEmpty(((WProuctDetailBean) cartList.get(j).getShoppingCartList().get(k)).getIsEffected())
                                && ((WProuctDetailBean) cartList.get(j).getShoppingCartList().get(k)).getIsEffected().trim().equals("false")) {
                            // Only an isEffected value of exactly "false" after trimming marks a
                            // row invalid; an empty or null value counts as valid. Each name gets
                            // a trailing comma, for example "A,B,".
                            invalidProductNames += ((WProuctDetailBean) cartList.get(j).getShoppingCartList().get(k))
                                    .getProductname() + ",";
                            hasInvalidItems = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The alert is shown once per request: invalidAlertPending is cleared here, so later
            // refreshes stay quiet until edit mode is left again.
            if (AppHelper.isLogin(activity) && invalidAlertPending
                    && !TextUtils.isEmpty(invalidProductNames)) {
                AppHelper.showDialog(activity, invalidProductNames+"已失效");
                invalidAlertPending = false;
            }

            totalCountText.setText("" + allCount);
            totalPriceText.setText("￥"
                    + AppHelper.getDoubleDigit("" + allPrice));

        }
        // Runs even for an empty list, so the empty layout takes the place of the list.
        updateViewState();
    }

    /**
     * Shows the list, bottom bar and edit button when cartList has rows; otherwise only the empty
     * layout is shown. The edit button becomes INVISIBLE rather than GONE, so it keeps its place
     * in the navigation bar layout.
     */
    private void updateViewState() {
        if (cartList != null && cartList.size() > 0) {
            editButton.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.INVISIBLE);
            expandableListView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callback the adapter uses to report new totals. The price gets the same ￥ and getDoubleDigit
     * formatting as in refreshCartView; the count string is shown as given.
     */
    @Override
    public void Back(double price, String count) {
        totalPriceText.setText("￥" + AppHelper.getDoubleDigit("" + price));
        totalCountText.setText(count);
        updateViewState();
    }

    /**
     * A failed request only closes the loading dialog; cartList and any pending flags are left as
     * they were.
     */
    @Override
    public void httpRequestDidFail(HttpRequest httpRequest, String url) {
        onCancelLoadingDialog();
    }

    /**
     * Parses the cart reply, builds each row's model name, refreshes the view and then finishes a
     * pending checkout. Replies for another url, or with an empty body, go straight to closing the
     * loading dialog.
     */
    @Override
    public void httpRequestDidFinish(HttpRequest httpRequest, String url,
            String json) {
        if (!TextUtils.isEmpty(json) && url == requestUrl) {
            String substring = AppHelper.subStringToString(json);
            try {
                cartList = JSON.parseArray(substring, WShopCarBean.class);
                if (cartList != null && cartList.size() > 0) {
                    for (int i = 0; i < cartList.size(); i++) {
                        if (cartList.get(i) != null
                                && cartList.get(i).getShoppingCartList() != null) {
                            for (int j = 0; j < cartList.get(i)
                                    .getShoppingCartList().size(); j++) {
                                // Model-name example: attributes (Color, Red) and (Size, M) become
                                // "Color:Red,Size:M", with commas between entries and none after
                                // the last. If the last attribute is null, it is skipped and the
                                // string keeps a trailing comma.
                                StringBuffer strb = new StringBuffer();
                                if (cartList.get(i).getShoppingCartList().get(j) != null
                                        && cartList.get(i).getShoppingCartList()
                                                .get(j).getCartAttributeList() != null) {
                                    for (int k = 0; k < cartList.get(i)
                                            .getShoppingCartList().get(j)
                                            .getCartAttributeList().size(); k++) {
                                        if (cartList.get(i)
                                                .getShoppingCartList().get(j)
                                                .getCartAttributeList().get(k) != null) {
                                            if (k == cartList.get(i)
                                                    .getShoppingCartList()
                                                    .get(j)
                                                    .getCartAttributeList()
                                                    .size() - 1) {
                                                strb.append(
                                                        ((WAttributekeyListBean) cartList
                                                                .get(i)
                                                                .getShoppingCartList()
                                                                .get(j).getCartAttributeList()
                                                                .get(k)).getKeyName())
                                                        .append(":")
                                                        .append(((WAttributekeyListBean) cartList
                                                                .get(i)
                                                                .getShoppingCartList()
                                                                .get(j).getCartAttributeList()
                                                                .get(k)).getValueName());
                                            } else {
                                                strb.append(
                                                        ((WAttributekeyListBean) cartList
                                                                .get(i)
                                                                .getShoppingCartList()
                                                                .get(j).getCartAttributeList()
                                                                .get(k)).getKeyName())
                                                        .append(":")
                                                        .append(((WAttributekeyListBean) cartList
                                                                .get(i)
                                                                .getShoppingCartList()
                                                                .get(j).getCartAttributeList()
                                                                .get(k)).getValueName())
                                                        .append(",");
                                            }
                                        }
                                    }
                                }
                                // Rows with no attribute list get an empty model name.
                                cartList.get(i).getShoppingCartList().get(j)
                                        .setModelName(strb.toString());
                            }
                        }
                    }
                }
                // Must run before the checkout check, because it sets hasInvalidItems for the
                // freshly loaded list.
                refreshCartView();
                // A pending checkout opens the order page with the whole list under "bean" only if
                // no row is invalid; otherwise an alert is shown. The flag is cleared either way,
                // so a later refresh does not reopen the order page.
                if (checkoutPending) {
                    if (!hasInvalidItems) {
                        ShopCar_HandOrderFragment payFragment = new ShopCar_HandOrderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", (ArrayList) cartList);
                        payFragment.setArguments(bundle);
                        navigationFragment.pushNext(payFragment, true);
                    } else {
                    	AppHelper.showDialog(activity,"产品已失效");
                    }
                    checkoutPending = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onCancelLoadingDialog();
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog!=null) {
			loadingDialog.dismiss();
		}
    }

    // Event monitoring
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.shopcar_item_checkout:
            // Checkout is refused while editing; the user must first press the button that leaves
            // edit mode.
            if (editMode) {
                Toast.makeText(activity, "请先保存购物车", Toast.LENGTH_SHORT).show();
            } else {
                // A logged-in checkout reloads the cart first, so invalid products are checked
                // against fresh server data. A logged-out checkout goes straight to the order page
                // with the local list.
                if (AppHelper.isLogin(activity)) {
                    checkoutPending = true;
                    loadCartList();
                } else {
                    ShopCar_HandOrderFragment payFragment = new ShopCar_HandOrderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", (ArrayList) cartList);
                    payFragment.setArguments(bundle);
                    navigationFragment.pushNext(payFragment, true);
                }
            }
            break;
        case R.id.bt_goto:
            ((Home_PageLayoutHomeFragmentActivity) activity.getParent())
                    .selectTab(1);
            break;
        case R.id.bt_edit:
            // The button's own text decides the toggle: "编辑" enters edit mode, and any other text
            // leaves it. This is why onResume restores the text from editMode.
            if (editButton.getText().toString().trim().equalsIgnoreCase("编辑")) {
                editButton.setText("完成");
                editMode = true;
                adapter.setEdit(true);
            } else {
                editMode = false;
                adapter.setEdit(false);
                editButton.setText("编辑");
                // Leaving edit mode while logged in reloads the cart and arms the invalid-product
                // alert for that reply.
                if (AppHelper.isLogin(activity)) {
                    invalidAlertPending = true;
                    loadCartList();
                }else {
                	invalidAlertPending=false;
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * True while the cart is being edited. It blocks checkout and decides the edit button text in
     * onResume.
     */
    private boolean editMode = false;

    /**
     * onResume sends message 10001 here when the local cart is empty.
     */
    Handler handler = new ShopCarPageHandler(this);

    /**
     * Set by refreshCartView when any row is flagged invalid; checked before a pending checkout
     * goes ahead.
     */
    private boolean hasInvalidItems = false;

    /**
     * Comma-terminated names of invalid products, gathered by refreshCartView.
     */
    private String invalidProductNames = "";

    /**
     * Sets up what outlives the view: the activity, tab index, server address, loading dialog,
     * adapter, broadcast receiver and local DAOs. The receiver registered here is unregistered in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (Home_PageFragmentActivity) this.getActivity();
        // The parent cast assumes this page sits inside Home_PageLayoutHomeFragmentActivity.
        tab_index = ((Home_PageLayoutHomeFragmentActivity) activity
                .getParent()).getCurrentIndex();
        serverUrl = AppsDataInfo.getInstance(activity).getServer();

        loadingDialog = new LoadingDialog(activity, R.style.loading_dialog,
                this);
        adapter = new ShopCar_ListViewAdapter(null, activity);
        adapter.setAllMoneyLinstener(this);
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter filter = new IntentFilter();
        // Only the "ShopCar_PageFragment" action is delivered to ShopCarPageReceiver.
        filter.addAction("ShopCar_PageFragment");
        receiver = new ShopCarPageReceiver(this);
        broadcastManager.registerReceiver(receiver, filter);

        databaseHelper = new DatabaseHelper(activity);
        try {
            shopCarDao = databaseHelper.getWShopCarBeanDao();
            productDetailDao = databaseHelper.getWProuctDetailBeanDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the cart layout and wires up checkout, tab, refresh and child clicks. It also adds
     * an edit bar to the host's navigation bar, which onDestroyView removes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shopcar_list, container, false);

        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty_layout);
        bottomBar = (RelativeLayout) view.findViewById(R.id.shopcar_bottom_bar);

        tabButton = (Button) view.findViewById(R.id.bt_goto);

        expandableListView = (PullToRefreshExpandableListView) view
                .findViewById(R.id.shopcar_expandablelistview);
        totalCountText = (TextView) view
                .findViewById(R.id.shopcar_item_total_count);
        totalPriceText = (TextView) view
                .findViewById(R.id.shopcar_item_total_price);
        checkoutButton = (Button) view.findViewById(R.id.shopcar_item_checkout);
        checkoutButton.setOnClickListener(this);
        tabButton.setOnClickListener(this);

        ((ExpandableListView) expandableListView.getRefreshableView())
                .setAdapter(adapter);
        expandableListView
                .setOnRefreshListener(new ShopCarRefreshListener(this));
        ((ExpandableListView) expandableListView.getRefreshableView()).setOnChildClickListener(new ShopCarChildClickListener(this));

        activity.getRightMeunView().setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.MATCH_PARENT);
        activity.getRightMeunView().setVisibility(View.GONE);
        navigationBar = (RelativeLayout) activity
                .appsFragmentGetNavigationView();
        editBarView = inflater.inflate(
                R.layout.fragment_navigationbar_item_edit, null);
        // MATCH_PARENT parameters make the edit bar fill the whole navigation bar.
        navigationBar.addView(editBarView, layoutParams);
        editButton = (Button) editBarView.findViewById(R.id.bt_edit);
        // The background is cleared and the text set to white, so the button appears as plain text
        // on the bar.
        editButton.setBackgroundDrawable(null);
        editButton.setText("编辑");
        editButton.setTextColor(Color.WHITE);
        editButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        broadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The navigation bar belongs to the activity and outlives this view, so the edit bar must be
     * removed here or a new one would stack on it next time. A pending checkout is also dropped,
     * and the bottom tab bar is restored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        navigationBar.removeView(editBarView);
        checkoutPending = false;

        setShowBottomTabbar(true);
    }

    /**
     * Cancels a checkout started before pausing, so a late reply does not open the order page.
     */
    @Override
    public void onPause() {
        checkoutPending = false;
        super.onPause();
    }

    /**
     * Reloads the cart each time the page is shown: from the server when logged in, otherwise from
     * the local table.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.setShowBottomTabbar(true);
        this.showNavigationBar(true);
        setTitle("购物车");
        if (editMode) {
            editButton.setText("完成");
        } else {
            editButton.setText("编辑");
        }

        if (AppHelper.isLogin(activity)) {
            loadCartList();
            refreshing = false;
        } else {
        	if (loadingDialog!=null) {
        		loadingDialog.show(activity.getResources().getString(R.string.shop_on_loading));
			}
            // A failed local query closes the dialog and returns, leaving the view unchanged.
            try {
                cartList = shopCarDao.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
                onCancelLoadingDialog();
                return;
            }
            // A non-empty local list is processed on a background thread by ShopCarLoadRunnable;
            // an empty one is reported to the handler with what = 10001.
            if ((cartList != null) && (cartList.size() > 0)) {
                new Thread(new ShopCarLoadRunnable(this)).start();
            } else {
                Message message = new Message();
                message.what = 10001;
                handler.sendMessage(message);
            }
            refreshing = false;
        }
    }

    /**
     * Set by a logged-in checkout click and consumed by the next cart reply. It is cleared in
     * onPause and onDestroyView so a stale reply cannot open the order page.
     */
    private boolean checkoutPending = false;

}
