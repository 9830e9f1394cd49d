/*
 * ViewPager adapter over a caller-built list of AppsFitnessImageView pages, and each page is its
 * own key. Every instantiated page gets a HomePageClickListener holding this adapter and its
 * position. onClick forwards clicks, together with the tag position, to the OnPageClickListener.
 */
package cn.tormerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.views.AppsFitnessImageView;

import java.util.ArrayList;

public class AppsShowHomePageAdapter extends PagerAdapter {
	/** 上下文与图片列表 */
	private Context                    context;
	private ArrayList<AppsFitnessImageView> pageViews;
	/** 监听器 */
	OnPageClickListener listener;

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
	public AppsShowHomePageAdapter(Context context, ArrayList<AppsFitnessImageView> pageViews) {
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
		// A new listener is set each time the pager instantiates the page, and it replaces any
		// earlier one.
		pageViews.get(position).setOnClickListener(new HomePageClickListener(this,position));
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
		// The tag must be an Integer position, or the unboxing throws.
		int parendPosition = (Integer) v.getTag();
		if (listener != null) {
			listener.didClick(v, parendPosition);
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// The list is held by reference, so the caller's copy is emptied too. After this, getCount
		// and destroyItem would throw until setCount supplies a list.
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
	public void setAppsShowImageViewListener(OnPageClickListener listener) {
		this.listener = listener;
	}

	public void setCount(ArrayList<AppsFitnessImageView> mlist) {
		// destroyItem looks pages up by position in whichever list is current at that moment, so
		// from this point on it indexes the replacement list.
		this.pageViews = mlist;
		notifyDataSetChanged();
	}

}
