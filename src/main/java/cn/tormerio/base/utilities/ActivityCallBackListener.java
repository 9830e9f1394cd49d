/*
 * Single no-argument callback that CallBackActivityManager fires for an entry whose type matches.
 */
package cn.tormerio.base.utilities;

public interface ActivityCallBackListener {

	public void CallBackListener();
}
