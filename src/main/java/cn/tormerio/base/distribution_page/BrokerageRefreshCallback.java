/*
 * Callback run on returning to the brokerage page; it only sets the page's needsReload flag, and
 * no reload happens inside this call.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.FragmentCallBackListen;

/**
 * 返回时刷新当前页面
 */
class BrokerageRefreshCallback implements FragmentCallBackListen {
    DistriBution_BrokerageFragment fragment;

    BrokerageRefreshCallback(DistriBution_BrokerageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void CallBackListen() {
        //刷新页面
		fragment.needsReload = true;
    }
}
