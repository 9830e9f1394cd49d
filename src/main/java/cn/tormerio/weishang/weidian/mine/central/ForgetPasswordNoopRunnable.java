/*
 * A Runnable whose run does nothing; it only keeps the forgot-password fragment passed to its
 * constructor.
 */
package cn.tormerio.weishang.weidian.mine.central;

/**
 * *空操作<br>
 */
final class ForgetPasswordNoopRunnable implements Runnable {

    ForgetPasswordNoopRunnable(Mine_MemberForgetPassFragment activity) {
        this.forgetPasswordFragment = activity;
    }

    final Mine_MemberForgetPassFragment forgetPasswordFragment;
    @Override
    public final void run() {
        // Nothing.
    }
}
