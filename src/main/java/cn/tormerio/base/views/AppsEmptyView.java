/*
 * A full-size message panel for empty or failed content, whose only child is a TextView. The
 * setters differ only in which text they show: a string resource or a caller's text. setEmptyShow
 * chooses between the no-content and check-network messages by current connectivity.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.tormerio.weishang.R;

import cn.tormerio.base.utilities.AppHelper;

public class AppsEmptyView extends BaseView {

	private View rootView;
	public TextView messageView;
	private Context context;
	private Resources resources;

	public AppsEmptyView(Context context) {
		super(context);
		this.context = context;
		resources = this.context.getResources();
		initViews();
	}

	public AppsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = this.context.getResources();
		initViews();
		if (isInEditMode())
			return;
	}

	/**
	 * In the layout editor's preview inflation is skipped, so messageView stays null there and the
	 * setters would have no view to write to.
	 */
	private void initViews() {
		if (isInEditMode())
			return;
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.flexi_empty_item, null);
		messageView = (TextView) rootView.findViewById(R.id.mEmptyTitle);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		addView(rootView, p);
		if (isInEditMode())
			return;

	}

	public void setNotNetShow() {
		messageView.setText(resources.getString(R.string.checkNet));
	}

	public void setOnlyEmptyShow() { //只显示"暂时没有内容"
		messageView.setText(resources.getString(R.string.hint_content_not_found));
	}

	/**
	 * With a connection the panel shows the no-content text; without one it shows the
	 * check-network text, the same one setNotNetShow uses.
	 */
	public void setEmptyShow() {
		if (AppHelper.isConntected(context)) { // 有网络，显示"暂时没有内容"
			messageView.setText(resources.getString(R.string.hint_content_not_found));
		} else { // 没有网络，显示"请检查网络设置"
			messageView.setText(resources.getString(R.string.checkNet));
		}
	}

	public void setProductsfallShow() {
		messageView.setText(resources.getString(R.string.load_product_fail));
	}

	public void setEmptyContentShow() {
		messageView.setText(resources.getString(R.string.hint_content_not_found));
	}

	public void setEmptyContentShow(String error) {
		messageView.setText(error);
	}
}
