/*
 * FrameLayout holding one full-size AppsImageView with the id match_show_imgView, so callers can
 * find it by that id.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.widget.FrameLayout;

import cn.tormerio.weishang.R;

/**
 * 搭配展示中的一页：包着一张id为match_show_imgView的AppsImageView
 */
public class AppsMatchImageView extends FrameLayout {

	public AppsMatchImageView(Context context) {
		super(context);
		AppsImageView imageView = new AppsImageView(context);
		imageView.setId(R.id.match_show_imgView);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
