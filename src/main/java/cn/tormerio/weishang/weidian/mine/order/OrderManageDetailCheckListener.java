/*
 * Handles the stock check made before paying for an order on the detail screen. The loading dialog
 * is dismissed first. A success reply goes straight on to requestAlipayBusiness, and any other
 * reply becomes a toast or dialog that names the first product, followed by a call to
 * fragment.onResume(). Any exception while the reply is read is caught and logged, and the user
 * then sees no message.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.OrderChildBean;

import org.json.JSONObject;

/** 库存验证连接接口 */
final class OrderManageDetailCheckListener implements HttpRequestListener {
    final Mine_OrderManageDetailFragment fragment;

    OrderManageDetailCheckListener(Mine_OrderManageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        fragment.onCancelLoadingDialog();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url,
            String response) {
        fragment.onCancelLoadingDialog();
        try {
            JSONObject objects = AppHelper
                            .subStringToJSONObject(response);
            // Success needs "isSuccess" to be present, non-empty and equal to "1" ignoring case. A
            // missing or empty flag falls through to the "code" checks.
            if (objects != null && objects.has("isSuccess")
                    && !TextUtils.isEmpty(objects.getString("isSuccess"))
                    && objects.getString("isSuccess").equalsIgnoreCase("1")) {
                Mine_OrderManageDetailFragment.requestAlipayBusiness(fragment);
            } else {
                if (objects != null && objects.has("code")
                        && !TextUtils.isEmpty(objects.getString("code"))) {
                    String name;
                    // The message prefix is the first child order's product name, or "" when the
                    // product list is null. For example, code "2" with product "T" shows the toast
                    // "T,已下架".
                    if (fragment.orderDetail.getAppProductOrderList() == null) {
                        name = "";
                    } else {
                        name = ((OrderChildBean) fragment.orderDetail.getAppProductOrderList().get(0)).getProductName();
                    }
                    // Codes 1, 6 and 8 use a dialog and codes 2 to 5 a short toast. "1" is
                    // compared ignoring case, "8" after trimming and the rest exactly. The code 8
                    // dialog passes a StockBackListener, which calls onResume again when its
                    // choice comes back.
                    if (objects.getString("code").equalsIgnoreCase("1")) {
                        AppHelper.showDialog(fragment.hostActivity, name + ",库存不足");
                    // 已下架:2,3;已失效:4,5 ;订单已失效:6
                    } else if (objects.getString("code").equals("2")) {
                        Toast.makeText(
                                fragment.hostActivity,
                                name + ",已下架",
                                Toast.LENGTH_SHORT).show();
                    } else if (objects.getString("code").equals("3")) {
                        Toast.makeText(
                                fragment.hostActivity,
                                name + ",已下架",
                                Toast.LENGTH_SHORT).show();
                    } else if (objects.getString("code").equals("4")) {
                        Toast.makeText(
                                fragment.hostActivity,
                                name + ",已失效",
                                Toast.LENGTH_SHORT).show();
                    } else if (objects.getString("code").equals("5")) {
                        Toast.makeText(
                                fragment.hostActivity,
                                name + ",已失效",
                                Toast.LENGTH_SHORT).show();
                    } else if (objects.getString("code").equals("6")) {
                        AppHelper.showDialog(fragment.hostActivity, name + ",订单已失效");
                    } else if (objects.getString("code").trim().equalsIgnoreCase("8")) {
                        // code=8时候表示该订单已经超出秒杀期限
                        AppHelper.showDialog(fragment.hostActivity,
                                "您的订单已经超过秒杀期限！", new StockBackListener(this));
                    } else {
                        // Any other code, for example "7", gets the generic "产品已失效!" toast.
                        Toast.makeText(fragment.hostActivity,
                                "产品已失效!",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A reply with no usable "code" gets the "产品已下架" toast.
                    Toast.makeText(fragment.hostActivity, "产品已下架",
                            Toast.LENGTH_SHORT).show();
                }
                // This runs for every non-success reply that was read without an exception, after
                // its message is shown.
                fragment.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
