/*
 * Feeds a ViewPager one ImageView per page from a caller-supplied list, starting an image load for
 * the URL at the same index when a page is created. images and urls are paired by position, and
 * width and height size the requested image. setData swaps all four values at once and then
 * notifies the pager, while release empties the list and drops the context.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoader2;

import java.util.ArrayList;

/*
 * 首页滚动适配器
 */
public class AutoPlayeAdapter_2 extends PagerAdapter {

	private ArrayList<ImageView> images;
	private ArrayList<String> urls;
	private Context context;
	private int width = 0;
	private int height = 0;
	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	public AutoPlayeAdapter_2(Context context, ArrayList<ImageView> images,
			ArrayList<String> urls, int width, int height) {
		this.images = images;
		this.urls = urls;
		this.width = width;
		this.height = height;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (images == null || position > images.size() - 1) {
			return;
		}
		((ViewPager) container).removeView(images.get(position));
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		if (urls.size() > 0 && !TextUtils.isEmpty(urls.get(position))) {
			// Asks for two thirds of each side, so a 720 by 360 slot yields a URL for a 480 by 240
			// image.
			final String imageUrl = AppHelper.dealImageURL(urls.get(position),
					width * 2 / 3, height * 2 / 3);
			ImageLoader2.imageload(context, images.get(position), imageUrl);
		}

		((ViewPager) container).addView(images.get(position));
		// The ImageView itself is the page key, which is why isViewFromObject compares by
		// identity.
		return images.get(position);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 资源释放
	 */
	public void release() {
		if (images != null) {
			images.clear();
			// Notifying after the clear but before nulling lets the pager see a count of zero.
			notifyDataSetChanged();
			images = null;
		}
		context = null;
	}

	public void setData(ArrayList<ImageView> images, ArrayList<String> urls,
			int width, int height) {
		this.images = images;
		this.urls = urls;
		this.width = width;
		this.height = height;
		notifyDataSetChanged();
	}

}
