/*
 * Header view for pull-to-refresh that shows a status label, a flipping arrow, a progress spinner
 * and the last refresh time. A caller moves it between states with pullToRefresh,
 * releaseToRefresh, refreshing and reset; each one sets the label and switches between arrow and
 * spinner. The label setters only store text, which appears at the next matching state change.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import cn.tormerio.base.utilities.DateUtil;
import cn.tormerio.base.R;

/**
 * 刷新头部
 * 
 *
 */

public final class PullToRefreshHeader extends FrameLayout {
	private TextView labelView;
	private ImageView arrowView;
	private ProgressBar progressView;
	private TextView timeView;
	/**
	 * Rotates the arrow from -180 back to 0 degrees, restoring it for the pull state.
	 */
	private Animation flipDownAnimation;
	private String releaseLabel;
	private String pullLabel;
	private String refreshingLabel;
	/**
	 * Rotates the arrow to -180 degrees, and setFillAfter holds it there after the animation ends.
	 */
	private Animation flipUpAnimation;
    
    /**
     * 下拉刷新头部
     */
	public PullToRefreshHeader(Context context, int style, String pullLabel, String firstTimeLabel, String manualLabel) {
        super(context);  
        LayoutInflater inflater = LayoutInflater.from(context);  
        ViewGroup header = (ViewGroup)inflater.inflate(R.layout.pull_to_refresh_header, this);  
        labelView = (TextView)header.findViewById(R.id.pull_to_refresh_text);  
        arrowView = (ImageView)header.findViewById(R.id.pull_to_refresh_image);  
        progressView = (ProgressBar)header.findViewById(R.id.pull_to_refresh_progress);  
        timeView = (TextView)header.findViewById(R.id.xlistview_header_time);
        LinearInterpolator animLinearInterpolator = new LinearInterpolator();  
        // A pivot at 0.5 relative to the view on both axes flips the arrow in place around its
        // centre over 150 ms.
        Animation rotateUpAnim = new RotateAnimation(0.0f, -180.0f,  
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
        rotateUpAnim.setInterpolator(animLinearInterpolator);  
        rotateUpAnim.setDuration(150);// 箭头翻转时长 
        rotateUpAnim.setFillAfter(true);  
        flipUpAnimation = rotateUpAnim;
        Animation rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,  
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
        rotateDownAnim.setInterpolator(animLinearInterpolator);  
        rotateDownAnim.setDuration(150);// 箭头翻转时长
        rotateDownAnim.setFillAfter(true);  
        flipDownAnimation = rotateDownAnim;
        // The second constructor argument becomes the release text, the third the pull text, and
        // the fourth the refreshing text.
        this.releaseLabel = pullLabel;  
        this.pullLabel = firstTimeLabel;  
        this.refreshingLabel = manualLabel;
        switch (style) {  
        case 2:  
       	   arrowView.setImageResource(R.drawable.apps_refresh_view_pull_down);
           break;  
        default:  
        	arrowView.setImageResource(R.drawable.apps_refresh_view_pull_down);
           break;  
        }
    }

	/* 
	 * 下拉状态
	 */
    public void pullToRefresh() {  
        labelView.setText(pullLabel);  
        // Calling clearAnimation before startAnimation replaces any flip that is still running.
        arrowView.clearAnimation();  
        arrowView.startAnimation(flipDownAnimation);   
    }  

    /* 
     * 刷新状态
     */
	public void refreshing() {
		// Stamps the current time when refreshing starts.
		setRefreshTime();  
        labelView.setText(refreshingLabel);  
        arrowView.clearAnimation();  
        // INVISIBLE keeps the arrow's layout space, while reset hides the spinner with GONE.
        arrowView.setVisibility(View.INVISIBLE);  
        progressView.setVisibility(View.VISIBLE);   
    }  

	/* 
	 * 松开刷新状态
	 */
    public void releaseToRefresh() {  
        labelView.setText(releaseLabel);
        setRefreshTime();
        arrowView.clearAnimation();  
        arrowView.startAnimation(flipUpAnimation);   
    }  

    /* 
     * 初始化状态
     */
	public void reset() {
		labelView.setText(pullLabel);  
        // After refreshing, whose clearAnimation dropped the flip, the arrow reappears unrotated.
        arrowView.setVisibility(View.VISIBLE);  
        progressView.setVisibility(View.GONE);   
        setRefreshTime();
    }
	
	/**
	 * 设置刷新控件前景色
	 * @param color
	 */
	public void setTextColor(int color) {
		labelView.setTextColor(color);  
    }
    
	/**
	 * 设置初始提示语
	 * @param label
	 */
    public void setPullLabel(String label) {  
        // Takes effect at the next pullToRefresh or reset call.
        pullLabel = label;  
    }  
    
    /**
	 * 设置刷新中提示语
	 * @param label
	 */
    public void setRefreshingLabel(String label) {  
        // Shown at the next refreshing call.
        refreshingLabel = label;  
    }  

    /**
	 * 设置松开刷新提示语
	 * @param label
	 */
    public void setReleaseLabel(String label) {  
        // Shown at the next releaseToRefresh call.
        releaseLabel = label;  
    }
    
    /**
     * 设置刷新时间
     */
    public void setRefreshTime() {
		// Formats the current time with DateUtil and shows it as the refresh time.
		setRefreshTime(DateUtil.getStringFromDate(new Date()));
	}
    
    /**
     * 设置刷新时间
     */
    public void setRefreshTime(String lastRefreshTime) {
		timeView.setText(lastRefreshTime);
	}
}
