/*
 * Shows a horizontally scrolling AppsLayout strip between a left and a right arrow row, and passes
 * arrow clicks to an ImageClickListener2. Both constructors inflate and bind the layout, so the
 * public view fields are set as soon as the view exists. Callers fill the strip through
 * getAppsLayout, move it with ScrollTo and may add bitmaps behind the arrows.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.tormerio.weishang.R;


import java.lang.ref.SoftReference;

public class AppsChooseView extends BaseView implements View.OnClickListener {


	
	private View rootView;
	public HorizontalScrollView scrollView;
	public ImageView leftImageView,rightImageView;
	public AppsLayout contentLayout;
	public LinearLayout leftLayout,rightLayout;
	public ImageClickListener2 clickListener;
	private Context context;
	private Resources resources;
	
	
	public AppsChooseView(Context context) {
		super(context);
		this.context = context;
		resources = this.context.getResources();
		initViews();
	}

	public AppsChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = this.context.getResources();
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.flexi_choose_item, null);
		LinearLayout.LayoutParams p =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		scrollView = (HorizontalScrollView) rootView.findViewById(R.id.mChooseScroll);
		leftImageView = (ImageView) rootView.findViewById(R.id.mChooseLeftImageView);
		rightImageView = (ImageView) rootView.findViewById(R.id.mChooseRigthImageView);
		contentLayout = (AppsLayout) rootView.findViewById(R.id.mChooseContent);
		leftLayout = (LinearLayout) rootView.findViewById(R.id.mChooseLeft);
		rightLayout = (LinearLayout) rootView.findViewById(R.id.mChooseRigth);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		// The arrows are set as the image content; the setters below only set a background, which
		// draws behind these arrows.
		leftImageView.setImageResource(R.drawable.flexi_detail_left_arrow);
		rightImageView.setImageResource(R.drawable.flexi_detail_right_arrow);
		addView(rootView, p);
	}

	/**
	 * Moves by left pixels from the current scroll position rather than to an absolute offset; a
	 * negative value moves back toward the start.
	 */
	public void ScrollTo(int left){
		scrollView.scrollBy(left, 0);
	}
	
	public void SetAppsChooseViewClickListent(ImageClickListener2 baseListener){
		clickListener = baseListener;
	}
	
	
	public AppsLayout getAppsLayout(){
		return contentLayout;
	}
	
	/**
	 * The boolean tells the listener which side was tapped: true for the left row, false for the
	 * right. With no listener set, a click only logs.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mChooseLeft:
			Log.i("gg", "left_image");
			if (clickListener != null) {
				clickListener.leftOrRigthImageClick(v, true);
			}
			break;
		case R.id.mChooseRigth:
			Log.i("gg", "rigth_image");
			if (clickListener != null) {
				clickListener.leftOrRigthImageClick(v, false);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * get returns the passed bitmap because the parameter still holds it. clear then drops only
	 * the wrapper's link, and the new BitmapDrawable keeps the bitmap. A null bitmap leaves the
	 * current background as it is.
	 */
	public void setLeftImageViewBreakGroud(Bitmap leftImage){
		if (leftImage != null && leftImageView !=null) {
			SoftReference<Bitmap> leftSoft =new SoftReference<Bitmap>(leftImage);
			leftImageView.setBackgroundDrawable(new BitmapDrawable(leftSoft.get()));
			leftSoft.clear();
		}
	}
	
	/**
	 * Mirrors the left setter for the right arrow, with the same null rule.
	 */
	public void setRigthImageViewBreakGroud(Bitmap rigthImage){
		if (rigthImage !=null && rightImageView != null) {
			SoftReference<Bitmap> rigthSoft = new SoftReference<Bitmap>(rigthImage);
			rightImageView.setBackgroundDrawable(new BitmapDrawable(rigthSoft.get()));
			rigthSoft.clear();
		}
	}
}
