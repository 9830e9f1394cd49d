package cn.tormerio.base.views;

import android.view.View;

/**
 * 视图点击事件的回调接口
 *
 */
public interface ViewClickListener {

	/**
	 * 点击回调接口
	 * 
	 * @param view
	 *            被点击的视图
	 */
	void didClick(View view);

}
