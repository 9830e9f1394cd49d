/*
 * Loads each shop group's items from the local product database, then signals the page handler
 * with code 10001. ShopCarPageHandler answers that code by refreshing the cart view and closing
 * the loading dialog.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.os.Message;

import cn.tormerio.base.vo.ws.WProuctDetailBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShopCarLoadRunnable implements Runnable {

    final ShopCar_PageFragment fragment;

    ShopCarLoadRunnable(ShopCar_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Map<String, Object> valueMap = new HashMap<String, Object>();
        for (int groupPosition = 0; groupPosition < fragment.cartList
                .size(); groupPosition++) {
            // One map is reused and put replaces userId on each pass, so each query filters by the
            // current group's userId alone.
            valueMap.put("userId", fragment.cartList.get(groupPosition)
                    .getUserId());
            try {
                List<WProuctDetailBean> goodsList = fragment.productDetailDao
                        .queryForFieldValues(valueMap);
                // A null or empty result leaves the group's existing item list in place.
                if (goodsList != null && goodsList.size() > 0) {
                    fragment.cartList.get(groupPosition).setShoppingCartList(goodsList);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 10001;
                fragment.handler
                .sendMessage(msg);
            }
        }
        Message msg = new Message();
        msg.what = 10001;
        fragment.handler.sendMessage(msg);

    }
}
