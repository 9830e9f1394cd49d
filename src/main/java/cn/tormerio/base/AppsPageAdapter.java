/*
 * Minimal ViewPager adapter over a caller-built list of AppsPageView pages. Each page is added to
 * the pager when instantiated, removed by position when destroyed, and serves as its own key
 * object.
 */
package cn.tormerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.views.AppsPageView;

import java.util.ArrayList;

public class AppsPageAdapter extends PagerAdapter {
	/** 上下文与页面列表 */
	private Context                    context;
	/**
	 * Held by reference, so release() clears the caller's list as well.
	 */
	private ArrayList<AppsPageView> pageViews;

	/** 设置页面样式 */
	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param pageViews
	 */
	public AppsPageAdapter(Context context, ArrayList<AppsPageView> pageViews) {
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

	/**
	 * 释放资源
	 */
	public void release() {
		// Once pageViews is null, getCount and the other callbacks would throw, so the pager must
		// be detached or given a list through setCount before it asks again.
		if (pageViews != null) {
			pageViews.clear();
			notifyDataSetChanged();
			pageViews = null;
		}
		context = null;
	}

	/**
	 * Swaps in the new list without copying it and tells the pager to refresh.
	 */
	public void setCount(ArrayList<AppsPageView> mlist) {
		this.pageViews = mlist;
		notifyDataSetChanged();
	}

}
