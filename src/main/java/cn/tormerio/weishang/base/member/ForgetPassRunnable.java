/*
 * Runnable bound at construction to a MemberForgetPassFragment, kept in a final field.
 */
package cn.tormerio.weishang.base.member;

final class ForgetPassRunnable implements Runnable {

	final MemberForgetPassFragment forgetPassFragment;
	
	ForgetPassRunnable(MemberForgetPassFragment forgetPassFragment) {
		this.forgetPassFragment = forgetPassFragment;
	}
	
	@Override
	public final void run() {
	}

}
