/*
 * Single callback that receives the navigation bar share button that was clicked.
 */
package cn.tormerio.base;

import android.widget.Button;

/** 导航栏分享按钮的点击监听 */
public interface ShareClickListener {
	public void appsShareBtClickt(Button button);
}
