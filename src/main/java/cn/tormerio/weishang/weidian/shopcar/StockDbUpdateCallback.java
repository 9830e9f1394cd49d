/*
 * Item-select callback that applies a server stock value to the selected cart row and saves that
 * row to the local table. It acts only when the adapter is in navigate mode 2 and the JSON has a
 * "stock" key. The row comes from the adapter's shared groupIndex and childIndex.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.base.vo.ws.WShopCarBean;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

final class StockDbUpdateCallback implements ItemSelectCallback {
    final ShopCar_ListViewAdapter adapter;
    final JSONObject stockJson;

    StockDbUpdateCallback(ShopCar_ListViewAdapter adapter, JSONObject stockJson) {
        this.adapter = adapter;
        this.stockJson = stockJson;
    }

    @Override
    public final void Back(int i)
    {
        if(adapter.navigateMode == 2)
            try
            {
                if(stockJson.has("stock"))
                {
                    adapter.updateAmount(stockJson.getInt("stock"), adapter.groupIndex, adapter.childIndex);
                    try
                    {
                        // If the database update fails, it is only logged, and the in-memory
                        // amount change is kept.
                        adapter.productDetailDao.update(((WShopCarBean)adapter.shopCarList.get(adapter.groupIndex)).getShoppingCartList().get(adapter.childIndex));
                    }
                    catch(SQLException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
    }
}
