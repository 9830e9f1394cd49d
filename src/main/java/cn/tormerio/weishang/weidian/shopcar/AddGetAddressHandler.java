/*
 * Message handler for the add-address screen: a message with what 0 sets the fragment's
 * provinceChanged flag, and any other what is ignored.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/** 省、市、区选择后的消息：返回时显示所选的省市区 */
@SuppressLint("HandlerLeak")
final class AddGetAddressHandler extends Handler {
    final ShopCar_AddGetAddressFragment fragment;

    AddGetAddressHandler(ShopCar_AddGetAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            fragment.provinceChanged = true;
        }
    }
}
