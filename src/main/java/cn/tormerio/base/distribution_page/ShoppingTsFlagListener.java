/*
 * Copies a boolean result onto replaceOnLineNeedReload and shareNeedReload on the shopping page,
 * leaving replaceUnLineNeedReload unchanged.
 */
package cn.tormerio.base.distribution_page;

/**
 * 刷新货架同步标识
 */
class ShoppingTsFlagListener implements BooleanCallback {
    DistriBution_ShoppingFragment page;

    ShoppingTsFlagListener(DistriBution_ShoppingFragment page) {
        this.page = page;
    }

    @Override
    public void Back(boolean flag) {
        //在线货架刷新标识
        page.replaceOnLineNeedReload = flag;
        //公共需要刷新标识
        page.shareNeedReload = flag;
    }
}
