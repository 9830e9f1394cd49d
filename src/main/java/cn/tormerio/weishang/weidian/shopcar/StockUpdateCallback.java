/*
 * Item-select callback that sets the selected cart row's amount to the JSON stock value, refreshes
 * the list, and passes the new amount on through editCartAmount. The row is found through the
 * adapter's shared groupIndex and childIndex, so those must be set before this runs.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;

import org.json.JSONException;
import org.json.JSONObject;

final class StockUpdateCallback implements ItemSelectCallback {
    final ShopCar_ListViewAdapter adapter;
    final JSONObject stockJson;

    StockUpdateCallback(ShopCar_ListViewAdapter adapter, JSONObject stockJson) {
        this.adapter = adapter;
        this.stockJson = stockJson;
    }

    @Override
    public final void Back(int i)
    {
        try
        {
            if(stockJson.has("stock"))
            {
                ((WProuctDetailBean)((WShopCarBean)adapter.shopCarList.get(adapter.groupIndex)).getShoppingCartList().get(adapter.childIndex)).setAmount(stockJson.getString("stock"));
                adapter.notifyDataSetChanged();
                // For example, stock 5 sets the row's amount to "5", sets pendingAmount to 5, and
                // calls editCartAmount("5").
                adapter.pendingAmount = stockJson.getInt("stock");
                adapter.editCartAmount((new StringBuilder()).append("").append(stockJson.getInt("stock")).toString());
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }
}
