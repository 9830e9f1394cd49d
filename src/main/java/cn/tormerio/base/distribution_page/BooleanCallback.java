/*
 * One-method callback that passes a single true or false result back to its caller.
 */
package cn.tormerio.base.distribution_page;

public interface BooleanCallback {
    void Back(boolean success);
}
