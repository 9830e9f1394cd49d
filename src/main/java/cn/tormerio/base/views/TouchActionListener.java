/*
 * Four no-argument callbacks: touch down, move, up and click.
 */
package cn.tormerio.base.views;

public interface TouchActionListener {
	public void onTouchEventACTION_DOWN();
	public void onTouchEventACTION_ACTION_MOVE();
	public void onTouchEventACTION_ACTION_UP();
	public void onTouchEventACTION_ACTION_Click();
}
