/*
 * Runs after the user confirms deleting a cart item. Logged-in users go through the adapter's
 * server delete, while guests delete from the local database and the in-memory list. The target
 * row comes from the adapter's groupIndex and childIndex, which CartItemDeleteListener sets before
 * the dialog opens.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.ItemSelectCallback;

import java.sql.SQLException;

final class CartItemDeleteCallback implements ItemSelectCallback {

    final CartItemDeleteListener parent;

    CartItemDeleteCallback(CartItemDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void Back(int value) {
        if (AppHelper.isLogin(parent.adapter.activity)) {
            parent.adapter.deleteCartItem();
        } else {
            try {
                // The item is deleted from the database before it is removed from the list, so the
                // list lookup still finds it here.
                parent.adapter.productDetailDao
                        .delete(parent.adapter.shopCarList.get(parent.adapter.groupIndex)
                                .getShoppingCartList().get(parent.adapter.childIndex));
                // A group holding 1 item or fewer before removal also loses its shop record, since
                // the item about to go is its last.
                if (parent.adapter.shopCarList.get(parent.adapter.groupIndex)
                        .getShoppingCartList().size() <= 1) {
                    parent.adapter.shopCarDao
                            .delete(parent.adapter.shopCarList.get(parent.adapter.groupIndex));
                }
                parent.adapter.shopCarList.get(parent.adapter.groupIndex).getShoppingCartList()
                        .remove(parent.adapter.childIndex);
                // Drops a group left empty so no header stays without items; for example, a group
                // of 1 item becomes 0 items and is removed.
                if (parent.adapter.shopCarList.get(parent.adapter.groupIndex)
                        .getShoppingCartList().size() <= 0) {
                    parent.adapter.shopCarList.remove(parent.adapter.groupIndex);
                }
                parent.adapter.notifyDataSetChanged();
                parent.adapter.refreshTotal();
                CallBackFragmentManager.getInstance()
                        .ToCallBackListen("ProductDetail_PageFragment");
                Toast.makeText(parent.adapter.activity, "成功删除该商品!", Toast.LENGTH_SHORT).show();
            } catch (SQLException e) {
                e.printStackTrace();
                Toast.makeText(parent.adapter.activity, "删除该商品失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
