/*
 * Copies a boolean result onto the shopping page's replaceUnLineNeedReload and shareNeedReload
 * flags, so false clears both and true sets both.
 */
package cn.tormerio.base.distribution_page;

class ShoppingRsFlagListener implements BooleanCallback {
    DistriBution_ShoppingFragment page;

    ShoppingRsFlagListener(DistriBution_ShoppingFragment page) {
        this.page = page;
    }


    @Override
    public void Back(boolean flag) {
        //下线货架刷新标识
        page.replaceUnLineNeedReload = flag;
        //公共需要刷新标识
        page.shareNeedReload = flag;
    }
}
