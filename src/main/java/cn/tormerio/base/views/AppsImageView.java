/*
 * RelativeLayout stacking a full-size ImageView under a centered 20 dp ProgressBar. startLoadImage
 * shows the bar and tags the ImageView with the layout id. It then asks its own ImageLoader2 to
 * load into that view, with an ImageLoadCacheListener built from this view, the map and the id.
 * stopLoading hides or shows the bar, and fitSize sets the image to full width at the bitmap's
 * aspect ratio.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.ImageLoader2;

import java.util.Map;

/**
 * 带加载进度的网络图片视图
 */
public class AppsImageView extends RelativeLayout {

	public ImageView imageView;

	// 已加载图片的宽高
	public int imageWidth = 0;
	public int imageHeight = 0;

	/**
	 * Each view owns its own loader instance.
	 */
	private ImageLoader2 imageCache = new ImageLoader2();

	private ProgressBar progressBar;

	private Context context;

	public AppsImageView(Context context) {
		super(context);
		initView(context);
	}

	public AppsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		// Added after the image so the bar is drawn on top of it.
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(context);
		layout.addView(progressBar, new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 20), DensityUtils.dip2px(context, 20)));
		// Hidden until a load starts.
		progressBar.setVisibility(View.GONE);
	}

	public void stopLoading(boolean isStop) {
		progressBar.setVisibility(isStop ? View.GONE : View.VISIBLE);
	}

	/**
	 * 加载图片，加载结果按位置存入map
	 */
	public void startLoadImage(String imageUrl, int layoutID, boolean byUrl, Map<String, Object> map) {
		stopLoading(false);
		// The tag records which layout id this view now shows.
		imageView.setTag(Integer.valueOf(layoutID));
		imageCache.synImage(context, imageUrl, layoutID, imageView, byUrl, new ImageLoadCacheListener(this, map, layoutID));
	}

	/**
	 * 按图片宽高比调整图片高度，宽度占满
	 */
	public void fitSize(Bitmap bitmap) {
		// Before layout the width is 0, so the screen width is used.
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		LayoutParams params = (LayoutParams) imageView.getLayoutParams();
		params.width = width;
		// Integer math: width 1080 and an 800 by 600 bitmap give 1080*600/800 = 810; the bitmap
		// width must be above 0.
		params.height = width * bitmap.getHeight() / bitmap.getWidth();
		imageView.setLayoutParams(params);
	}
}
