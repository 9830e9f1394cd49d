/*
 * Runnable bound to the forgot-password fragment whose run method does nothing, so posting it has
 * no effect.
 */
package cn.tormerio.weishang.weidian.mine.central;

final class ForgetPassIdleTask implements Runnable {
    final Mine_MemberForgetPassFragment forgetPassFragment;

    ForgetPassIdleTask(Mine_MemberForgetPassFragment fragment) {
        forgetPassFragment = fragment;
    }

    @Override
    public final void run() {
    }
};
