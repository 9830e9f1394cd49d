/*
 * FrameLayout page with a full-size plain View to hold the background and a Bitmap field. The
 * constructor sets a shared static cache directory under the app cache dir.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 翻页视图中的一页，背景为网络图片（由BitmapLoadTask加载并缓存到cacheDirPath）
 */
public class AppsPageView extends FrameLayout {

	// 图片缓存目录
	static String cacheDirPath;

	// 显示图片的背景视图
	View backgroundView;

	// 已加载的图片
	Bitmap bitmap;

	public AppsPageView(Context context) {
		super(context);
		// Static, so each new instance overwrites it with the path for its own context.
		cacheDirPath = context.getCacheDir().getPath() + "/pageview";
		backgroundView = new View(context);
		addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
}
