/*
 * Adds no behaviour to ViewPager; both constructors only pass their arguments on to the matching
 * superclass constructor.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 秒杀商品的翻页视图（未限定页宽时与ViewPager相同）
 */
public class MultiViewPager extends ViewPager {

	public MultiViewPager(Context context) {
		super(context);
	}

	public MultiViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
