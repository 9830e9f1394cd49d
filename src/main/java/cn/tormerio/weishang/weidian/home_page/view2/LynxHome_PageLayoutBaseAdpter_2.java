/*
 * Lists product categories as expandable groups whose child rows each show two products side by
 * side, and drives a buy flow from those rows through network calls, a spec dialog and the
 * shopping cart. requestProductDetail fetches a product. httpRequestDidFinish then either opens a
 * spec dialog, when the first attribute key has values, or picks the cheapest model and calls
 * requestCheckProduct. The check response then either opens a direct-order fragment or adds the
 * item to the cart. Logged-in users' cart additions are posted to the server; otherwise they are
 * written to the local ORMLite tables. Every response returns to httpRequestDidFinish and is
 * dispatched by the url it was posted to. State is carried between these steps in shared fields:
 * groupPosition, childPosition, productDetail, selectedModel, selectedModelId, price, quantity and
 * pendingAction.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ws.WAppProductCategoryListBean2;
import cn.tormerio.base.vo.ws.WAppproductListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.LynxProductListLayoutDeailView;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LynxHome_PageLayoutBaseAdpter_2 extends BaseExpandableListAdapter implements HttpRequestListener, LoadingCancelListener {
    /**
     * Group data. Each group's getAppproduct list is laid out two products per child row; setData
     * replaces it.
     */
    List<WAppProductCategoryListBean2> categories;
    Home_PageFragmentActivity activity;
    HttpRequest httpRequest;
    LoadingDialog loadingDialog;
    String serverUrl;
    /**
     * Opened in the constructor. Its two DAOs back the local cart used when the user is not logged
     * in.
     */
    private DatabaseHelper databaseHelper;
    /**
     * Local cart items, looked up by modelId and productId to merge repeated additions.
     */
    private Dao<WProuctDetailBean, Integer> productDetailDao;
    /**
     * Local cart shop rows, keyed by userId; one is created before the first item for that userId
     * is stored.
     */
    private Dao<WShopCarBean, Integer> shopCarDao;
    private Dialog detailDialog;
    private LinearLayout attributeLayout;
    private ImageView productImage;
    private TextView nameView;
    private TextView priceView;
    /**
     * Shows the quantity in the spec dialog; updateDetailView parses it back into quantity.
     */
    TextView quantityView;
    Handler handler = new BaseAdapterHandler(this);
    Handler tabHandler = new BaseAdapterDelayHandler(this);
    /**
     * Start at -1 and must be set to a valid group and row before any request helper or
     * updateDetailView runs, since those index categories with them.
     */
    int groupPosition = -1;
    int childPosition = -1;
    /**
     * Quantity sent to the cart; reset to 1 when a product needs no attribute selection.
     */
    int quantity = 1;
    /**
     * Holds a button id that tells the check response what to do: R.id.btn_note opens the order
     * page, R.id.btn_write adds to the cart, and the initial 0 matches neither case, so nothing
     * happens.
     */
    int pendingAction = 0;
    /**
     * Kept so httpRequestDidFinish can tell which request a response belongs to; the same applies
     * to modelUrl, checkUrl and addCartUrl.
     */
    String detailUrl;
    /**
     * Last parsed detail response; read by the dialog, buildCartItem, getModeName and
     * requestModelByAttribute.
     */
    WProuctDetailBean productDetail;
    /**
     * Model returned for the chosen attribute values. Once set, updateDetailView takes price, id
     * and image from it instead of the cheapest-model search.
     */
    WProductModeListBean selectedModel;
    /**
     * Model id sent with check and cart requests; empty until a price is found or a model is
     * returned.
     */
    private String selectedModelId = "";
    /**
     * One entry per attribute row built, holding the chosen value's position as text, or "" while
     * nothing is chosen. Entries are parsed with Integer.parseInt.
     */
    ArrayList<String> selectedIndexes;
    private double price;
    String modelUrl;
    private String checkUrl;
    private String addCartUrl;
    private ArrayList<LynxProductListLayoutDeailView> attributeViews;
    /**
     * Guards addAttributeViews so attribute rows are added to the dialog only once until
     * resetAttributesBuilt clears it.
     */
    boolean attributesBuilt = false;

    public LynxHome_PageLayoutBaseAdpter_2(List<WAppProductCategoryListBean2> categories2,
                                           Context context) {
        // The cast means the adapter only works inside Home_PageFragmentActivity; any other
        // Context throws ClassCastException here.
        this.activity = (Home_PageFragmentActivity) context;
        this.categories = categories2;
        serverUrl = AppsDataInfo.getInstance(context).getServer();
        loadingDialog = new LoadingDialog(context, R.style.Theme_loading_dialog, activity);
        selectedIndexes = new ArrayList<String>();
        attributeViews = new ArrayList<LynxProductListLayoutDeailView>();
        // 创建DataBaseHelper对象
        databaseHelper = new DatabaseHelper(context);
        // If either DAO cannot be obtained, the exception is only printed and the DAO fields stay
        // null.
        try {
            // 得到WShopCarBean类的Dao
            shopCarDao = databaseHelper.getWShopCarBeanDao();
            productDetailDao = databaseHelper.getWProuctDetailBeanDao();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the product list with childPosition itself, not with the doubled index that
        // getChildView uses for its pair.
        return categories.get(groupPosition).getAppproduct().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are row indexes within a group, so they repeat across groups even though
        // hasStableIds reports true.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final PageViewHolder holder;
        // View-holder reuse: widgets are looked up once per inflated row and read back from the
        // tag on recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.lynx_home_product_list_item, null);
            holder = new PageViewHolder(this);
            holder.icon1 = (ImageView) convertView.findViewById(R.id.GWMall_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.GWMall_title);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.GWMallSub_title);
            holder.priceText = (TextView) convertView.findViewById(R.id.GWMall_money);
            holder.icon4 = (ImageView) convertView.findViewById(R.id.GWMall_icon_second);
            holder.countText = (TextView) convertView.findViewById(R.id.GWMall_title_second);
            holder.nameText = (TextView) convertView.findViewById(R.id.GWMallSub_title_second);
            holder.descText = (TextView) convertView.findViewById(R.id.GWMall_money_second);
            holder.icon3 = (ImageView) convertView.findViewById(R.id.GWMall_purchar_first);
            holder.icon2 = (ImageView) convertView.findViewById(R.id.GWMall_purchar_second);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_GWMallRight);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_GWMallLeft);
            holder.leftDivider = convertView.findViewById(R.id.view_left);
            holder.rightDivider = convertView.findViewById(R.id.view_GWMallRight);
            convertView.setTag(holder);
        } else {
            holder = (PageViewHolder) convertView.getTag();
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Two square images share the width left after 46dp of margins. Example: a 1080 px screen
        // at density 3 gives (1080 - 138) / 2 = 471 px per side.
        int wd = ((dm.widthPixels) - (DensityUtils.dip2px(activity, 46))) / 2;
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.icon1.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.icon4.getLayoutParams();
        params1.width = wd;
        params1.height = wd;
        params2.width = wd;
        params2.height = wd;
        // The layout params were changed in place, so a new layout pass is requested for them to
        // take effect.
        convertView.requestLayout();
        WAppproductListBean firstItem = null;
        WAppproductListBean secondItem = null;
        // Row r shows products 2r and 2r+1. Example: with 5 products, row 2 gets index 4 as
        // firstItem and secondItem stays null.
        if (categories.get(groupPosition).getAppproduct().size() > childPosition * 2) {
            firstItem = (WAppproductListBean) categories.get(groupPosition).getAppproduct().get(childPosition * 2);
        }
        if (categories.get(groupPosition).getAppproduct().size() > childPosition * 2 + 1) {
            secondItem = (WAppproductListBean) categories.get(groupPosition).getAppproduct().get(childPosition * 2 + 1);
        }
        if (firstItem != null) {
            // The image URL is sized for 130dp by 130dp; products without a URL get the
            // placeholder drawable directly.
            if (!TextUtils.isEmpty(firstItem.getImageUrl())) {
                String imgURL = AppHelper.dealImageURL(firstItem.getImageUrl(),
                        DensityUtils.dip2px(activity, 130), DensityUtils.dip2px(activity, 130));
                ImageLoadUtils.imageloadDefultImg(activity, holder.icon1, imgURL, R.drawable.product_image_null);
            } else {
                holder.icon1.setImageResource(R.drawable.product_image_null);
            }
            // Draws the original price with a strike-through line. Calling setFlags sets this flag
            // as the paint's whole flag value.
            holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.titleText.setText(firstItem.getProductName());
            holder.subtitleText.setText("￥" + AppHelper.getDoubleDigit(firstItem.getPrice()));
            holder.priceText.setText("￥" + AppHelper.getDoubleDigit(firstItem.getOriginalprice()));
            // In this layout, rightLayout carries the first product of the pair and leftLayout the
            // second.
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty half's space, so a lone last product
            // stays in its own column.
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }
        if (secondItem != null) {
            if (!TextUtils.isEmpty(secondItem.getImageUrl())) {
                String imgURL = AppHelper.dealImageURL(secondItem.getImageUrl(),
                        DensityUtils.dip2px(activity, 130), DensityUtils.dip2px(activity, 130));
                ImageLoadUtils.imageloadDefultImg(activity, holder.icon4, imgURL, R.drawable.product_image_null);
            } else {
                holder.icon4.setImageResource(R.drawable.product_image_null);
            }
            holder.descText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.countText.setText(secondItem.getProductName());
            holder.nameText.setText("￥" + AppHelper.getDoubleDigit(secondItem.getPrice()));
            holder.descText.setText("￥" + AppHelper.getDoubleDigit(secondItem.getOriginalprice()));
            holder.leftLayout.setVisibility(View.VISIBLE);
        } else {
            holder.leftLayout.setVisibility(View.INVISIBLE);
        }
        // An empty id is passed when the slot has no product, so the click listener is always
        // replaced on recycled rows.
        String firstProductID = "";
        if (firstItem != null) {
            firstProductID = firstItem.getId();
        }
        holder.rightLayout.setOnClickListener(new ProductDetailClickListener(this, firstProductID));
        String secondProductID = "";
        if (secondItem != null) {
            secondProductID = secondItem.getId();
        }
        holder.leftLayout.setOnClickListener(new ProductDetailClickListenerB(this, secondProductID));

        // The purchase icons receive the group and row position, not the product's list index.
        holder.icon3.setOnClickListener(new SpecOptionClickListener(this, groupPosition, childPosition));
        holder.icon2.setOnClickListener(new PageTabClickListener(this, groupPosition, childPosition));

        // A product whose trimmed miaosha is exactly "true" gets its divider shown and its
        // purchase icon disabled with another background. The else branch is needed because a
        // recycled row keeps the previous product's state.
        if (firstItem != null && !TextUtils.isEmpty(firstItem.getMiaosha()) && firstItem.getMiaosha().trim().equals("true")) {
            holder.rightDivider.setVisibility(View.VISIBLE);
            holder.icon3.setBackgroundResource(R.drawable.purchar_enable_bg);
            holder.icon3.setEnabled(false);
        } else {
            holder.rightDivider.setVisibility(View.GONE);
            holder.icon3.setBackgroundResource(R.drawable.purchar_bg);
            holder.icon3.setEnabled(true);
        }

        if (secondItem != null && !TextUtils.isEmpty(secondItem.getMiaosha()) && secondItem.getMiaosha().trim().equals("true")) {
            holder.leftDivider.setVisibility(View.VISIBLE);
            holder.icon2.setBackgroundResource(R.drawable.purchar_enable_bg);
            holder.icon2.setEnabled(false);
        } else {
            holder.leftDivider.setVisibility(View.GONE);
            holder.icon2.setBackgroundResource(R.drawable.purchar_bg);
            holder.icon2.setEnabled(true);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Rounds up to whole rows. Example: 5 products give 3 rows, 4 give 2, and a null group or
        // product list gives 0.
        return (categories.get(groupPosition) != null && categories.get(groupPosition).getAppproduct() != null) ?
                categories.get(groupPosition).getAppproduct().size() % 2 == 0 ?
                        categories.get(groupPosition).getAppproduct().size() / 2 : categories.get(groupPosition).getAppproduct().size() / 2 + 1
                : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list yields no groups, so the other methods are not called with a group index.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final SectionViewHolder holder;
        // Same view-holder reuse as the child rows.
        if (convertView == null) {
            holder = new SectionViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.lynx_home_product_category_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.SPFL_title);
            holder.container = (LinearLayout) convertView.findViewById(R.id.openfirstmaso);
            convertView.setTag(holder);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }

        holder.titleView.setText(categories.get(groupPosition).getItemName());

        // Listeners are rebuilt on every bind so a recycled header points at its current group.
        convertView.setOnClickListener(new GroupClickListener(this));
        holder.container.setOnClickListener(new CategoryClickListener(this, groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        // Every failed request, whatever its url, dismisses the loading dialog and shows the same
        // no-detail toast.
        onCancelLoadingDialog();
        Toast.makeText(activity, "暂无产品详细信息!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String response) {
        // The detail response is matched with equals; the later branches compare the url with the
        // stored model, check and add-to-cart url fields.
        if (url.equals(detailUrl)) {
            // The response passes through AppHelper.subStringToString before fastjson parses it
            // into the detail bean.
            String json = AppHelper.subStringToString(response);
            try {
                productDetail = JSON.parseObject(json, WProuctDetailBean.class);
                if (productDetail != null) {
                    // The spec dialog opens only when the first attribute key has at least one
                    // value; any other product goes straight to the cheapest-model check.
                    if (productDetail.getAttributeKeyList() != null && productDetail.getAttributeKeyList().size() > 0
                            && productDetail.getAttributeKeyList().get(0).getValueList() != null
                            && productDetail.getAttributeKeyList().get(0).getValueList().size() > 0) {
                        if (detailDialog != null) {
                            detailDialog = null;
                        }
                        WProuctDetailBean info = productDetail;
                        // A new dialog and view tree is built for every detail response, and the
                        // widget fields below are rebound to it.
                        final Dialog dialog = new Dialog(activity, R.style.Theme_brandImage_dialog);
                        LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.product_list_detail_speci, null);
                        final ScrollView scroll = (ScrollView) view
                                .findViewById(R.id.wproductlistdetail_scrollview);
                        // The dialog content takes the full screen width and wraps its height.
                        dialog.setContentView(view, new ViewGroup.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        AppHelper.setDialogAnation(dialog);
                        ViewTreeObserver vto2 = view.getViewTreeObserver();
                        // A global-layout listener built with the root view and the scroll view is
                        // added before the widgets are bound.
                        vto2.addOnGlobalLayoutListener(new HeightAdjustLayoutListener(this,view, scroll));

                        // 获取dialog界面控件
                        productImage = (ImageView) view.findViewById(R.id.product_image);
                        nameView = (TextView) view.findViewById(R.id.product_name);
                        priceView = (TextView) view.findViewById(R.id.product_price);
                        quantityView = (TextView) view.findViewById(R.id.tv_quantity);
                        Button seatBtn = (Button) view.findViewById(R.id.btn_Seat);
                        Button writeBtn = (Button) view.findViewById(R.id.btn_write);
                        Button noteBtn = (Button) view.findViewById(R.id.btn_note);
                        Button deleBtn = (Button) view.findViewById(R.id.btn_dele);
                        ImageView close = (ImageView) view.findViewById(R.id.product_close);
                        attributeLayout = (LinearLayout) view.findViewById(R.id.product_property);

                        // dialog界面控件监听方法
                        close.setOnClickListener(new DialogDismissListener(this, dialog));
                        seatBtn.setOnClickListener(new QuantityDecreaseListener(this));
                        writeBtn.setOnClickListener(new QuantityIncreaseListener(this));
                        deleBtn.setOnClickListener(new AddToCartConfirmListener(this,dialog));
                        noteBtn.setOnClickListener(new BuyNowConfirmListener(this,dialog));

                        // Fills name, price, image and attribute rows while the dialog is still
                        // hidden.
                        updateDetailView();
                        detailDialog = dialog;
                        // A just-built dialog is not yet showing, so this path shows it.
                        if (detailDialog.isShowing()) {
                            detailDialog.dismiss();
                        } else {
                            detailDialog.show();
                        }
                    } else {
                        // With no attributes to choose, the check result goes to the add-to-cart
                        // case.
                        pendingAction = R.id.btn_write;
                        try {
                            quantity = 1;
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        }
                        // Picks the cheapest model with a parsable price and remembers its id.
                        // Example: prices "12.5", "9.9" and "abc" give price 9.9 and the second
                        // model's id; "abc" is skipped.
                        if (productDetail.getProductModelList() != null && productDetail.getProductModelList().size() > 0) {
                            price = 0;
                            selectedModelId = "";
                            boolean priceFound = false;
                            // Seeds price and id from the first model. If its price cannot be
                            // parsed, its id is still kept while priceFound stays false, so the
                            // loop takes the first parsable price.
                            if (productDetail.getProductModelList().get(0) != null) {
                                if (!TextUtils.isEmpty(productDetail.getProductModelList().get(0).getPrice())) {
                                    try {
                                        price = Double.parseDouble(productDetail.getProductModelList().get(0).getPrice());
                                        priceFound = true;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    selectedModelId = productDetail.getProductModelList().get(0).getId();
                                }
                            }
                            for (int i = 0; i < productDetail.getProductModelList().size(); i++) {
                                if (productDetail.getProductModelList().get(i) != null) {
                                    if (!TextUtils.isEmpty(productDetail.getProductModelList().get(i).getPrice())) {
                                        double tempPrice = 0;
                                        try {
                                            tempPrice = Double.parseDouble(productDetail.getProductModelList().get(i).getPrice());
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            continue;
                                        }
                                        if (!priceFound || tempPrice < price) {
                                            price = tempPrice;
                                            priceFound = true;
                                            selectedModelId = productDetail.getProductModelList().get(i).getId();
                                        }
                                    }
                                }
                            }
                        }
                        // The loading dialog is dismissed before requestCheckProduct shows it
                        // again for the check call.
                        onCancelLoadingDialog();
                        requestCheckProduct();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url == modelUrl) {
            // The model response replaces selectedModel and refreshes the open dialog's price,
            // quantity and image.
            String json = AppHelper.subStringToString(response);
            try {
                selectedModel = JSON.parseObject(json, WProductModeListBean.class);
                if (selectedModel != null) {
                    updateDetailView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url == checkUrl) {
            try {
                JSONObject json = AppHelper.subStringToJSONObject(response);
                // Success is an isSuccess value of "1", compared case-insensitively. Otherwise the
                // code branch below explains the failure.
                if (json != null && json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess"))
                        && json.getString("isSuccess").equalsIgnoreCase("1")) {
                    switch (pendingAction) {
                        // Direct order: wraps a single cart item from buildCartItem in one shop
                        // bean and pushes the order fragment with it, isEdit set to true. The
                        // product must have at least one model.
                        case R.id.btn_note:
                            ArrayList<WShopCarBean> list = new ArrayList<WShopCarBean>();
                            WShopCarBean bean = new WShopCarBean();
                            if (productDetail != null && productDetail.getProductModelList() != null && productDetail.getProductModelList().size() > 0) {
                                bean.setFactoryName(productDetail.getFactoryName());
                                List<WProuctDetailBean> shoppingCartList = new ArrayList<WProuctDetailBean>();
                                WProuctDetailBean shoppingCartBean = buildCartItem();
                                shoppingCartList.add(shoppingCartBean);
                                bean.setShoppingCartList(shoppingCartList);
                                bean.setUserId(shoppingCartBean.getUserId());
                                list.add(bean);
                                // 直接下单的时候跳转界面
                                ShopCar_HandOrderFragment fragment = new ShopCar_HandOrderFragment();
                                Bundle arguments = new Bundle();
                                arguments.putSerializable("bean", list);
                                arguments.putBoolean("isEdit", true);
                                fragment.setArguments(arguments);
                                activity.rootFragment.navigationFragment.pushNext(fragment, true);
                            } else {
                                Toast.makeText(activity, "数据缺失，暂不能添加到购物车！", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.btn_write:
                            // Logged in: the cart addition is posted to the server, and its reply
                            // comes back through the addCartUrl branch.
                            if(AppHelper.isLogin(activity)){
                                if (httpRequest == null) {
                                    httpRequest = new HttpRequest(activity);
                                }
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("jsoncallback", "apps123callback");
                                params.put("memberId", AppHelper.getWSMemBerId(activity));
                                // The product is looked up by childPosition, the same index
                                // requestProductDetail used to fetch this product.
                                params.put("productId", categories.get(groupPosition).getAppproduct().get(childPosition).getId());
                                params.put("modelId", selectedModelId);
                                params.put("amount", "" + quantity + "");

                                addCartUrl = new StringBuffer().append(serverUrl)
                                        .append("/EPlus/product_addShoppingCart.action").toString();
                                if (loadingDialog != null) {
                                    loadingDialog.show(ResourceUtils.getString(activity, R.string.app_loading_wait));
                                }
                                httpRequest.post(this, addCartUrl, params);
                            }else{
                                // Not logged in: the local database is used. A row with the same
                                // modelId and productId has its amount increased; otherwise a new
                                // row is created.
                                try {
                                    Map<String, Object> tempValues = new HashMap<String, Object>();
                                    tempValues.put("modelId", selectedModelId);
                                    tempValues.put("productId", categories.get(groupPosition).getAppproduct().get(childPosition).getId());
                                    List<WProuctDetailBean> detailList = productDetailDao.queryForFieldValues(tempValues);
                                    int amount = 0;
                                    if (detailList != null && detailList.size() > 0) {
                                        try {
                                            // Example: a stored amount of "2" plus a quantity of 3
                                            // is saved as "5". If the stored text is not a number,
                                            // an error dialog is shown, amount stays 0, and the
                                            // row is saved as quantity.
                                            amount = Integer.parseInt(detailList.get(0).getAmount());
                                        } catch (NumberFormatException e) {
                                            AppHelper.showDialog(activity, "添加购物车失败");
                                            e.printStackTrace();
                                        }
                                        amount = amount + quantity;
                                        detailList.get(0).setAmount(amount + "");
                                        productDetailDao.update(detailList.get(0));
                                        AppHelper.showCarDialog(activity, "继续逛逛", "去购物车", new ShopCarBackCallback(this));
                                    } else {
                                        // Makes sure a shop row exists for the product's trimmed
                                        // userId before the item row is added; an empty string is
                                        // used when no detail is loaded.
                                        tempValues = new HashMap<String, Object>();
                                        tempValues.put("userId", productDetail != null && productDetail.getUserId() != null ? productDetail.getUserId().trim() : "");
                                        List<WShopCarBean> carCount = shopCarDao.queryForFieldValues(tempValues);
                                        if (carCount == null || carCount.size() == 0) {
                                            WShopCarBean tempBean = new WShopCarBean();
                                            tempBean.setFactoryName(productDetail != null && productDetail.getFactoryName() != null ? productDetail.getFactoryName() : "");
                                            tempBean.setUserId(productDetail != null && productDetail.getUserId() != null ? productDetail.getUserId() : "");
                                            int addedValue = shopCarDao.create(tempBean);
                                            if (addedValue <= 0) {
                                                AppHelper.showDialog(activity, "添加购物车失败");
                                                // A failed shop insert leaves the switch here, so no
                                                // item row is created.
                                                break;
                                            }
                                        }
                                        // The item row carries the current price, quantity and
                                        // model fields.
                                        WProuctDetailBean tempBean = buildCartItem();
                                        int addedValue = productDetailDao.create(tempBean);
                                        if (addedValue > 0) {
                                            // 添加成功后发送广播
                                            Intent intent = new Intent("ShopCar_PageFragment");
                                            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                            AppHelper.showCarDialog(activity, "继续逛逛", "去购物车", new SelectTabBackCallback(this));
                                        } else {
                                            AppHelper.showDialog(activity, "添加购物车失败");
                                        }
                                    }
                                } catch (SQLException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            break;
                    }
                } else if (json != null && json.has("code") && !TextUtils.isEmpty(json.getString("code"))) {
                    String code = json.getString("code");
                    if (json != null && json.has("modelId") && !TextUtils.isEmpty(json.getString("modelId"))
                            && json.has("productId") && !TextUtils.isEmpty(json.getString("productId"))) {
                        String productName = "";
                        productName = productDetail == null ? "" : productDetail.getProductname();
                        if (code.trim().equalsIgnoreCase("1")) {
                            AppHelper.showDialog(activity, productName + ",库存不足");
                        } else if (code.trim().equalsIgnoreCase("2")) {
                            AppHelper.showDialog(activity, productName + ",已下架");
                        } else if (code.trim().equalsIgnoreCase("3")) {
                            AppHelper.showDialog(activity, productName + ",已下架");
                        } else if (code.trim().equalsIgnoreCase("4")) {
                            AppHelper.showDialog(activity, productName + ",已失效");
                        } else if (code.trim().equalsIgnoreCase("5")) {
                            AppHelper.showDialog(activity, productName + ",已失效");
                        }
                    } else {
                        // A code without model and product ids, or a response with neither field,
                        // shows the generic invalid-product toast.
                        Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url == addCartUrl) {
            try {
                JSONObject json = AppHelper.subStringToJSONObject(response);
                if (json != null && json.has("isSuccess") && !TextUtils.isEmpty(json.getString("isSuccess"))
                        && json.getString("isSuccess").equalsIgnoreCase("1")) {
                    // 添加成功后发送广播
                    Intent intent = new Intent("ShopCar_PageFragment");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    AppHelper.showCarDialog(activity, "继续逛逛", "去购物车", new SelectTabBackCallbackB(this));
                } else if (json != null && json.has("code") && !TextUtils.isEmpty(json.getString("code"))) {
                    String code = json.getString("code");
                    if (code.trim().equalsIgnoreCase("1")) {
                        AppHelper.showDialog(activity, "库存不足");
                    } else if (code.trim().equalsIgnoreCase("2")) {
                        AppHelper.showDialog(activity, "已下架");
                    } else if (code.trim().equalsIgnoreCase("3")) {
                        AppHelper.showDialog(activity, "已下架");
                    } else if (code.trim().equalsIgnoreCase("4")) {
                        AppHelper.showDialog(activity, "已失效");
                    } else if (code.trim().equalsIgnoreCase("5")) {
                        AppHelper.showDialog(activity, "已失效");
                    } else {
                        Toast.makeText(activity, "产品已失效!", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after every matched or unmatched response, so each branch relies on this single
        // dismiss.
        onCancelLoadingDialog();
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Needs productDetail and the dialog widgets already bound. Price and image come from the
     * cheapest model until selectedModel is set, and from that model afterwards.
     */
    private void updateDetailView() {
        nameView.setText(productDetail.getProductname());
        if (selectedModel == null) {
            // Same cheapest-model search as in httpRequestDidFinish, so the dialog opens on the
            // lowest price.
            if (productDetail.getProductModelList() != null && productDetail.getProductModelList().size() > 0) {
                price = 0;
                selectedModelId = "";
                boolean priceFound = false;
                if (productDetail.getProductModelList().get(0) != null) {
                    if (!TextUtils.isEmpty(productDetail.getProductModelList().get(0).getPrice())) {
                        try {
                            price = Double.parseDouble(productDetail.getProductModelList().get(0).getPrice());
                            priceFound = true;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        selectedModelId = productDetail.getProductModelList().get(0).getId();
                    }
                }
                for (int i = 0; i < productDetail.getProductModelList().size(); i++) {
                    if (productDetail.getProductModelList().get(i) != null) {
                        if (!TextUtils.isEmpty(productDetail.getProductModelList().get(i).getPrice())) {
                            double tempPrice = 0;
                            try {
                                tempPrice = Double.parseDouble(productDetail.getProductModelList().get(i).getPrice());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                continue;
                            }
                            if (!priceFound || tempPrice < price) {
                                price = tempPrice;
                                priceFound = true;
                                selectedModelId = productDetail.getProductModelList().get(i).getId();
                            }
                        }
                    }
                }
                // The price label is written only when the product has models; otherwise it keeps
                // its layout text.
                priceView.setText(AppHelper.getDoubleDigit("" + price));
            }
            // Without a chosen model, the image is the list item's image at groupPosition and
            // childPosition.
            ImageLoadUtils.imageload(activity, productImage, categories.get(groupPosition).getAppproduct().get(childPosition).getImageUrl());
        } else {
            try {
                // An unparsable model price is treated as 0 for the cart, while the label still
                // shows the model's own price text.
                price = Double.parseDouble(selectedModel.getPrice());
            } catch (NumberFormatException e) {
                price = 0;
                e.printStackTrace();
            }
            selectedModelId = selectedModel.getId();
            priceView.setText(AppHelper.getDoubleDigit(selectedModel.getPrice()));
            int stock = 0;
            try {
                // Stock and the typed quantity share one try block, so a bad stock string also
                // leaves quantity unread.
                stock = (selectedModel != null && !TextUtils.isEmpty(selectedModel.getStock())) ? Integer
                        .parseInt(selectedModel.getStock()) : 0;
                quantity = Integer.parseInt(quantityView.getText().toString().trim());
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
            if (!TextUtils.isEmpty(selectedModel.getStock())) {
                // Clamps the shown quantity to stock. Example: stock "3" with "5" typed resets the
                // text to "3".
                if (quantity > stock) {
                    quantityView.setText(selectedModel.getStock());
                }
            }
            ImageLoadUtils.imageload(activity, productImage, selectedModel.getImageUrl());
        }

        if (productDetail.getAttributeKeyList() != null && productDetail.getAttributeKeyList().size() > 0) {
            // Attribute rows are appended only on the first refresh, so later model refreshes do
            // not duplicate them in attributeLayout.
            if (!attributesBuilt) {
                selectedIndexes.clear();
                addAttributeViews(attributeLayout);

                attributesBuilt = true;
            }

        }
    }

    /**
     * For every key that has values, this adds a title, a selectable value grid tagged with the
     * key's index, and a 1px separator. It also appends an empty selectedIndexes entry and keeps
     * the grid in attributeViews.
     */
    private void addAttributeViews(LinearLayout attributeLayout) {
        for (int i = 0; i < productDetail.getAttributeKeyList().size(); i++) {
            if (productDetail.getAttributeKeyList().get(i) != null && productDetail.getAttributeKeyList().get(i).getValueList() != null
                    && productDetail.getAttributeKeyList().get(i).getValueList().size() > 0) {
                // The empty entry means no value is chosen yet; the selection listener is given
                // the grid view.
                selectedIndexes.add("");
                LynxProductListLayoutDeailView detailView = new LynxProductListLayoutDeailView(activity);
                detailView.setBackgroundColor(Color.WHITE);
                detailView.getGridView().setBackgroundColor(Color.WHITE);
                detailView.setTag(i);
                detailView.setOnButtonItemOnClickListener(new AttributeSelectListener(this, detailView));
                detailView.setDatas(productDetail.getAttributeKeyList().get(i).getValueList());

                TextView textView = new TextView(activity);
                textView.setText(productDetail.getAttributeKeyList().get(i).getKeyName());
                textView.setTextColor(activity.getResources().getColor(R.color.product_list_detail_prompt_color));
                textView.setPadding(0, 0, 0, DensityUtils.dip2px(activity, 8));
                detailView.setPadding(0, 0, 0, DensityUtils.dip2px(activity, 8));
                View separateLine = new View(activity);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                separateLine.setBackgroundColor(activity.getResources().getColor(R.color.product_list_detail_line_color));
                attributeLayout.addView(textView);
                attributeLayout.addView(detailView);
                attributeLayout.addView(separateLine,params);
                attributeViews.add(detailView);
            }
        }
    }

    // 请求校验产品
    final void requestCheckProduct() {
        // The check always asks for one unit of the chosen product and model. The reply is routed
        // through checkUrl to the action in pendingAction.
        if (httpRequest == null) {
            httpRequest = new HttpRequest(activity);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("branchInfoId", AppHelper.getWSBrandInfoId(activity));
        params.put("productIds", categories.get(groupPosition).getAppproduct().get(childPosition).getId());
        params.put("modelIds", selectedModelId);
        params.put("amounts", "1");

        checkUrl = new StringBuffer().append(serverUrl).append("/EPlus/appOrder_checkAppProduct.action").toString();
        if (loadingDialog != null) {
            loadingDialog.show(ResourceUtils.getString(activity, R.string.app_loading_wait));
        }
        httpRequest.post(this, checkUrl, params);
    }

    private WProuctDetailBean buildCartItem() {
        // Builds a cart item from the current state: price, quantity, productDetail fields and
        // either the selected model or the cheapest model id.
        WProuctDetailBean shoppingCartBean = new WProuctDetailBean();
        shoppingCartBean.setPrice(price + "");
        shoppingCartBean.setProductname(productDetail == null ? "" : productDetail.getProductname());
        shoppingCartBean.setProductCode(productDetail == null ? "" : productDetail.getProductCode());
        shoppingCartBean.setFactoryName(productDetail == null ? "" : productDetail.getFactoryName());
        shoppingCartBean.setTransportCost(productDetail == null ? "" : productDetail.getTransportCost());
        shoppingCartBean.setIsTransportPay(productDetail == null ? "" : productDetail.getIsTransportPay());
        shoppingCartBean.setUserId(productDetail == null ? "" : productDetail.getUserId());
        shoppingCartBean.setProductId(productDetail == null ? "" : productDetail.getId());
        shoppingCartBean.setAmount(quantity + "");
        // selectedIndexes is non-empty only after attribute rows were built. Then image and model
        // come from selectedModel, falling back to the product's first image, and the model id is
        // empty if none was returned.
        if (selectedIndexes.size() > 0) {
            String imageUrl = productDetail != null && productDetail.getProductImageList() != null && productDetail.getProductImageList().size() > 0
                    && productDetail.getProductImageList().get(0) != null ? productDetail.getProductImageList().get(0).getImageUrl() : "";
            shoppingCartBean.setImageUrl((selectedModel != null && !TextUtils.isEmpty(selectedModel.getImageUrl())) ? selectedModel
                    .getImageUrl() : imageUrl);
            shoppingCartBean.setModelId(selectedModel == null ? "" : selectedModel.getId());
            shoppingCartBean.setModelName(selectedModel == null ? "" : getModeName());
        } else {
            shoppingCartBean
                    .setImageUrl(productDetail != null && productDetail.getProductImageList() != null && productDetail.getProductImageList().size() > 0
                    && productDetail.getProductImageList().get(0) != null ? productDetail.getProductImageList().get(0).getImageUrl()
                    : "");
            // Without attributes, the id chosen by the cheapest-model search is used, and the
            // model name is built from the empty selection.
            shoppingCartBean.setModelId(selectedModelId == null ? "" : selectedModelId);
            shoppingCartBean
                    .setModelName(productDetail != null && productDetail.getProductModelList() != null && productDetail.getProductModelList().size() > 0
                    && productDetail.getProductModelList().get(0) != null ? getModeName() : "");
        }
        return shoppingCartBean;
    }

    /**
     * Clears productDetail on the given adapter and returns null.
     */
    static WProuctDetailBean clearProductDetail(LynxHome_PageLayoutBaseAdpter_2 adapter) {
        adapter.productDetail = null;
        return null;
    }

    static WProductModeListBean clearSelectedModel(LynxHome_PageLayoutBaseAdpter_2 adapter) {
        adapter.selectedModel = null;
        return null;
    }

    /**
     * Allows attribute rows to be built again on the next updateDetailView.
     */
    static boolean resetAttributesBuilt(LynxHome_PageLayoutBaseAdpter_2 adapter) {
        adapter.attributesBuilt = false;
        return false;
    }

    // 请求产品详情
    static void requestProductDetail(LynxHome_PageLayoutBaseAdpter_2 adapter) {
        // Static helper that acts on the given adapter. The adapter's groupPosition and
        // childPosition must already point at a real product.
        if (adapter.httpRequest == null) {
            adapter.httpRequest = new HttpRequest(adapter.activity);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("branchInfoId", AppHelper.getWSBrandInfoId(adapter.activity));
        // The request also sets a yunxiaobao flag and asks for product URLs; the reply is matched
        // through detailUrl.
        params.put("yunxiaobao", "true");
        params.put("id", adapter.categories.get(adapter.groupPosition).getAppproduct().get(adapter.childPosition).getId());
        params.put("needProductUrl", "1");

        adapter.detailUrl = new StringBuffer().append(adapter.serverUrl)
                .append("/EPlus/product_getProductDetail.action").toString();
        if (adapter.loadingDialog != null) {
            adapter.loadingDialog.show(ResourceUtils.getString(adapter.activity, R.string.app_loading_wait));
        }
        adapter.httpRequest.post(adapter, adapter.detailUrl, params);
    }

    // 根据所选属性请求对应的型号
    static void requestModelByAttribute(LynxHome_PageLayoutBaseAdpter_2 adapter) {
        if (adapter.httpRequest == null) {
            adapter.httpRequest = new HttpRequest(adapter.activity);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("jsoncallback", "apps123callback");
        params.put("branchInfoId", AppHelper.getWSBrandInfoId(adapter.activity));
        params.put("productId", adapter.categories.get(adapter.groupPosition).getAppproduct().get(adapter.childPosition).getId());
        // Joins the chosen attribute values in key order. Example: key 0 value with keyId "a" and
        // id "x", and key 1 value with keyId "b" and id "y", give keyIds "a,b" and valueIds "x,y".
        StringBuffer keyIds = new StringBuffer();
        StringBuffer valueIds = new StringBuffer();
        // Every selectedIndexes entry must already hold a number; an empty entry makes
        // Integer.parseInt throw before anything is sent.
        for (int i = 0; i < adapter.selectedIndexes.size(); i++) {
            if (i == adapter.selectedIndexes.size() - 1) {
                keyIds.append(adapter.productDetail.getAttributeKeyList().get(i).getValueList()
                        .get(Integer.parseInt(adapter.selectedIndexes.get(i))).getKeyId());
                valueIds.append(adapter.productDetail.getAttributeKeyList().get(i).getValueList()
                        .get(Integer.parseInt(adapter.selectedIndexes.get(i))).getId());
            } else {
                keyIds.append(adapter.productDetail.getAttributeKeyList().get(i).getValueList()
                        .get(Integer.parseInt(adapter.selectedIndexes.get(i))).getKeyId()).append(",");
                valueIds.append(adapter.productDetail.getAttributeKeyList().get(i).getValueList()
                        .get(Integer.parseInt(adapter.selectedIndexes.get(i))).getId()).append(",");
            }
        }
        params.put("keyIds", keyIds.toString());
        params.put("valueIds", valueIds.toString());

        adapter.modelUrl = new StringBuffer().append(adapter.serverUrl)
                .append("/EPlus/product_getProductModelByAttribute.action").toString();
        if (adapter.loadingDialog != null) {
            adapter.loadingDialog.show(ResourceUtils.getString(adapter.activity, R.string.app_loading_wait));
        }
        adapter.httpRequest.post(adapter, adapter.modelUrl, params);
    }

    /**
     * Builds a label such as "Color:Red,Size:L" from the chosen values. Any lookup or parse error
     * stops the loop and returns the text built so far.
     */
    public String getModeName() {
        StringBuffer buffer = new StringBuffer();
        try {
            for (int i = 0; i < selectedIndexes.size(); i++) {
                if (i == selectedIndexes.size() - 1) {
                    buffer.append(productDetail.getAttributeKeyList().get(i).getKeyName()).append(":");
                    buffer.append(productDetail.getAttributeKeyList().get(i).getValueList()
                            .get(Integer.parseInt(selectedIndexes.get(i)))
                            .getValueName());
                } else {
                    buffer.append(productDetail.getAttributeKeyList().get(i).getKeyName()).append(":");
                    buffer.append(productDetail.getAttributeKeyList().get(i).getValueList()
                            .get(Integer.parseInt(selectedIndexes.get(i)))
                            .getValueName()).append(",");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
    
    /**
     * Replaces the group list and redraws. Positions stored by earlier clicks are not reset here.
     */
    public void setData(List<WAppProductCategoryListBean2> categories2) {
        this.categories = categories2;
        notifyDataSetChanged();
    }
    
}
