/*
 * Selection callback that ignores the position it receives and pops the current page off the
 * draw-money fragment's navigation stack, returning to the previous page.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.ItemSelectCallback;

/**
 * 返回上一页
 */
class BrokerageDrawMoneyBackListener implements ItemSelectCallback{
    DistriBution_BrokerageDrawMoneyFragment fragment;
    BrokerageDrawMoneyBackListener(DistriBution_BrokerageDrawMoneyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void Back(int position) {
		fragment.navigationFragment.pop();
    }
}
