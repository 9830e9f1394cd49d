/*
 * Handler for the cart page. On code 10001, sent by ShopCarLoadRunnable, it refreshes the cart
 * view and cancels the loading dialog; other codes are ignored.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class ShopCarPageHandler extends Handler {

    final ShopCar_PageFragment fragment;

    ShopCarPageHandler(ShopCar_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10001:
                fragment.refreshCartView();
                fragment.onCancelLoadingDialog();
                break;
            default:
                break;
        }
    }
}
