/*
 * No-argument callback whose Back method signals a dismissal.
 */
package cn.tormerio.weishang.weidian.shopcar;

public interface HandDismissCallback {
    public void Back();
}
