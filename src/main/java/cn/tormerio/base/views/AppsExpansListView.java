/*
 * Shows every item of a BaseAdapter as a child view stacked vertically, with an optional footer
 * below them that serves as a load-more control. setAdapter builds the children and the footer.
 * setIsLastPage then switches the footer's text and enabled state. The stored load-more listener
 * is public for the footer's click handler to use.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import cn.tormerio.weishang.R;


public class  AppsExpansListView extends BaseView implements View.OnClickListener {


	private BaseAdapter adapter;
	
	private Context context;
	
	AppsRefreshListViewFooter footer;

    public LoadMoreListener loadMoreListener;
    
    /**
     * Written only while a footer exists; nothing shown reads it back.
     */
    private boolean lastPage = false;

    private boolean pullLoadEnabled = true;
	
	public AppsExpansListView(Context context) {
		super(context);
		this.context = context;
	}

	public AppsExpansListView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * Takes effect only on the next setAdapter call, because that is when the footer is built.
	 */
	public void setPullLoadEnable(boolean enabled) {
		pullLoadEnabled = enabled;
	}
	
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// Each call rebuilds from scratch, and getView gets a null convertView, so no item view is
		// reused.
		this.removeAllViews();
		Log.i("gg", "adapter.getCount()"+adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, null);
			this.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			this.addView(view, params);
		}
		// A fresh footer always starts with the normal text, so an earlier last-page state is not
		// carried over.
		if (pullLoadEnabled) {
			footer = new AppsRefreshListViewFooter(context);
			this.setOrientation(LinearLayout.VERTICAL);
			this.addView(footer,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			footer.setText(context.getResources().getString(R.string.flexi_pullload_more_normal));
			footer.setOnClickListener(new LoadMoreClickListener2(this));
		}
	}



    public void setIsLastPage(boolean isLast) {
    	
    	// Before setAdapter, or with pull-load disabled, footer is null and the call is ignored.
    	if (footer!=null) {
    		lastPage=isLast;
            if (isLast) {
                footer.setEnabled(false);
                footer.setText(context.getResources().getString(R.string.flexi_pullload_more_last_page));
                
            } else {
                footer.setText(context.getResources().getString(R.string.flexi_pullload_more_normal));
                footer.setEnabled(true);
                
            }
		}
       
    }
	
	public void setMAppsExpansListViewLoadMoreListenter(LoadMoreListener mLoader){
	    loadMoreListener = mLoader;
	}
}
