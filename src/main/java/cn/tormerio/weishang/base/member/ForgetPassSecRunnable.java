/*
 * Runnable bound at construction to a MemberForgetPassSecFragment, which it holds in a final
 * field.
 */
package cn.tormerio.weishang.base.member;

final class ForgetPassSecRunnable implements Runnable {

	final MemberForgetPassSecFragment forgetPassSecFragment;
	
	ForgetPassSecRunnable(MemberForgetPassSecFragment forgetPassSecFragment) {
		this.forgetPassSecFragment = forgetPassSecFragment;
	}
	
	@Override
	public final void run() {
	}

}
