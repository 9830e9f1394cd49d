/*
 * Shows a fixed list of ImageViews as ViewPager pages, one page per list entry, and loads each
 * page's picture from the URL at the same index when the page is created. instantiateItem adds the
 * view at a position and returns that same view as the page key, and isViewFromObject matches keys
 * by identity. destroyItem takes the view back out. setData swaps both lists and the target size,
 * then refreshes the pager; release empties and drops the view list and the context.
 */
package cn.tormerio.weishang.weidian.home_page.view;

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

public class AutoPlayeAdapter extends PagerAdapter {
	private ArrayList<ImageView> images;
	private ArrayList<String> imageUrls;
	private int width = 0, height = 0;
	ViewGroup.LayoutParams matchParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	private Context context;

	public AutoPlayeAdapter(Context c, ArrayList<ImageView> imageView, ArrayList<String> imageUrls, int width, int height) {
		this.images = imageView;
		this.imageUrls = imageUrls;
		this.width = width;
		this.height = height;
		this.context = c;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Returns quietly when the list has been dropped by release or the position is past the
		// end, so no removal is attempted.
		if (images == null || position > images.size() - 1)
			return;
		((ViewPager) container).removeView(images.get(position));
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// With no URLs or a blank URL at this position, nothing is loaded, but the view is still
		// added so the page exists.
		if (imageUrls.size() > 0)
			if(!TextUtils.isEmpty(imageUrls.get(position))){
				// Requests the image at two thirds of the given size, e.g. 900 by 300 becomes 600
				// by 200, because integer division is done after multiplying.
				String path = AppHelper.dealImageURL(imageUrls.get(position), width * 2 / 3, height * 2 / 3);
				ImageLoader2.imageload(context, images.get(position), path);
			}
		((ViewPager) container).addView(images.get(position));
		return images.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void release() {
		if (images != null) {
			// The list is cleared and the pager notified while the list still exists, so the pager
			// sees a count of zero before the field is nulled.
			images.clear();
			notifyDataSetChanged();
			images = null;
		}
		context = null;
	}

	public void setData(ArrayList<ImageView> images, ArrayList<String> imageUrls, int width, int height) {
		this.images = images;
		this.imageUrls = imageUrls;
		this.width = width;
		this.height = height;
		this.notifyDataSetChanged();
	}

}
