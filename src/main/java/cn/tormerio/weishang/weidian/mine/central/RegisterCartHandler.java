/*
 * Runs on the handler's thread as the second half of the registration cart sync started by
 * RegisterCartLoader. Message 100001 turns every item of every group in shopCarList into three
 * comma-joined strings of product ids, amounts and model ids, then calls uploadShopCar. A null or
 * empty list only closes the loading dialog. Message 100002 marks a database failure: it closes
 * the dialog and fires the "LoginFagment" callback.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Handler;
import android.os.Message;

import cn.tormerio.base.utilities.CallBackActivityManager;

final class RegisterCartHandler extends Handler{
	final Mine_MemberRegisterFragment registerFragment;
	
	RegisterCartHandler(Mine_MemberRegisterFragment fragment) {
		registerFragment = fragment;
	}

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100001:
            	// Emptied before building, so text from an earlier 100001 is not carried over.
            	registerFragment.productIds.setLength(0);
            	registerFragment.amounts.setLength(0);
            	registerFragment.modelIds.setLength(0);
                if (registerFragment.shopCarList != null && registerFragment.shopCarList.size() > 0)
                {
                    for (int i = 0; i < registerFragment.shopCarList.size(); i++) {
                        // The bound is zero when a group or its item list is null, so such groups
                        // are skipped without an exception.
                        for (int j = 0; j < (registerFragment.shopCarList.get(i) == null || registerFragment.shopCarList
                        		.get(i).getShoppingCartList() == null ? 0 : registerFragment.shopCarList.get(i).getShoppingCartList().size()); j++) {
                            // An exception on one item is logged and skipped, and building
                            // continues with the next item.
                            try {
                            	// Each value gets a trailing comma; for example, amounts 1, 2 and
                            	// 5 give "1,2,5," and then "1,2,5" after trimming.
                            	registerFragment.productIds.append(registerFragment.shopCarList.get(i).getShoppingCartList().get(j).getProductId()).append(",");
                            	registerFragment.amounts.append(registerFragment.shopCarList.get(i).getShoppingCartList().get(j).getAmount()).append(",");
                            	registerFragment.modelIds.append(registerFragment.shopCarList.get(i).getShoppingCartList().get(j).getModelId()).append(",");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Strips the last comma only when the builder has text, since deleteCharAt(-1)
                    // would throw on an empty one.
                    if (registerFragment.productIds.length() > 0) registerFragment.productIds.deleteCharAt(registerFragment.productIds.length() - 1);
                    if (registerFragment.amounts.length() > 0) registerFragment.amounts.deleteCharAt(registerFragment.amounts.length() - 1);
                    if (registerFragment.modelIds.length() > 0) registerFragment.modelIds.deleteCharAt(registerFragment.modelIds.length() - 1);

                    // Called whenever the list is non-empty, even if every built string came out
                    // empty.
                    registerFragment.uploadShopCar();
                } else {
                	registerFragment.onCancelLoadingDialog();
                }
                break;
            // Posted by RegisterCartLoader after a failed local query.
            case 100002:
            	registerFragment.onCancelLoadingDialog();
                CallBackActivityManager.getInstance().ToCallBackListen("LoginFagment");
                break;
        }
    }
}
