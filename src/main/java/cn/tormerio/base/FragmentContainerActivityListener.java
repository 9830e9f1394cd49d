/*
 * Callbacks through which a container activity asks the tab activity to restore its title or to
 * set a new one.
 */
package cn.tormerio.base;

/** 子容器activity通知tab主activity更新标题 */
public interface FragmentContainerActivityListener {
	public void appsFragmentContainerActivityResumeTitle();

	public void appsFragmentContainerActivitySetTitle(String title);
}
