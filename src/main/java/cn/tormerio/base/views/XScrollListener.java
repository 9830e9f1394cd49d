package cn.tormerio.base.views;

import android.view.View;
import android.widget.AbsListView;

/**
 * 自定义的监听XListView滚动的接口
 */
public interface XScrollListener extends AbsListView.OnScrollListener {
	/**
	 * 滚动时回调
	 * @param view
	 */
	public void onXScrolling(View view);
}
