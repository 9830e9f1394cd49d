/*
 * Notified by LoadingDialog after its default back-press handling runs.
 */
package cn.tormerio.base.views;

public interface LoadingCancelListener {

    /**
     * 当LoadingDialog的返回键事件触发时回调
     */
    void onCancelLoadingDialog();
}
