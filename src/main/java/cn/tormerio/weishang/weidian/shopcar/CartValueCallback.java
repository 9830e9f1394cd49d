package cn.tormerio.weishang.weidian.shopcar;

/**
 * Callback that receives a price total as a double and a count as a string.
 */
public interface CartValueCallback {

    void Back(double totalPrice, String totalCount);
}
