/*
 * Runnable tied to the second forgot-password fragment; its run method has an empty body, so
 * executing it changes nothing.
 */
package cn.tormerio.weishang.weidian.mine.central;

final class ForgetPassSecIdleTask implements Runnable {
    final Mine_MemberForgetPassSecFragment forgetPassSecFragment;

    ForgetPassSecIdleTask(Mine_MemberForgetPassSecFragment fragment) {
        forgetPassSecFragment = fragment;
    }

    @Override
    public final void run() {
    }
};
