package cn.tormerio.weishang.weidian.mine.central;

/**
 * *空操作<br>
 */
final class ForgetPasswordNoopRunnable implements Runnable {

    ForgetPasswordNoopRunnable(Mine_ForgetPasswordFragment activity) {
        this.forgetPasswordFragment = activity;
    }

    final Mine_ForgetPasswordFragment forgetPasswordFragment;
    @Override
    public final void run() {
        // Nothing.
    }
}
