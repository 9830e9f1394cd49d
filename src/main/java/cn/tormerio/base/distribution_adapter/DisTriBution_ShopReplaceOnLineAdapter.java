/*
 * Lists products the member already proxies, with edit, share and take-down controls on each row,
 * and sends the take-down request. getView fills the product row layout and attaches three
 * listeners built with the adapter and row index. showOfflineConfirmDialog and
 * requestProductOffline are static and act on the adapter passed in. When the server confirms a
 * take-down, the adapter sets AppConfig.needRefresh, calls the refresh callback, removes the item
 * at selectedPosition and redraws.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.distribution_page.BooleanCallback;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.ProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import cn.tormerio.base.R;

/**
 * 已代理商品列表适配器，可将商品下架
 */
@SuppressLint("ValidFragment")
public class DisTriBution_ShopReplaceOnLineAdapter extends ListAdapterBase<ProductBean> implements HttpRequestListener, LoadingCancelListener {
    ButtonsDialog offlineConfirmDialog;
    /**
     * Index removed from items after a successful take-down. It starts at 0 and is not changed in
     * this class, so it must name the tapped row before the response arrives.
     */
    int selectedPosition = 0;
    HttpRequest requestHelper;
    /**
     * statusUrl is stored on each request and compared with the response url. Responses for any
     * other url get nothing beyond closing the loading dialog.
     */
    String statusUrl, selectedProductId = "";
    final String serverUrl;
    final LoadingDialog loadingDialog;
    /**
     * Public and also set through setOnRefreshListener. It may be null, in which case the success
     * path skips the callback.
     */
    public BooleanCallback refreshListener;

    public DisTriBution_ShopReplaceOnLineAdapter(List<ProductBean> items, Context context, ListView view) {
        super(items, context, view);
        this.serverUrl = AppsDataInfo.getInstance(context).getServer();
        this.loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
    }

    // 请求将商品下架
    static void requestProductOffline(DisTriBution_ShopReplaceOnLineAdapter adapter, String productId) {
        // Posts memberId, the given productId and status 0 to the status-change action. The
        // product id comes from the argument, not from selectedProductId.
        if (adapter.requestHelper == null) {
            adapter.requestHelper = new HttpRequest(adapter.context);
        }
        Map<String, String> params = new HashMap<>();
        params.put("jsoncallback", "apps123callback");
        params.put("memberId", AppHelper.getMemBerId(adapter.context));
        params.put("productId", productId);
        params.put("status", "0");
        // Assigned before the post so the response can be matched against it.
        adapter.statusUrl = new StringBuffer().append(adapter.serverUrl).append("/EPlus/product_changeProxyProductStatus.action")
                .toString();
        if (adapter.loadingDialog != null) {
            adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.str_loading));
        }
        adapter.requestHelper.post(adapter, adapter.statusUrl, params);
    }

    // 确认是否下架
    static void showOfflineConfirmDialog(DisTriBution_ShopReplaceOnLineAdapter adapter) {
        // The confirm dialog is made once, with R.string.out_online on the left, R.string.quit on
        // the right and ShopReplaceDeleteDialogListener handling both buttons. Later calls only
        // reopen it when it is closed.
        if (adapter.offlineConfirmDialog == null) {
            adapter.offlineConfirmDialog = new ButtonsDialog(adapter.context, 2);
            adapter.offlineConfirmDialog.show();
            adapter.offlineConfirmDialog.setDialogMessage("下架后,用户将无法购买!");
            adapter.offlineConfirmDialog.setDialogLeftButText(R.string.out_online);
            adapter.offlineConfirmDialog.setDialogRightButText(R.string.quit);
            adapter.offlineConfirmDialog.setDialogBtClickinterfaceListen(new ShopReplaceDeleteDialogListener(adapter));
        }
        if (!adapter.offlineConfirmDialog.isShowing()) {
            adapter.offlineConfirmDialog.show();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopReplaceViewHolder viewholder;
        if (convertView == null) {
            // Uses the same row layout as the proxy list adapter, and also binds liear_edit, line,
            // textview_isRecommend and textview_productStatus, which that adapter leaves alone.
            convertView = LayoutInflater.from(context).inflate(R.layout.dis_tri_bution_page_list_view_adapter, null);
            viewholder = new ShopReplaceViewHolder(this);
            viewholder.imageView = (ImageView) convertView.findViewById(R.id.distubition_listview_item_img);
            viewholder.leftLayout = (LinearLayout) convertView.findViewById(R.id.liear_edit);
            viewholder.stockView = (TextView) convertView.findViewById(R.id.distubition_listview_item_tv_market_price);
            viewholder.rateView = (TextView) convertView.findViewById(R.id.distubition_listview_item_tv_pre_price);
            viewholder.commissionView = (TextView) convertView.findViewById(R.id.distubition_listview_item_tv_agent);
            // Holder fields are bound by id, not by name. priceView sits on the name id and shows
            // the product name, titleView on the count id shows sales, stockView on the market
            // price id shows the price, and commissionView on the agent id shows 下架.
            viewholder.priceView = (TextView) convertView.findViewById(R.id.distubition_listview_item_tv_name);
            viewholder.titleView = (TextView) convertView.findViewById(R.id.distubition_listview_item_tv_num);
            viewholder.statusIconView = (ImageView) convertView.findViewById(R.id.distubition_listview_item_img_agent);
            viewholder.middleLayout = (LinearLayout) convertView.findViewById(R.id.liear_share);
            viewholder.rightLayout = (LinearLayout) convertView.findViewById(R.id.liear_get);
            viewholder.view = convertView.findViewById(R.id.line);
            viewholder.view2 = convertView.findViewById(R.id.line_botom);
            viewholder.nameView = (TextView) convertView.findViewById(R.id.textview_isRecommend);
            viewholder.dateView = (TextView) convertView.findViewById(R.id.textview_productStatus);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ShopReplaceViewHolder) convertView.getTag();
        }
        // These are set on every bind so each recycled row shows the take-down icon, the upper
        // divider and the edit area.
        viewholder.statusIconView.setBackgroundResource(R.drawable.xiajia);
        viewholder.view.setVisibility(View.VISIBLE);
        viewholder.leftLayout.setVisibility(View.VISIBLE);
        // The last row hides the bottom divider; with 3 items, only row 2 does.
        if (position == items.size() - 1) {
            viewholder.view2.setVisibility(View.GONE);
        } else {
            viewholder.view2.setVisibility(View.VISIBLE);
        }
        // 设置显示
        viewholder.commissionView.setText("下架");
        if (TextUtils.isEmpty(items.get(position).getImageUrl())) {
            viewholder.imageView.setImageResource(R.drawable.detail_defaul);
        } else {
            String cutImageUrl = AppHelper.dealImageURL(items.get(position).getImageUrl(), 168, 168);
            ImageLoadUtils.imageload(context, viewholder.imageView, cutImageUrl);
        }
        // 是否显示
        if (!TextUtils.isEmpty(items.get(position).getIsRecommend()) && items.get(position).getIsRecommend().trim().equalsIgnoreCase("true")) {
            // nameView appears only when isRecommend, trimmed, equals true in any letter case.
            // INVISIBLE keeps its space, so the row's layout does not shift.
            viewholder.nameView.setVisibility(View.VISIBLE);
        } else {
            viewholder.nameView.setVisibility(View.INVISIBLE);
        }
        // 是否显示
        if (items.get(position).getProductStatus() == 0) {
            // dateView appears only when productStatus is 0.
            viewholder.dateView.setVisibility(View.VISIBLE);
        } else {
            viewholder.dateView.setVisibility(View.INVISIBLE);
        }
        viewholder.titleView.setText("销量: " + items.get(position).getSellCount());//销量
        // Empty or null prices fall back to 0.00 and ￥0.00 instead of going through
        // getDoubleDigit.
        if (!TextUtils.isEmpty(items.get(position).getPrice())) {
            viewholder.stockView.setText(AppHelper.getDoubleDigit(items.get(position).getPrice()));
        } else {
            viewholder.stockView.setText("0.00");
        }
        if (!TextUtils.isEmpty(items.get(position).getLinePrice())){
            viewholder.rateView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getLinePrice()));
        } else {
            viewholder.rateView.setText("￥0.00");
        }
        viewholder.priceView.setText(items.get(position).getProductName());
        // 设置监听
        viewholder.leftLayout.setOnClickListener(new ShopReplaceEditClickListener(this,position));
        // Listeners are rebuilt with the current position on each bind so recycled rows do not
        // keep an old index.
        viewholder.middleLayout.setOnClickListener(new ShopReplaceShareClickListener(this,position));
        viewholder.rightLayout.setOnClickListener(new ShopReplaceSelectClickListener(this,position));
        return convertView;
    }

    // 异步请求失败
    @Override
    public void httpRequestDidFail(HttpRequest requestHelper, String msg) {
        // Failure only closes the loading dialog, and items stay unchanged.
        onCancelLoadingDialog();
    }


    // 异步请求成功
    @Override
    public void httpRequestDidFinish(HttpRequest requestHelper, String url, String response) {
        if (!TextUtils.isEmpty(response)) {
            if (url == statusUrl) {
                // The response is cut down by subStringToString before parsing, and an empty
                // result skips handling.
                String subString = AppHelper.subStringToString(response);
                if (!TextUtils.isEmpty(subString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(subString);
                        // Success needs a status key whose trimmed value is 1. A missing key, an
                        // empty value or anything else shows the failure toast.
                        if (jsonObject.has("status") && !TextUtils.isEmpty(jsonObject.getString("status")) && jsonObject.getString("status").trim().equalsIgnoreCase("1")) {
                            Toast.makeText(context, "该商品已成功下架!", Toast.LENGTH_SHORT).show();
                            // The flag and callback come before the removal. The item at
                            // selectedPosition is then removed, so the list shrinks by one and
                            // notifyDataSetChanged redraws without that row.
                            AppConfig.needRefresh = true;
                            if (refreshListener != null) {
                                refreshListener.Back(true);
                            }
                            items.remove(selectedPosition);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "该商品下架失败!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // A malformed body is printed, and no toast appears.
                        e.printStackTrace();
                    }
                }


            }
            // Runs for every non-empty response, whether or not the url matched.
            onCancelLoadingDialog();
        }
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Replaces any earlier callback, and passing null turns the success callback off.
     */
    public void setOnRefreshListener(BooleanCallback callback) {
        this.refreshListener = callback;
    }

}
