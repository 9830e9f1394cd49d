// Stand-in for Handmark Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library, not served):
// a vertical layout of header label, refreshable view and footer label; pulling down at the top or up at the end
// past a threshold calls OnRefreshListener2 until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 下拉、上拉刷新的回调 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	// 拉动距离与手指移动距离之比
	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private final TextView headerView;
	private final TextView footerView;
	private OnRefreshListener2<T> refreshListener;
	private final int touchSlop;
	// 超过该距离松开即刷新
	private final int triggerHeight;
	private float downY;
	// 1 下拉（头部），-1 上拉（尾部），0 未拉动
	private int pullDirection;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = createLabel(context);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(View.NO_ID);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		footerView = createLabel(context);
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	private static TextView createLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新视图已在顶部，可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新视图已在底部，可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * 刷新完成，收起头部和尾部
	 */
	public final void onRefreshComplete() {
		// The labels collapse at once here; the library scrolls the header back with an animation.
		refreshing = false;
		pullDirection = 0;
		setLabelHeight(headerView, 0);
		setLabelHeight(footerView, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pullDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// Either end can be pulled whenever it is ready, since this stub has no Mode; the
			// library by default pulls only from the start.
			if (dy > touchSlop && isReadyForPullStart()) {
				pullDirection = 1;
			} else if (dy < -touchSlop && isReadyForPullEnd()) {
				pullDirection = -1;
			}
			return pullDirection != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || pullDirection == 0) {
			return false;
		}
		TextView label = pullDirection == 1 ? headerView : footerView;
		int distance = (int) Math.max(0, (ev.getY() - downY) * pullDirection / FRICTION);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setLabelHeight(label, distance);
			label.setText(distance > triggerHeight ? "松开刷新" : (pullDirection == 1 ? "下拉刷新" : "上拉加载更多"));
			break;
		case MotionEvent.ACTION_UP:
			if (distance > triggerHeight) {
				refreshing = true;
				setLabelHeight(label, triggerHeight);
				label.setText("正在加载...");
				if (refreshListener != null) {
					if (pullDirection == 1) {
						refreshListener.onPullDownToRefresh(this);
					} else {
						refreshListener.onPullUpToRefresh(this);
					}
				}
			} else {
				onRefreshComplete();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			break;
		}
		return true;
	}

	private static void setLabelHeight(TextView label, int height) {
		ViewGroup.LayoutParams params = label.getLayoutParams();
		params.height = height;
		label.setLayoutParams(params);
	}
}
