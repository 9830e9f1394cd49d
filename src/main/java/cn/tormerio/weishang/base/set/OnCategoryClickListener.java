/*
 * Callback for a click on a help category, giving the clicked view and its index.
 */
package cn.tormerio.weishang.base.set;

import android.view.View;

/**
 * 
 * 帮助分类选择器监听器
 * 
 */
public interface OnCategoryClickListener {
	void didClick(View view, int index);
}
