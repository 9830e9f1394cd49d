/*
 * Callback for the expired flash-sale dialog shown by OrderManageDetailCheckListener. It ignores
 * the choice and re-runs the detail fragment's onResume.
 */
package cn.tormerio.weishang.weidian.mine.order;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class StockBackListener implements ItemSelectCallback{
    final OrderManageDetailCheckListener parent;
    
    StockBackListener (OrderManageDetailCheckListener parent){
        this.parent = parent;
    }


    @Override
    public void Back(int choice) {
        parent.fragment.onResume();
    }

}
