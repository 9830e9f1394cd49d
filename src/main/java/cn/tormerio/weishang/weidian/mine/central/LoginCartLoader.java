/*
 * Background job for the login flow. For each cart group in the fragment's shopCarList, it queries
 * the local product table for rows whose userId matches the group's. A non-empty result replaces
 * the group's item list. It reports to the fragment's messageHandler with 100002 on the first
 * SQLException, or with 100001 after every group.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Message;

import cn.tormerio.base.vo.ws.WProuctDetailBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

final class LoginCartLoader implements Runnable {
    final Mine_LoginFagment loginFragment;

    LoginCartLoader(Mine_LoginFagment fragment) {
        loginFragment = fragment;
    }

    @Override
    public final void run() {
        HashMap<String, Object> map;
        map = new HashMap<String, Object>();
        for (int i = 0; i < loginFragment.shopCarList.size(); i++) {
            // One map is reused, so each put overwrites the previous group's userId and every
            // query filters on that single key.
            map.put("userId", loginFragment.shopCarList.get(i).getUserId());
            try {
                List<WProuctDetailBean> prouctDetailBeans = loginFragment.productDetailDao.queryForFieldValues(map);
                if (prouctDetailBeans != null && prouctDetailBeans.size() > 0) {
                    // An empty or null result leaves whatever items the group already had.
                    loginFragment.shopCarList.get(i).setShoppingCartList(prouctDetailBeans);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                // Returns right after signalling failure, so later groups are not queried and
                // 100001 is not sent.
                Message msg = new Message();
                msg.what = 100002;
                loginFragment.messageHandler.sendMessage(msg);
                return;
            }
        }
        Message msg = new Message();
        msg.what = 100001;
        loginFragment.messageHandler.sendMessage(msg);
    }
}
