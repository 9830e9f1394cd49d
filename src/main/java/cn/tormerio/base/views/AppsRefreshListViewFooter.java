/*
 * A paging footer for a list that puts an inflated layout inside itself and switches between a
 * progress view and a hint text. hide and show collapse or restore the inner container by changing
 * its height. The bottom-margin getter and setter also work on that container's layout params.
 * Once lastPage is true, setState ignores its argument and keeps the no-more hint showing.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.tormerio.weishang.R;

public class AppsRefreshListViewFooter extends LinearLayout {
	/**
	 * Set only by setIsLastPage and read by setState and isLastPage.
	 */
	private boolean lastPage = false;
	private Context context;
	/**
	 * Inner container from the inflated layout; hide, show and the bottom-margin methods all read
	 * and write its layout params.
	 */
	private View footerContainer;
	// progressbar
	private View loadingView;
	private TextView hintText;

	public AppsRefreshListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public AppsRefreshListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化刷新列表尾部
	 * @param context Context对象
	 */
	private void initView(Context context) {
		this.context = context;
		
		// Inflating with a null parent drops the root's XML layout params, so they are set
		// explicitly right after addView.
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.apps_base_listview_footer, null);

		addView(linearLayout);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// These lookups expect the ids in the inflated layout; a missing id leaves a null field,
		// and later calls on it throw.
		footerContainer = linearLayout.findViewById(R.id.footerContainer);
		loadingView = linearLayout.findViewById(R.id.loadingView);
		hintText = (TextView) linearLayout.findViewById(R.id.hintText);
	}

	/**
	 * 设置文字提示框为白色
	 */
	public void SetmHintTextViewColor(){
		hintText.setTextColor(0xFFFFFFFF);
	}
	
	/**
	 * 获取底部边距
	 * @return 底部边距
	 */
	public int getBottomMargin() {
		// The cast assumes footerContainer sits in a LinearLayout; under any other parent this
		// throws ClassCastException.
		LayoutParams lp = (LayoutParams) footerContainer.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 隐藏尾部
	 */
	public void hide() {
		LayoutParams lp = (LayoutParams) footerContainer.getLayoutParams();
		// Height 0 collapses the container but keeps it in the hierarchy; show puts WRAP_CONTENT
		// back.
		lp.height = 0;
		footerContainer.setLayoutParams(lp);
	}

	/**
	 * 判断是否是最后一页
	 * @return 是否是最后一页
	 */
	public boolean isLastPage() {
		return lastPage;
	}

	/**
	 * 状态设置为加载中
	 */
	public void loading() {
		// loading and normal only swap visibility; they leave the hint's text and lastPage
		// unchanged.
		hintText.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 状态设置为缺省
	 */
	public void normal() {
		hintText.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 设置底部边距
	 * @param bottomMargin 边距
	 */
	public void setBottomMargin(int bottomMargin) {
		// Negative values are ignored and the old margin stays; for example, setBottomMargin(-5)
		// does nothing.
		if (bottomMargin >= 0) {
			LayoutParams lp = (LayoutParams) footerContainer.getLayoutParams();
			lp.bottomMargin = bottomMargin;
			footerContainer.setLayoutParams(lp);
		}
	}

	/**
	 * 设置是否是最后一页
	 * @param isLastPage 是否是最后一页
	 */
	public void setIsLastPage(boolean isLastPage) {
		this.lastPage = isLastPage;
		hintText.setText(R.string.apps_base_loading_no_more);
	}
	/**
	 * 设置状态
	 * @param state 状态（1 就绪，2 加载中，其他为普通）
	 */
	public void setState(int state) {
		if (this.lastPage) {
			loadingView.setVisibility(View.INVISIBLE);
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.apps_base_loading_no_more);
		} else {
			// Both views are hidden first so that only the branch below decides what shows; state
			// 2 leaves just the progress view visible.
			loadingView.setVisibility(View.INVISIBLE);
			hintText.setVisibility(View.INVISIBLE);
			if (state == 1) {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.apps_base_loading_hint_ready);
			} else if (state == 2) {
				loadingView.setVisibility(View.VISIBLE);
			} else {
				hintText.setVisibility(View.VISIBLE);
				hintText.setText(R.string.apps_base_loading_hint_normal);
			}
		}
	}

	/**
	 * 设置文字
	 * @param text 文字
	 */
	public void setText(String text) {
		hintText.setText(text);
	}

	/**
	 * 显示尾部
	 */
	public void show() {
		LayoutParams lp = (LayoutParams) footerContainer.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		footerContainer.setLayoutParams(lp);
	}
}
