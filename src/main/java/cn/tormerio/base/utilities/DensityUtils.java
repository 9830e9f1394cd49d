/*
 * Converts dp to pixels by the display density, rounding to the nearest pixel; e.g. 10 dp at
 * density 1.5 gives 15.5, truncated to 15.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

/**
 * 屏幕密度换算
 */
public final class DensityUtils {

	/**
	 * dip转换为px
	 */
	public static int dip2px(Context context, float dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
