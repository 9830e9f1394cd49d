/*
 * Image carousel: a ViewPager over one ImageView per URL, with a row of dots laid over the bottom
 * center. setDatas rebuilds the views and dots and installs an ImagePagerAdapter. With more than
 * one URL it also starts a Timer that runs AutoScrollTask every 4 seconds. The task,
 * PagerPageChangeListener and AutoScrollHandler are all built on this object and share its fields.
 * The timer is cancelled before each rebuild and when the view leaves the window.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 自动轮播的广告图片，底部带索引点
 */
public class AppsPdImagViewPager extends LinearLayout {

	Context context;
	ViewPager viewPager;
	// 索引点
	LinearLayout pointLayout;
	// 当前实例化的图片
	ImageView imageView;
	List<ImageView> imageViews = new ArrayList<ImageView>();
	List<String> imageUrls = new ArrayList<String>();
	// 图片宽高比例（0 表示按 1.6 的宽高比）
	int imageWidth = 0;
	int imageHeight = 0;
	int defaultImageResId = 0;
	ItemClickWithViewListener itemClickListener;
	PositionClickListener pageSelectedListener;
	boolean autoScrollEnabled = false;
	Handler handler = new AutoScrollHandler(this);
	/**
	 * Null whenever no auto scroll is running.
	 */
	private Timer timer;

	public AppsPdImagViewPager(Context context) {
		super(context);
		initView(context);
	}

	public AppsPdImagViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		setOrientation(VERTICAL);
		FrameLayout frame = new FrameLayout(context);
		viewPager = new ViewPager(context);
		frame.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		pointLayout = new LinearLayout(context);
		FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		pointParams.bottomMargin = DensityUtils.dip2px(context, 8);
		frame.addView(pointLayout, pointParams);
		int w = context.getResources().getDisplayMetrics().widthPixels;
		// The starting height is the screen width over 1.6, e.g. 1080 px gives 675.
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (w / 1.6)));
		viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
	}

	/**
	 * 设置图片的宽高比例
	 */
	public void configHW(int width, int height) {
		imageWidth = width;
		imageHeight = height;
		// Uses the screen width less 16 dp, not the frame's measured width.
		int w = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(context, 16);
		// The frame is the only child initView adds.
		View frame = getChildAt(0);
		LayoutParams params = (LayoutParams) frame.getLayoutParams();
		// Integer math: a 2:1 ratio with w 1040 gives 1*1040/2 = 520; width must be above 0.
		params.height = height * w / width;
		frame.setLayoutParams(params);
	}

	/**
	 * 设置图片地址并开始轮播
	 */
	public void setDatas(List<String> urls) {
		// Cancelled first so repeated calls never leave two timers running.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// A copy, so later changes to the caller's list do not reach the adapter.
		imageUrls = new ArrayList<String>(urls);
		imageViews.clear();
		pointLayout.removeAllViews();
		int size = DensityUtils.dip2px(context, 6);
		for (int i = 0; i < imageUrls.size(); i++) {
			imageViews.add(new ImageView(context));
			View point = new View(context);
			// The first dot starts selected to match page 0.
			point.setBackgroundResource(i == 0 ? R.drawable.round_point_seleted : R.drawable.appsbase_point_normal);
			LayoutParams params = new LayoutParams(size, size);
			params.leftMargin = size / 2;
			params.rightMargin = size / 2;
			pointLayout.addView(point, params);
		}
		viewPager.setAdapter(new ImagePagerAdapter(this));
		// One image or none does not scroll.
		autoScrollEnabled = imageUrls.size() > 1;
		if (autoScrollEnabled) {
			timer = new Timer();
			// First run after 4 s, then every 4 s, on the Timer's own background thread.
			timer.schedule(new AutoScrollTask(this), 4000, 4000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only setDatas creates a timer, so after detaching, auto scroll stays off until setDatas
		// is called again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
