/*
 * Receives the text typed into the amount field at a given row and column.
 */
package cn.tormerio.weishang.weidian.shopcar;

public interface HandEditTextListener {
    void getEditText(int row, int col, String s);
}
