/*
 * Background step of the registration flow. Each cart group in the fragment's shopCarList is
 * filled from the local product table with rows matching its userId, but only when the query
 * returns something. The result reaches the fragment's handler as 100001 after all groups, or as
 * 100002 as soon as a query throws SQLException.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Message;

import cn.tormerio.base.vo.ws.WProuctDetailBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

final class RegisterCartLoader implements Runnable {
    final Mine_MemberRegisterFragment registerFragment;

    RegisterCartLoader(Mine_MemberRegisterFragment fragment) {
        registerFragment = fragment;
    }

    @Override
    public final void run() {
        HashMap<String, Object> map;
        map = new HashMap<String, Object>();
        for (int i = 0; i < registerFragment.shopCarList.size(); i++) {
            // The single map is reused; this put replaces the previous userId, so each query has
            // exactly one filter.
            map.put("userId", registerFragment.shopCarList.get(i).getUserId());
            try {
                List<WProuctDetailBean> prouctDetailBeans = registerFragment.productDetailDao.queryForFieldValues(map);
                // A null or empty result keeps the group's existing item list.
                if (prouctDetailBeans != null && prouctDetailBeans.size() > 0) {
                    registerFragment.shopCarList.get(i).setShoppingCartList(prouctDetailBeans);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 100002;
                registerFragment.handler.sendMessage(msg);
                // Stops at the first failure, so remaining groups stay unqueried and the success
                // message is never sent.
                return;
            }
        }
        Message msg = new Message();
        msg.what = 100001;
        registerFragment.handler.sendMessage(msg);
    }
}
