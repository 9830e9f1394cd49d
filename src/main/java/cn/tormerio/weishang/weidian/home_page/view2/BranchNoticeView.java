/*
 * Shows the bean's branch notice text in a single inflated row and hides the row when there is no
 * text. The constructors inflate the layout through init. showUi must be called after bean is set
 * to fill or hide the row.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

public final class BranchNoticeView extends LynxBaseView2 implements View.OnClickListener{
	
	private View rootView;
	
	private TextView noticeText;

	private Home_PageFragmentActivity homeActivity;
	
	
	public BranchNoticeView (Context context, AttributeSet attrs,AppsRootFragment fragment) {
		super(context,attrs);
		this.fragment = fragment;
		// The context must be a Home_PageFragmentActivity, otherwise this cast throws
		// ClassCastException during construction.
		homeActivity = (Home_PageFragmentActivity) context;
		init();
	}

	public BranchNoticeView(Context context, AppsRootFragment fragment) {
		super(context);
		this.fragment = fragment;
		homeActivity = (Home_PageFragmentActivity) context;
		init();
	}
	

	@Override
	public void init() {
	    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    rootView = inflater.inflate(R.layout.lynx_home_page_branch_notice_view, null);
	    LinearLayout.LayoutParams layoutParams =
	            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT);
	    noticeText = (TextView) rootView.findViewById(R.id.branch_notice_text);
	    // The inflated row is added with MATCH_PARENT in both directions, so it fills this view.
	    addView(rootView,layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}


	@Override
	public void showUi() {
		if (bean != null && !TextUtils.isEmpty(bean.getBranchNotice())) {
			noticeText.setText(bean.getBranchNotice());
			rootView.setVisibility(View.VISIBLE);
			// Selecting the text view lets it scroll if its layout uses marquee ellipsizing, which
			// only animates while the view is selected.
			noticeText.setSelected(true);
		} else {
			// A null bean or an empty notice hides the row.
			rootView.setVisibility(View.GONE);
		}
	}
	
}
