/*
 * Backs an expandable shopping-cart list in which each group is a WShopCarBean and its
 * getShoppingCartList entries are the item rows. Rows show per-group subtotals, and refreshTotal
 * pushes cart-wide quantity and money to a CartValueCallback. Listeners created in getChildView
 * get this adapter and the row positions. The request methods and their replies read the shared
 * fields groupIndex, childIndex, pendingAmount and navigateMode, so these must point at the target
 * item before a request is sent and stay put until its reply. All requests go through one lazily
 * created HttpRequest and return to httpRequestDidFinish. Delete replies prune the local list,
 * while edit and check replies lead to a discount lookup or a direct updateAmount.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import cn.tormerio.weishang.R;

/***
 * 购物车列表Adapter
 */
public class ShopCar_ListViewAdapter extends BaseExpandableListAdapter implements HttpRequestListener, LoadingCancelListener {
    /**
     * Last URLs built by checkProduct, deleteCartItem and editCartAmount. httpRequestDidFinish
     * compares the reply url against them to choose a handler, so each stays null until its
     * request has been sent once.
     */
    String checkUrl, deleteUrl, editUrl;
    /**
     * Set by requestDiscount and matched in httpRequestDidFinish to route the discount reply.
     */
    private String discountUrl;
    /**
     * Shared request state that this class reads but never assigns. groupIndex and childIndex
     * select the item a request and its reply act on. pendingAmount is the quantity applied after
     * a successful edit, check or discount reply. navigateMode 1 makes a successful check open the
     * product detail page instead of changing the amount.
     */
    int navigateMode = -1, groupIndex = -1, childIndex = -1, pendingAmount;
    /**
     * Cast from the constructor's context. It is used as the Context for views, requests, toasts
     * and dialogs, and its rootFragment handles navigation.
     */
    Home_PageFragmentActivity activity;
    /**
     * Created on the first request and reused for every later one, always with this adapter as the
     * listener.
     */
    HttpRequest httpHelper;
    /**
     * Shown by each request method and dismissed at the end of every reply or failure callback.
     */
    final LoadingDialog loadingDialog;
    /**
     * Toggled through setEdit; getChildView uses it to show or hide the delete arrow, the amount
     * buttons and the amount field.
     */
    private boolean editable = false;
    /**
     * Changed in place by delete, amount and discount replies, and swapped out wholesale by
     * setDatas.
     */
    List<WShopCarBean> shopCarList;
    final String server;
    /**
     * May stay null, in which case refreshTotal only refreshes the rows.
     */
    private CartValueCallback moneyListener;

    /**
     * Both DAOs stay null if the helper throws SQLException in the constructor.
     */
    Dao<WShopCarBean, Integer> shopCarDao;
    Dao<WProuctDetailBean, Integer> productDetailDao;
    private DatabaseHelper databaseHelper;

    /**
     * The context must be a Home_PageFragmentActivity, otherwise the cast throws
     * ClassCastException.
     */
    public ShopCar_ListViewAdapter(List<WShopCarBean> shopCarList, Context context) {
        super();
        this.activity = (Home_PageFragmentActivity) context;
        this.shopCarList = shopCarList;
        // 获取server
        this.server = AppsDataInfo.getInstance(context).getServer();
        // Passes this adapter as the dialog's LoadingCancelListener.
        this.loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);

        // 数据库
        databaseHelper = new DatabaseHelper(context);
        // A SQLException is only logged, which leaves the DAO fields null.
        try {
            shopCarDao = databaseHelper.getWShopCarBeanDao();
            productDetailDao = databaseHelper.getWProuctDetailBeanDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 计算总数量和总金额并刷新
    final void refreshTotal() {
        // Sums amount and amount*price over every item in every group. For example, items (amount
        // "2", price "3.50") and ("1", "10") give quantity 3 and price 17.0, so Back receives 17.0
        // and "3".
        int quantity = 0;
        double price = 0;

        for (int i = 0; i < shopCarList.size(); i++) {
            // A null group or a null item list adds no iterations.
            for (int ii = 0; ii < (shopCarList.get(i) != null && shopCarList.get(i).getShoppingCartList() != null ? shopCarList.get(i).getShoppingCartList().size() : 0); ii++) {
                // An item whose amount or price fails to parse is skipped. Both parses happen
                // before either sum changes, so quantity and price stay consistent with each
                // other.
                try {
                    int itemAmount = Integer.parseInt((shopCarList.get(i).getShoppingCartList().get(ii)).getAmount());
                    double itemPrice = Double.parseDouble((shopCarList.get(i).getShoppingCartList().get(ii)).getPrice());
                    quantity = quantity + itemAmount;
                    price = price + itemPrice * itemAmount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (moneyListener != null) {
            moneyListener.Back(price, quantity + "");
        }

        // Rebinds the rows so the per-group subtotals in getChildView pick up the new amounts.
        notifyDataSetChanged();
    }

    // 在编辑商品数量之后,获取活动折扣价
    private void requestDiscount(int quantity) {

        // Reads the item at groupIndex/childIndex. The discountUrl branch of httpRequestDidFinish
        // replaces the price and then calls updateAmount with pendingAmount, not with this
        // quantity argument.
        if (httpHelper == null) {
            httpHelper = new HttpRequest(activity);
        }

        Map<String, String> params = new HashMap<String, String>();

        params.put("jsoncallback", "apps123callback");
        params.put("userId", AppHelper.getWSBrandInfoId(activity));
        params.put("productId", shopCarList.get(groupIndex).getShoppingCartList().get(childIndex).getProductId());
        params.put("modelId", shopCarList.get(groupIndex).getShoppingCartList().get(childIndex).getModelId());
        params.put("amount", quantity + "");
        params.put("memberId", AppHelper.getWSMemBerId(activity));
        params.put("mobilePhone", AppHelper.getWSMemBerId(activity));
        
        // Rebuilt on every call as the server base plus the action path.
        discountUrl = new StringBuffer().append(server).append("/EPlus/tab_getActivityDiscount.action").toString();

        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
        }

        httpHelper.post(this, discountUrl, params);
    }
    
    /**
     * Passes the ProductDetail_PageFragment key to CallBackFragmentManager, stores the amount as a
     * string on the item at the given positions, then recomputes the totals. Nothing is sent to
     * the server here.
     */
    final void updateAmount(int amount, int groupPosition, int childPosition) {
        CallBackFragmentManager.getInstance().ToCallBackListen("ProductDetail_PageFragment");
        shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).setAmount(amount + "");
        refreshTotal();
    }

    // 修改服务端购物车中商品的数量
    void editCartAmount(String amount) {
        // Sends only the cart item id and the new amount. The success path of the reply applies
        // pendingAmount rather than this argument.
        if (httpHelper == null) {
            httpHelper = new HttpRequest(activity);
        }

        Map<String, String> params = new HashMap<String, String>();

        params.put("jsoncallback", "apps123callback");
        params.put("amount", amount);
        params.put("id", shopCarList.get(groupIndex).getShoppingCartList().get(childIndex).getId());

        editUrl = new StringBuffer().append(server).append("/EPlus/product_editShoppingCart.action").toString();

        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
        }

        httpHelper.post(this, editUrl, params);
    }

    // 检查商品是否可购买
    void checkProduct(int amount) {
        // Asks whether the item at groupIndex/childIndex can be bought in the given amount; its
        // single product and model ids go into plural-named parameters. A successful reply either
        // opens the detail page (navigateMode 1) or applies pendingAmount.
        if (httpHelper == null) {
            httpHelper = new HttpRequest(activity);
        }

        Map<String, String> params = new HashMap<String, String>();

        params.put("jsoncallback", "apps123callback");
        params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
        params.put("productIds", shopCarList.get(groupIndex).getShoppingCartList().get(childIndex).getProductId());
        params.put("modelIds", shopCarList.get(groupIndex).getShoppingCartList().get(childIndex).getModelId());
        params.put("amounts", amount + "");

        checkUrl = new StringBuffer().append(server).append("/EPlus/appOrder_checkAppProduct.action").toString();

        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
        }

        httpHelper.post(this, checkUrl, params);
    }

    // 从服务端购物车中删除商品
    void deleteCartItem() {
        // Deletes the item at groupIndex/childIndex on the server. The local list changes only
        // after the reply reports status 1.
        if (httpHelper == null) {
            httpHelper = new HttpRequest(activity);
        }

        Map<String, String> params = new HashMap<String, String>();

        params.put("jsoncallback", "apps123callback");
        params.put("id", shopCarList.get(groupIndex).getShoppingCartList().get(childIndex).getId());

        deleteUrl = new StringBuffer().append(server).append("/EPlus/product_delShoppingCart.action").toString();

        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
        }

        httpHelper.post(this, deleteUrl, params);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return shopCarList.get(groupPosition).getShoppingCartList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are simply positions: the child index within its group here, and the group index in
        // getGroupId.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CartViewHolder holder;
        // Rows are recycled: a holder is built once per inflated view and read back from the tag
        // on later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.shop_car_list_view_adapter, null);
            holder = new CartViewHolder(this);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.shop_car_img_product_img);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.shop_car_img_delete);
            holder.nameText = (TextView) convertView.findViewById(R.id.shop_car_tv_product_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.shop_car_tv_price);
            holder.countText = (TextView) convertView.findViewById(R.id.shop_car_tv_end_num);
            holder.totalText = (TextView) convertView.findViewById(R.id.shop_car_tv_list_all_money);
            holder.deleteButton = (Button) convertView.findViewById(R.id.shop_car_btn_minuus);
            holder.editButton = (Button) convertView.findViewById(R.id.shop_car_btn_add);
            holder.amountText = (TextView) convertView.findViewById(R.id.shop_car_tv_num);
            holder.descText = (TextView) convertView.findViewById(R.id.shop_car_linear_color_size);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.linear_money);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.shop_car_img_disable);
            convertView.setTag(holder);
        } else {
            holder = (CartViewHolder) convertView.getTag();
        }

        // Replaced on every bind so the listener carries this row's positions. Its constructor
        // takes the child position before the group position, unlike the other row listeners.
        convertView.setOnClickListener(new AdapterItemClickListener(this, childPosition, groupPosition));
        
        // Only the last child of a group shows the footer holding the group's subtotal and count.
        if (childPosition == shopCarList.get(groupPosition).getShoppingCartList().size() - 1) {
            holder.contentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.contentLayout.setVisibility(View.GONE);
        }

        // Applies edit-mode visibility first; the isEffected check further down can hide the
        // amount buttons and disable the field again.
        if (editable == false) {
            holder.arrowImage.setVisibility(View.GONE);
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.amountText.setEnabled(false);
        } else {
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.amountText.setEnabled(true);
        }

        // 计算该分组的总数量和总金额
        int quantity = 0;
        double price = 0;
        for (int ii = 0; ii < (shopCarList.get(groupPosition) != null && shopCarList.get(groupPosition).getShoppingCartList() != null ? shopCarList.get(groupPosition).getShoppingCartList().size() : 0); ii++) {
            try {
                int itemAmount = Integer.parseInt((shopCarList.get(groupPosition).getShoppingCartList().get(ii)).getAmount());
                double itemPrice = Double.parseDouble((shopCarList.get(groupPosition).getShoppingCartList().get(ii)).getPrice());
                quantity = quantity + itemAmount;
                price = price + itemPrice * itemAmount;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The sum goes through AppHelper.getDoubleDigit and is shown after the ￥ sign.
        holder.totalText.setText("￥" + AppHelper.getDoubleDigit(price + ""));
        holder.countText.setText(quantity + "");

        holder.descText.setText(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getModelName());

        // An empty image URL falls back to the bundled default drawable. Otherwise the URL goes
        // through dealImageURL with 100 and 100 before loading.
        if (TextUtils.isEmpty(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getImageUrl())) {
            holder.thumbImage.setImageResource(R.drawable.detail_defaul);
        } else {
            String url = AppHelper.dealImageURL(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getImageUrl(), 100, 100);

            ImageLoadUtils.imageload_yuan(activity, holder.thumbImage, url);
        }

        holder.nameText.setText(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getProductname());

        // A price that is empty or fails to format is shown as ￥0.00.
        if (TextUtils.isEmpty(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getPrice())) {
            holder.priceText.setText("￥0.00");
        } else {
            try {
                holder.priceText.setText("￥" + AppHelper.getDoubleDigit(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getPrice() + ""));
            } catch (Exception e) {
                e.printStackTrace();
                holder.priceText.setText("￥0.00");
            }
        }

        holder.amountText.setText(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getAmount());

        // Listener
        holder.amountText.setOnClickListener(new CartAmountEditListener(this, holder, groupPosition, childPosition));
        // Each bind creates fresh listeners carrying this row's positions, because a recycled view
        // may now show a different item.
        holder.deleteButton.setOnClickListener(new CartQuantityDecreaseListener(this, groupPosition, childPosition));
        holder.editButton.setOnClickListener(new CartQuantityIncreaseListener(this, groupPosition, childPosition));
        holder.arrowImage.setOnClickListener(new CartItemDeleteListener(this, groupPosition, childPosition));
        // An item whose isEffected value trims to "false" shows the disabled marker and loses its
        // amount controls even in edit mode. The delete arrow still follows editable, so such an
        // item can still be removed.
        if (shopCarList.get(groupPosition) != null && shopCarList.get(groupPosition).getShoppingCartList() != null && shopCarList.get(groupPosition).getShoppingCartList().get(childPosition) != null && !TextUtils.isEmpty(shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getIsEffected()) && shopCarList.get(groupPosition).getShoppingCartList().get(childPosition).getIsEffected().trim().equals("false")) {
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.amountText.setEnabled(false);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space in the layout.
            holder.checkImage.setVisibility(View.INVISIBLE);
            if (editable == true) {
                holder.editButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.amountText.setEnabled(true);
            } else {
                holder.editButton.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.amountText.setEnabled(false);
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null item list counts as zero children.
        return shopCarList.get(groupPosition) != null && shopCarList.get(groupPosition).getShoppingCartList() != null ? shopCarList.get(groupPosition).getShoppingCartList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shopCarList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups.
        return shopCarList == null ? 0 : shopCarList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CartGroupViewHolder holder;
        if (convertView == null) {
            holder = new CartGroupViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.shop_car_list_view_adapter_2, null);
            holder.label = (TextView) convertView.findViewById(R.id.shop_car_tv_shop_name);
            convertView.setTag(holder);
        } else {
            holder = (CartGroupViewHolder) convertView.getTag();
        }

        // The group header shows the factory name of that group's WShopCarBean.
        holder.label.setText(shopCarList.get(groupPosition).getFactoryName());

        // Attached again on every bind of the group row.
        convertView.setOnClickListener(new AdapterNoOpClickListener(this));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String result) {
        // An empty result skips every branch, but the loading dialog is still dismissed at the
        // end.
        if (!TextUtils.isEmpty(result)) {
            // Routes the reply by comparing its url with the last URL stored for each request
            // kind.
            if (url == deleteUrl) {
                try {
                    org.json.JSONObject json = AppHelper.subStringToJSONObject(result);
                    // Only a status of "1" (case-insensitive) counts as success; anything else
                    // shows the failure toast.
                    if (json != null && json.has("status") && !TextUtils.isEmpty(json.getString("status")) && json.getString("status").equalsIgnoreCase("1")) {

                        // 服务端同步删除之后,将本地的对应记录清除
                        shopCarList.get(groupIndex).getShoppingCartList().remove(childIndex);
                        if (shopCarList.get(groupIndex).getShoppingCartList().size() <= 0) {
                            shopCarList.remove(groupIndex);
                        }

                        refreshTotal();
                        notifyDataSetChanged();
                        CallBackFragmentManager.getInstance().ToCallBackListen("ProductDetail_PageFragment");

                        Toast.makeText(activity, "成功删除该商品!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "删除该商品失败!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url == editUrl) {
                try {
                    org.json.JSONObject json = AppHelper.subStringToJSONObject(result);
                    // On isSuccess "1", a logged-in user gets a discount lookup before the amount
                    // is applied; otherwise pendingAmount is applied at once.
                    if (json != null && json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess")) && json.getString("isSuccess").equalsIgnoreCase("1")) {
                        if (AppHelper.isLogin(activity)) {
                            requestDiscount(pendingAmount);
                        } else {
                            updateAmount(pendingAmount, groupIndex, childIndex);
                        }
                    } else if (json != null && json.has("code") && !TextUtils.isEmpty(json.getString("code"))) {
                        String code = json.getString("code");

                        if (json.has("modelId") && !TextUtils.isEmpty(json.getString("modelId")) && json.has("productId") && !TextUtils.isEmpty(json.getString("productId"))) {
                            if (code.trim().equalsIgnoreCase("1")) {
                                AppHelper.showDialog(activity, "库存不足", new StockUpdateCallback(this, json));
                            } else if (code.trim().equalsIgnoreCase("2")) {
                                // 产品已下架
                                AppHelper.showDialog(activity, "已下架");
                            } else if (code.trim().equalsIgnoreCase("3")) {
                                // 产品已下架
                                AppHelper.showDialog(activity, "已下架");
                            } else if (code.trim().equalsIgnoreCase("4")) {
                                AppHelper.showDialog(activity, "已失效");
                            } else if (code.trim().equalsIgnoreCase("5")) {
                                AppHelper.showDialog(activity, "已失效");
                            }
                        } else {
                            Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url == checkUrl) {
                try {
                    org.json.JSONObject json = AppHelper.subStringToJSONObject(result);
                    if (json != null && json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess")) && json.getString("isSuccess").equalsIgnoreCase("1")) {
                        // With navigateMode 1, a successful check only navigates to the product
                        // detail page, passing the item's product id as "Id"; the cart is left
                        // unchanged.
                        if (navigateMode == 1) {
                            ProductDetail_PageFragment detailHelper = new ProductDetail_PageFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Id", shopCarList.get(groupIndex).getShoppingCartList().get(childIndex).getProductId());
                            detailHelper.setArguments(bundle);
                            activity.rootFragment.pushNext(detailHelper, true);
                        } else {
                            // Follows the same discount-or-direct path as the edit reply.
                            if (AppHelper.isLogin(activity)) {
                                requestDiscount(pendingAmount);
                            } else {
                                updateAmount(pendingAmount, groupIndex, childIndex);
                            }
                            
                            // Runs right away, so when a discount request is pending, this writes
                            // the item before the new price and amount are applied. A SQLException
                            // here is only logged.
                            try {
                                productDetailDao.update(shopCarList.get(groupIndex).getShoppingCartList().get(childIndex));
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (json != null && json.has("code") && !TextUtils.isEmpty(json.getString("code"))) {
                        String code = json.getString("code");
                        
                        if (json.has("modelId") && !TextUtils.isEmpty(json.getString("modelId")) && json.has("productId") && !TextUtils.isEmpty(json.getString("productId"))) {
                            
                            // The failure dialogs in this branch prefix the item's product name.
                            // Code 1 uses StockDbUpdateCallback here instead of the edit branch's
                            // StockUpdateCallback.
                            String name = shopCarList.get(groupIndex).getShoppingCartList().get(childIndex).getProductname();

                            if (code.trim().equalsIgnoreCase("1")) {
                                AppHelper.showDialog(activity, name + ",库存不足", new StockDbUpdateCallback(this, json));
                            } else if (code.trim().equalsIgnoreCase("2")) {
                                // 产品已下架
                                AppHelper.showDialog(activity, name + ",已下架");
                            } else if (code.trim().equalsIgnoreCase("3")) {
                                // 产品已下架
                                AppHelper.showDialog(activity, name + ",已下架");
                            } else if (code.trim().equalsIgnoreCase("4")) {
                                AppHelper.showDialog(activity, name + ",已失效");
                            } else if (code.trim().equalsIgnoreCase("5")) {
                                AppHelper.showDialog(activity, name + ",已失效");
                            }
                        } else {
                            Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url == discountUrl) {
                try {
                    org.json.JSONObject json = AppHelper.subStringToJSONObject(result);
                    // The price is replaced only when the reply carries a non-empty one.
                    if (json != null && json.has("price") && !TextUtils.isEmpty(json.getString("price"))) {
                        shopCarList.get(groupIndex).getShoppingCartList().get(childIndex).setPrice(json.getString("price").trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // Sits outside the try, so the amount is applied even if parsing the discount
                // reply threw.
                updateAmount(pendingAmount, groupIndex, childIndex);
            }
        }

        // Runs after every reply, including empty ones. In the paths that call requestDiscount, it
        // also dismisses the dialog that call has just shown.
        onCancelLoadingDialog();
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String url) {
        // A failed request only dismisses the dialog; the list and the shared indices are left as
        // they were.
        onCancelLoadingDialog();
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 设置总金额的回调接口
    public void setAllMoneyLinstener(CartValueCallback allMoneyLinstener) {
        // Replaces any earlier callback; only the latest one receives refreshTotal results.
        moneyListener = allMoneyLinstener;
    }

    public void setDatas(List<WShopCarBean> shopCarList) {
        // Swaps the backing list and rebinds the rows. Cart-wide totals reach the callback only on
        // the next refreshTotal.
        this.shopCarList = shopCarList;
        notifyDataSetChanged();
    }

    public void setEdit(boolean editable) {
        // Rebinding every row applies the new visibility rules in getChildView.
        this.editable = editable;
        notifyDataSetChanged();
    }
}
