package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.utilities.ItemSelectCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog callback that acts only when the adapter's pendingAction is 2. It then sets the
 * remembered row's amount to the stock value from the given JSON. The int passed to Back is not
 * used.
 */
final class HandStockCallback implements ItemSelectCallback {

    final JSONObject json;
    final ShopCar_HandListViewAdapter adapter;

    HandStockCallback(ShopCar_HandListViewAdapter adapter,
                      JSONObject json) {
        this.adapter = adapter;
        this.json = json;
    }

    @Override
    public void Back(int value) {
        if (adapter.pendingAction == 2) {
            try {
                // A reply without a stock key leaves the amount unchanged.
                if (json.has("stock")) {
                    adapter.updateAmount(json.getInt("stock"),
                            adapter.groupPosition, adapter.childPosition);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
