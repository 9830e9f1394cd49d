/*
 * No-argument callback that CallBackFragmentManager fires for an entry whose type matches.
 */
package cn.tormerio.base.utilities;

public interface FragmentCallBackListen {

	public void CallBackListen();
}
