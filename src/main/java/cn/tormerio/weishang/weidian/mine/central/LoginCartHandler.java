/*
 * Runs on the handler's thread as the second half of the login cart sync that LoginCartLoader
 * starts. Message 100001 flattens every item of every group in the fragment's shopCarList into
 * three '='-joined strings of product ids, amounts and model ids, then calls sendProductsToServer.
 * If the list is null or empty it only closes the loading dialog. Message 100002, sent when the
 * database read fails, closes the dialog and fires the "LoginFagment" callback. Other message
 * codes are ignored.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Handler;
import android.os.Message;

import cn.tormerio.base.utilities.CallBackActivityManager;

final class LoginCartHandler extends Handler {
    final Mine_LoginFagment loginFragment;

    LoginCartHandler(Mine_LoginFagment fragment) {
        loginFragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100001:
                // The builders are cleared first, so a repeated 100001 does not append onto the
                // previous run's text.
                loginFragment.productIds.setLength(0);
                loginFragment.amounts.setLength(0);
                loginFragment.modelIds.setLength(0);
                if (loginFragment.shopCarList != null && loginFragment.shopCarList.size() > 0) {
                    for (int i = 0; i < loginFragment.shopCarList.size(); i++) {
                        // A null group, or one whose item list is null, gives zero iterations
                        // instead of failing.
                        for (int j = 0; j < (loginFragment.shopCarList.get(i) == null || loginFragment.shopCarList
                                .get(i).getShoppingCartList() == null ? 0 : loginFragment.shopCarList.get(i).getShoppingCartList().size()); j++) {
                            // A failure on one item is logged and the loop moves on to the next
                            // item.
                            try {
                                // Each value is followed by '='; for example, products 7 and 9
                                // build "7=9=", trimmed below to "7=9".
                                loginFragment.productIds.append(loginFragment.shopCarList.get(i).getShoppingCartList().get(j).getProductId()).append("=");
                                loginFragment.amounts.append(loginFragment.shopCarList.get(i).getShoppingCartList().get(j).getAmount()).append("=");
                                loginFragment.modelIds.append(loginFragment.shopCarList.get(i).getShoppingCartList().get(j).getModelId()).append("=");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Removes only the trailing separator; the length check is needed because
                    // deleteCharAt(-1) on an empty builder would throw.
                    if (loginFragment.productIds.length() > 0) loginFragment.productIds.deleteCharAt(loginFragment.productIds.length() - 1);
                    if (loginFragment.amounts.length() > 0) loginFragment.amounts.deleteCharAt(loginFragment.amounts.length() - 1);
                    if (loginFragment.modelIds.length() > 0) loginFragment.modelIds.deleteCharAt(loginFragment.modelIds.length() - 1);
                    // Reached whenever the list is non-empty, even if no group had items and all
                    // three strings are empty.
                    loginFragment.sendProductsToServer();
                } else {
                    loginFragment.onCancelLoadingDialog();
                }
                break;
            // Sent by LoginCartLoader when the local product query throws SQLException.
            case 100002:
                loginFragment.onCancelLoadingDialog();
                CallBackActivityManager.getInstance().ToCallBackListen("LoginFagment");
                break;
        }
    }
}
