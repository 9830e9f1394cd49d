/*
 * A pull-to-refresh header that keeps an inflated container at height 0 and grows it through
 * setVisiableHeight. setState maps 0, 1 and 2 to arrow, hint text and progress-bar changes. Rotate
 * animations run when the state moves between 0 and 1. The last applied state is kept so that
 * repeated calls do nothing.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.tormerio.weishang.R;

public class AppsRefreshListViewHeader extends LinearLayout {
	private LinearLayout headerContainer;

	/**
	 * Duration in milliseconds shared by both arrow rotations.
	 */
	private final int rotateDuration = 180;

	private ImageView arrowImage;

	private ProgressBar progressBar;

	private Animation rotateDown;

	private Animation rotateUp;

	private TextView hintText;

	// 0 普通，1 就绪，2 加载中
	private int state = 0;

	public AppsRefreshListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public AppsRefreshListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化头部
	 * @param context Context对象
	 */
	private void initView(Context context) {
		// A starting height of 0 keeps the header collapsed until setVisiableHeight grows it.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		
		headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.apps_base_listview_header, null);
		addView(headerContainer, lp);
		// Bottom gravity places the container against the lower edge of this view.
		setGravity(Gravity.BOTTOM);
		
		arrowImage = (ImageView) findViewById(R.id.arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// Pivot type 1 (relative to self) at 0.5 turns the arrow about its centre. rotateUp turns
		// it from 0 to -180 degrees and rotateDown turns it back, and fillAfter holds the final
		// angle.
		rotateUp = new RotateAnimation(0.0F, -180.0f, 1, 0.5F, 1, 0.5F);
		rotateUp.setDuration(rotateDuration);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180.0f, 0.0F, 1, 0.5F, 1, 0.5F);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
	}

	/**
	 * 设置文字提示框为白色
	 */
	public void SetmHintTextViewColor(){
		hintText.setTextColor(0xFFFFFFFF);
	}
	
	/**
	 * 获得可见高度
	 * @return 可见高度
	 */
	public int getVisiableHeight() {
		// This is the laid-out height, so it shows a setVisiableHeight change only after the next
		// layout pass.
		return headerContainer.getHeight();
	}

	/**
	 * 设置状态
	 * @param state 状态（0 普通，1 就绪，2 加载中）
	 */
	public void setState(int state) {
		// Returning early on the current state keeps the arrow animation from restarting on
		// repeated calls.
		if (state == this.state) {
			return;
		}
		if (state == 2) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case 0:
			// Only a change from 1 to 0 turns the arrow back down; coming from 2, any leftover
			// animation is just cleared.
			if (this.state == 1) {
				arrowImage.startAnimation(rotateDown);
			}
			if (this.state == 2) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.app_list_header_refresh_down);
			break;
		case 1:
			// The early return above means this check holds whenever case 1 is reached.
			if (this.state != 1) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUp);
				hintText.setText(R.string.app_list_header_refresh_up);
			}
			break;
		case 2:
			hintText.setText(R.string.apps_base_loading);
			break;
		default:
			break;
		}
		
		// The state is stored last so the branches above can compare the old value with the new
		// one.
		this.state = state;
	}
	
	/**
	 * 设置可见高度
	 * @param height 高度
	 */
	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0; for example, -30 becomes 0 and collapses the header.
		height = height < 0? 0: height;

		LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}
}
