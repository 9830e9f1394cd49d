/*
 * Lists products a member can take on or drop as a proxy, and sends the add or remove request for
 * one product. getView shows each product's image, name, sales, prices and a toggle labelled from
 * its isProxy flag. Clicks are handed to listener objects built with the adapter and the row
 * index. The static request methods post with the product id held in a field and keep the URL they
 * used. httpRequestDidFinish uses that URL to tell add from remove, updates the item at
 * selectedPosition, redraws, shows a result dialog and broadcasts the change.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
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
 * 商品代理列表适配器
 */
@SuppressLint("ValidFragment")
public class DisTriBution_PageListViewAdapter extends ListAdapterBase<ProductBean> implements HttpRequestListener, LoadingCancelListener {

    /**
     * Created on the first request and reused afterwards. This adapter is passed as its listener,
     * so both add and remove results arrive in httpRequestDidFinish.
     */
    HttpRequest requestHelper;
    /**
     * Rebuilt and stored on each request. The response url is compared with addUrl to pick the add
     * branch, and any other url is handled as a removal.
     */
    String addUrl, removeUrl;
    ButtonsDialog proxyDialog, cancelProxyDialog;
    /**
     * These are read by the request methods as the productId parameter but are not assigned in
     * this class, so they must hold the wanted product before a request is sent.
     */
    String addProductId, removeProductId;
    /**
     * Index of the item whose isProxy flag is rewritten when a response succeeds. It starts at 0
     * and must point at the tapped row by the time the response arrives.
     */
    int selectedPosition = 0;
    ButtonsDialog confirmDialog;
    /**
     * Built once in the constructor with this adapter as its cancel listener, and closed through
     * onCancelLoadingDialog.
     */
    final LoadingDialog loadingDialog;
    final String serverUrl;

    public DisTriBution_PageListViewAdapter(List<ProductBean> items, Context context) {
        super(items, context);
        this.loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
        serverUrl = AppsDataInfo.getInstance(context).getServer();
    }

    /**
     * Creates the result dialog on first use and keeps it for later results. On that first call it
     * is shown before its text is set, and the isShowing check below then sets the message again.
     * Later calls only update the message and reopen the dialog if it was closed.
     */
    private void showCancelProxyDialog(String message) {
        if (cancelProxyDialog == null) {
            // 实例化
            cancelProxyDialog = new ButtonsDialog(context, 1);
            // 显示dialog
            cancelProxyDialog.show();
            cancelProxyDialog.setDialogMessage(message);
            cancelProxyDialog.setDialogMessageCental();
            // 设置底部按钮文本
            cancelProxyDialog.setDialogSumitButText(R.string.str_fixed);
            cancelProxyDialog.setDialogBtClickinterfaceListen(new PageListCancelDialogListener(this));
        }
        if (cancelProxyDialog.isShowing()) {
            cancelProxyDialog.setDialogMessage(message);
        } else {
            cancelProxyDialog.setDialogMessage(message);
            cancelProxyDialog.show();
        }

    }

    /**
     * Same lazy pattern as showCancelProxyDialog, used for add results, with button presses going
     * to PageListDismissDialogListener.
     */
    private void showProxyDialog(String message) {
        if (proxyDialog == null) {
            // 实例化
            proxyDialog = new ButtonsDialog(context, 1);
            // 显示dialog
            proxyDialog.show();
            proxyDialog.setDialogMessage(message);
            proxyDialog.setDialogMessageCental();
            // 设置底部按钮文本
            proxyDialog.setDialogSumitButText(R.string.str_fixed);
            proxyDialog.setDialogBtClickinterfaceListen(new PageListDismissDialogListener(this));
        }
        if (proxyDialog.isShowing()) {
            proxyDialog.setDialogMessage(message);
        } else {
            proxyDialog.setDialogMessage(message);
            proxyDialog.show();
        }
    }

    // 确认是否取消代理
    static void showCancelProxyConfirmDialog(DisTriBution_PageListViewAdapter adapter) {
        // Static, so it reaches the adapter's dialog field through the argument. The confirm
        // dialog is made once, with 确定 on the left, R.string.quit on the right and
        // PageListDeleteDialogListener handling both buttons.
        if (adapter.confirmDialog == null) {
            adapter.confirmDialog = new ButtonsDialog(adapter.context, 2);
            adapter.confirmDialog.show();
            adapter.confirmDialog.setDialogMessage("确定不再代理该产品吗？");
            adapter.confirmDialog.setDialogLeftButText("确定");
            adapter.confirmDialog.setDialogRightButText(R.string.quit);
            adapter.confirmDialog.setDialogBtClickinterfaceListen(new PageListDeleteDialogListener(adapter));
        }
        if (!adapter.confirmDialog.isShowing()) {
            adapter.confirmDialog.show();
        }
    }

    // 请求代理商品
    static void addProxyProduct(DisTriBution_PageListViewAdapter adapter) {
        // Posts memberId and addProductId to the add action. The loading dialog is shown before
        // the post so it is up while the request runs.
        if (adapter.requestHelper == null) {
            adapter.requestHelper = new HttpRequest(adapter.context);
        }
        Map<String, String> params = new HashMap<>();
        params.put("jsoncallback", "apps123callback");
        params.put("memberId", AppHelper.getMemBerId(adapter.context));
        params.put("productId", adapter.addProductId);
        // Assigned before the post so that httpRequestDidFinish can match the response url against
        // it.
        adapter.addUrl = new StringBuffer().append(adapter.serverUrl).append("/EPlus/product_addProxyAppProduct.action").toString();
        if (adapter.loadingDialog != null) {
            adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.str_loading));
        }
        adapter.requestHelper.post(adapter, adapter.addUrl, params);
    }

    // 请求取消代理商品
    static void removeProxyProduct(DisTriBution_PageListViewAdapter adapter) {
        // Mirror of addProxyProduct for the remove action, sending removeProductId. The response
        // is routed as a removal because its url is not addUrl.
        if (adapter.requestHelper == null) {
            adapter.requestHelper = new HttpRequest(adapter.context);
        }
        Map<String, String> params = new HashMap<>();
        params.put("jsoncallback", "apps123callback");
        params.put("memberId", AppHelper.getMemBerId(adapter.context));
        params.put("productId", adapter.removeProductId);
        adapter.removeUrl = new StringBuffer().append(adapter.serverUrl).append("/EPlus/product_removeProxyAppProduct.action")
                .toString();
        if (adapter.loadingDialog != null) {
            adapter.loadingDialog.show(ResourceUtils.getString(adapter.context, R.string.str_loading));
        }
        adapter.requestHelper.post(adapter, adapter.removeUrl, params);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageListViewHolder viewholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dis_tri_bution_page_list_view_adapter, null);
            viewholder = new PageListViewHolder(this);
            viewholder.titleView = (TextView) convertView.findViewById(R.id.distubition_listview_item_tv_name);
            viewholder.imageView = (ImageView) convertView.findViewById(R.id.distubition_listview_item_img);
            viewholder.priceView = (TextView) convertView.findViewById(R.id.distubition_listview_item_tv_market_price);
            viewholder.rateView = (TextView) convertView.findViewById(R.id.distubition_listview_item_tv_pre_price);
            viewholder.leftLayout = (LinearLayout) convertView.findViewById(R.id.liear_share);
            viewholder.rightLayout = (LinearLayout) convertView.findViewById(R.id.liear_get);
            viewholder.shareIconView = (ImageView) convertView.findViewById(R.id.distubition_listview_item_img_agent);//代理按钮
            viewholder.statusView = (TextView) convertView.findViewById(R.id.distubition_listview_item_tv_agent);//代理
            viewholder.salesView = (TextView) convertView.findViewById(R.id.distubition_listview_item_tv_num);//销量
            viewholder.view = convertView.findViewById(R.id.line_botom);
            convertView.setTag(viewholder);
        } else {
            viewholder = (PageListViewHolder) convertView.getTag();
        }
        // Hides the bottom divider on the last row only. With 5 items, row 4 gets GONE and rows 0
        // to 3 get VISIBLE, and both branches set it because rows are recycled.
        if (position == items.size() - 1) {
            viewholder.view.setVisibility(View.GONE);
        } else {
            viewholder.view.setVisibility(View.VISIBLE);
        }
        // An empty or null image URL shows detail_defaul. Otherwise the URL goes through
        // dealImageURL with 168 and 168 before ImageLoadUtils loads it into the row.
        if (TextUtils.isEmpty(items.get(position).getImageUrl())) {
            viewholder.imageView.setImageResource(R.drawable.detail_defaul);
        } else {
            String cutImageUrl = AppHelper.dealImageURL(items.get(position).getImageUrl(), 168, 168);
            ImageLoadUtils.imageload(context, viewholder.imageView, cutImageUrl);
        }
        viewholder.titleView.setText(items.get(position).getProductName());//名称
        viewholder.salesView.setText("销量: " + items.get(position).getSellCount());//销量
        // An empty or null price shows 0.00 instead of being passed to getDoubleDigit. The line
        // price below gets the same fallback with a ￥ prefix.
        if (!TextUtils.isEmpty(items.get(position).getPrice())) {
            viewholder.priceView.setText(AppHelper.getDoubleDigit(items.get(position).getPrice()));
        } else {
            viewholder.priceView.setText("0.00");
        }
        if (!TextUtils.isEmpty(items.get(position).getLinePrice())) {
            viewholder.rateView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getLinePrice()));
        } else {
            viewholder.rateView.setText("￥0.00");
        }
        // parseBoolean is true only for the text true in any letter case. A null or any other
        // value draws the row as not proxied, showing 我要代理.
        if (Boolean.parseBoolean(items.get(position).getIsProxy())) {
            // 取消代理
            viewholder.statusView.setText("取消代理");
            viewholder.shareIconView.setBackgroundResource(R.drawable.mine_cancell_product);
        } else {
            // 代理
            viewholder.statusView.setText("我要代理");
            viewholder.shareIconView.setBackgroundResource(R.drawable.ming_get_product);
        }
        // 设置监听
        viewholder.leftLayout.setOnClickListener(new PageListShareClickListener(this, position));
        // Both listeners are rebuilt with the current position, so a recycled row never keeps the
        // index it had before.
        viewholder.rightLayout.setOnClickListener(new PageListItemClickListener(this, position));
        return convertView;
    }

    @Override
    public void httpRequestDidFail(HttpRequest httpRequest, String message) {
        // On failure only the loading dialog is closed, and items and toggles stay as they were.
        onCancelLoadingDialog();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest httpRequest, String url, String datas) throws JSONException {
        if (!TextUtils.isEmpty(datas)) {// datas不为空

            // A parse exception is printed and leaves jsonObject null. The null check below then
            // closes the loading dialog and ends handling without touching items.
            JSONObject jsonObject = null;
            try {
                jsonObject = AppHelper.subStringToJSONObject(datas);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                onCancelLoadingDialog();
                return;
            }

            // On add success the item at selectedPosition is flagged true before
            // notifyDataSetChanged, so the redraw shows 取消代理. A local broadcast with action
            // DistriBution_ShoppingFragment then notifies receivers registered for it. On failure
            // the server's msg field is shown.
            if (url == addUrl) {
                // getString throws JSONException when isSuccess is missing, and this method passes
                // it to its caller. Only a trimmed value of 1 counts as success.
                if (jsonObject.getString("isSuccess").trim().equals("1")) {
                    // dialog message
                    String message = "成功代理\n已将商品加入店铺";
                    // show dialog
                    showProxyDialog(message);
                    // set value
                    items.get(selectedPosition).setIsProxy("true");
                    // refresh ui
                    notifyDataSetChanged();
                    // 发送广播
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("DistriBution_ShoppingFragment"));
                } else {
                    // dialog message
                    String message = jsonObject.getString("msg");
                    // show dialog
                    showProxyDialog(message);
                    // refresh ui
                    notifyDataSetChanged();
                }
            } else {
                // For a removal, success flags the item false and redraws before showing the fixed
                // success text. Failure shows a fixed failure text rather than the server's msg.
                if (jsonObject.getString("isSuccess").trim().equals("1")) {
                    // set value
                    items.get(selectedPosition).setIsProxy("false");
                    // refresh ui
                    notifyDataSetChanged();
                    // dialog message
                    String message = "成功取消该产品代理";
                    // show dialog
                    showCancelProxyDialog(message);
                    // Same broadcast action as the add path, so receivers hear of both kinds of
                    // change.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("DistriBution_ShoppingFragment"));
                } else {
                    // dialog message
                    String message = "取消该产品代理失败";
                    // show dialog
                    showCancelProxyDialog(message);
                    // refresh ui
                    notifyDataSetChanged();
                }
            }
            // Reached after either branch, but not when a JSONException is thrown above.
            onCancelLoadingDialog();
        }
    }

    @Override
    public void onCancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

}
