/*
 * Feeds a ViewPager from a caller-built list of AppsMatchImageView pages, and each page object is
 * its own key. Every time a page is instantiated, its inner match_show_imgView image gets a fresh
 * MatchClickListener that carries this adapter and the page position. Clicks reported to onClick
 * reach the registered OnMatchClickListener.
 */
package cn.tormerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsMatchImageView;

import java.util.ArrayList;

public class AppsMatchShowViewPageAdapter extends PagerAdapter {
	/** 上下文与图片列表 */
	private Context                    context;
	/**
	 * Held by reference, so release() also empties the caller's list.
	 */
	private ArrayList<AppsMatchImageView> pageViews;
	/** 监听器 */
	OnMatchClickListener listener;

	/** 设置页面样式 */
	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param pageViews
	 */
	public AppsMatchShowViewPageAdapter(Context context, ArrayList<AppsMatchImageView> pageViews) {
		this.pageViews = pageViews;
		this.context = context;
	}

	/**
	 * 销毁pager
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	/**
	 * 获得总页数
	 */
	@Override
	public int getCount() {
		return pageViews.size();
	}

	/**
	 * 初始化pager
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each page layout must contain match_show_imgView; otherwise findViewById yields null and
		// setting the listener throws.
		AppsImageView imageView=(AppsImageView)pageViews.get(position).findViewById(R.id.match_show_imgView);
		imageView.setOnClickListener(new MatchClickListener(this, position));
		((ViewPager) container).addView(pageViews.get(position), layoutParams);
		return pageViews.get(position);
	}

	/**
	 * 判断视图是否属于该对象
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void onClick(View v) {
		// The clicked view's tag must be an Integer position; a missing tag makes the unboxing
		// throw NullPointerException.
		int parendPosition = (Integer) v.getTag();
		if (listener != null) {
			listener.didMatchClick(v, parendPosition);
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// notifyDataSetChanged runs while the list is empty and before it is nulled. After
		// release, getCount would throw, so the adapter must not be reused until setCount supplies
		// a list.
		if (pageViews != null) {
			pageViews.clear();
			notifyDataSetChanged();
			pageViews = null;
		}
		context = null;
	}

	/**
	 * 设置图片监听
	 * 
	 * @param listener
	 */
	public void setAppsMatchShowViewPageAdapterListener(OnMatchClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置可滚动视图数量
	 * 
	 * @param mlist
	 */
	public void setCount(ArrayList<AppsMatchImageView> mlist) {
		this.pageViews = mlist;
		notifyDataSetChanged();
	}

}
