/*
 * A TabHost subclass that only adds a back listener, kept in a package-visible field so other code
 * in this package can read it.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class AppsTabHost extends TabHost{
	TabHostBackListener tabHostListener;
	public AppsTabHost(Context context) {
		super(context);
	}
	public AppsTabHost(Context context,AttributeSet attrs){
		super(context,attrs);		
	}
	/**
	 * 设置回退的监听器
	 * @param listener TabHostBackListener类型的监听器
	 */
	public void setTabHostListener(TabHostBackListener listener){
		this.tabHostListener= listener;
	}
}
