/*
 * Single callback that receives the share button clicked while the bar is in form mode.
 */
package cn.tormerio.base;

import android.widget.Button;

/** 导航栏分享按钮在表单（Flexi-Form）模式下的点击监听 */
public interface ShareFlexiClickListener {
	public void appsFlexFormBtClickt(Button button);
}
