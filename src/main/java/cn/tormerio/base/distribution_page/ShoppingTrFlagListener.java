/*
 * Copies a boolean result onto replaceOnLineNeedReload and replaceUnLineNeedReload on the shopping
 * page, leaving shareNeedReload unchanged.
 */
package cn.tormerio.base.distribution_page;

/**
 * 刷新货架同步&下架标识
 */
class ShoppingTrFlagListener implements BooleanCallback {
    DistriBution_ShoppingFragment page;

    ShoppingTrFlagListener(DistriBution_ShoppingFragment page) {
        this.page = page;
    }

    @Override
    public void Back(boolean flag) {
        //在线货架刷新标识
        page.replaceOnLineNeedReload = flag;
        //下线需要刷新标识
        page.replaceUnLineNeedReload = flag;
    }
}
