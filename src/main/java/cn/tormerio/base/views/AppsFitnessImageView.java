/*
 * Shows one image in a RelativeLayout that stacks two layers: a centered 20dp progress bar, and
 * over it a LinearLayout whose only child is the ImageView. Each startLoadImage variant shows the
 * spinner, tags the ImageView with the layout id and asks this view's ImageLoader2 to load the
 * image with a listener that is given this view. The set methods install a result and hide the
 * spinner. The fit methods resize the ImageView to a bitmap's aspect ratio, measured against the
 * screen or a given box.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.ImageLoader2;

import java.util.Map;

public class AppsFitnessImageView extends RelativeLayout {

	public ImageView imageView;

	public int stateOne = 0;
	public int stateTwo = 0;
	public int stateThree = 0;

	private ImageLoader2 imageCache = new ImageLoader2();

	private ProgressBar progressBar;

	private Context context;
	private LinearLayout contentLayout;

	public AppsFitnessImageView(Context context) {
		super(context);
		initView(context);
	}

	public AppsFitnessImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AppsFitnessImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout layout = new LinearLayout(this.context);
		MarginLayoutParams params2 = new LayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT);
		this.addView(layout, params2);
		layout.setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(this.context);
		progressBar.setScrollBarStyle(android.R.attr.progressBarStyleSmall);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 20), DensityUtils.dip2px(this.context, 20));
		layout.addView(progressBar, params);
		progressBar.setVisibility(View.GONE);

		imageView = new ImageView(this.context);

		contentLayout = new LinearLayout(this.context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The content layer is added after the spinner layer, so the image draws on top of the
		// spinner.
		this.addView(contentLayout, layoutParams);

		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The ImageView gets LinearLayout params because its parent is contentLayout, and the fit
		// methods depend on this when they cast its params.
		contentLayout.addView(imageView, imageParams);

		layout.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Fills the screen width and takes the height from the bitmap's width-to-height ratio: a
	 * 600x400 bitmap (1.5) on a 1080-wide screen gets 1080 / 1.5 = 720. The screen ratio is
	 * computed only for the log.
	 */
	public
	void fitScreenWidthSize(Bitmap mBitmapOne) {
		int screenWidth = AppsFragmentContainerActivity.screenWidth;
		int screenHeight = AppsFragmentContainerActivity.screenHeight;

		float propotion1 = ((float) screenWidth) / ((float) screenHeight);

		float propotion2 = ((float) mBitmapOne.getWidth()) / ((float) mBitmapOne.getHeight());

		int heightNew = (int) (screenWidth / propotion2);

		AppLog.e("== bitmap1 ==", screenWidth + "= " + screenHeight + " = " + propotion1);
		AppLog.e("== bitmap2 ==",
				screenWidth + "= " + heightNew + " = " + propotion2 + " - " + imageView.getWidth() + " | " + imageView.getHeight());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.width = screenWidth;
		params.height = heightNew;
		imageView.setLayoutParams(params);
	}

	
	/**
	 * Scales the image to cover a box given as imageSize[0] width and imageSize[1] height, so one
	 * side matches the box and the other may go past it. A 1000x500 box (2.0) with a square bitmap
	 * (1.0) takes the width branch and gives 1000x1000. A 500x1000 box (0.5) takes the height
	 * branch and also gives 1000x1000.
	 */
	public void fitSize(Bitmap mBitmap, int[] imageSize) {
		int widthSize = imageSize[0];
		int heightSize = imageSize[1];

		float propotion1 = ((float) widthSize) / ((float) heightSize);

		float propotion2 = ((float) mBitmap.getWidth()) / ((float) mBitmap.getHeight());
		int widthNew = 0;
		int heightNew = 0;
		if (propotion1 > propotion2) {
			widthNew = widthSize;
			heightNew = (int) (widthNew / propotion2);
		} else {
			heightNew = heightSize;
			widthNew = (int) (heightNew * propotion2);
		}

		AppLog.e("== bitmap1 ==", widthSize + "= " + heightSize + " = " + propotion1);
		AppLog.e("== bitmap2 ==",
				widthNew + "= " + heightNew + " = " + propotion2 + " - " + imageView.getWidth() + " | " + imageView.getHeight());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.width = widthNew;
		params.height = heightNew;
		imageView.setLayoutParams(params);
	}

	
	/**
	 * Applies the same cover rule as fitSize with the screen as the box: a screen wider in ratio
	 * than the bitmap matches its width, otherwise its height.
	 */
	public
	void fitSreemSize(Bitmap mBitmapOne) {
		int screenWidth = AppsFragmentContainerActivity.screenWidth;
		int screenHeight = AppsFragmentContainerActivity.screenHeight;

		float propotion1 = ((float) screenWidth) / ((float) screenHeight);

		float propotion2 = ((float) mBitmapOne.getWidth()) / ((float) mBitmapOne.getHeight());
		int widthNew = 0;
		int heightNew = 0;
		if (propotion1 > propotion2) {
			widthNew = screenWidth;
			heightNew = (int) (widthNew / propotion2);
		} else {
			heightNew = screenHeight;
			widthNew = (int) (heightNew * propotion2);
		}

		AppLog.e("== bitmap1 ==", screenWidth + "= " + screenHeight + " = " + propotion1);
		AppLog.e("== bitmap2 ==",
				widthNew + "= " + heightNew + " = " + propotion2 + " - " + imageView.getWidth() + " | " + imageView.getHeight());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.width = widthNew;
		params.height = heightNew;
		imageView.setLayoutParams(params);
	}

	/**
	 * Each of these setters installs the image and then hides the spinner that a startLoadImage
	 * call showed.
	 */
	public void setImageViewBitmap(Bitmap mBitmapOne) {
		imageView.setImageBitmap(mBitmapOne);
		stopLoading(true);
	}

	public void setImageViewBackgroud(int drawable) {
		imageView.setBackgroundResource(drawable);
		stopLoading(true);
	}

	public void setImageViewBackgroundDrawable(Drawable drawable) {
		imageView.setBackgroundDrawable(drawable);
		stopLoading(true);
	}

	public void stopLoading(boolean isStop) {
		progressBar.setVisibility(isStop ? View.GONE : View.VISIBLE);
	}

	
	/**
	 * The tag is set before synImage starts, so anything that checks the view's tag during this
	 * load sees this layout id.
	 */
	public void startLoadImage(String imageUrl, int layoutID, boolean byUrl, int[] imageSize) {
		stopLoading(false);
		imageView.setTag(new Integer(layoutID));
		imageCache.synImage(context, imageUrl, layoutID, imageView, byUrl, new FitnessImageLoadListener(this, imageSize));
	}
	
	

	/**
	 * Follows the same flow as the other variants; only the listener that handles the result
	 * changes, and this one also gets the map and layout id.
	 */
	public void startLoadImage(String imageUrl, int layoutID, boolean byUrl, Map<String, Object> map, int[] imageSize) {
		stopLoading(false);
		imageView.setTag(new Integer(layoutID));
		imageCache.synImage(context, imageUrl, layoutID, imageView, byUrl, new FitnessImageCacheListener(this, map, layoutID, imageSize));
	}

	
	public
	void startReSizeLoadImage(String imageUrl, int layoutID, boolean byUrl, Map<String, Object> map) {
		stopLoading(false);
		imageView.setTag(Integer.valueOf(layoutID));
		imageCache.synImage(context, imageUrl, layoutID, imageView, byUrl, new FitnessImageFitListener(this, map, layoutID));
	}
	

	public void startReSizeLoadImageForHp1415(String imageUrl, int layoutID, boolean byUrl, Map<String, Object> map) {
		stopLoading(false);
		imageView.setTag(Integer.valueOf(layoutID));
		imageCache.synImage(context, imageUrl, layoutID, imageView, byUrl, new FitnessImageWidthListener(this, map, layoutID));
	}

}
