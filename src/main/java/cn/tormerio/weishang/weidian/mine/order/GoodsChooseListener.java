/*
 * Callback for a toggled goods row, given its index and every row's checked state.
 */
package cn.tormerio.weishang.weidian.mine.order;

interface GoodsChooseListener {
    public void choose(int position, Boolean[] checkedStates);
}
