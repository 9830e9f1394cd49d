/*
 * Groups an icon, a title and a layout for one pager item, alongside the DisstributionViewPager
 * passed to its constructor.
 */
package cn.tormerio.weishang.base.distribution;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 缓存
 *
 */
final class PagerViewHolder {
	final DisstributionViewPager pager;

	PagerViewHolder(DisstributionViewPager pager2) {
		super();
		this.pager = pager2;
	}

	ImageView icon;
	TextView title;
	LinearLayout layout;

}
