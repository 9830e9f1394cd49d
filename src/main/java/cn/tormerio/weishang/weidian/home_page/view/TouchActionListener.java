/*
 * The touch phases the carousel pager reports to its owner: tap, move, lift and press.
 */
package cn.tormerio.weishang.weidian.home_page.view;

public interface TouchActionListener {
	void onTouchEventACTION_ACTION_Click();
	
	void onTouchEventACTION_ACTION_MOVE();
	
	void onTouchEventACTION_ACTION_UP();
	
	void onTouchEventACTION_DOWN();
}
