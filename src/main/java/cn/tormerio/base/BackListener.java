/*
 * One-method callback contract; implementers supply appsBackListener, which takes no arguments.
 */
package cn.tormerio.base;

public interface BackListener {
    void appsBackListener();
}
