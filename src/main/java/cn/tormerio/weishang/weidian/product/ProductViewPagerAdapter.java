/*
 * Pages a ViewPager over ImageViews that the caller has already built. When a page is
 * instantiated, its ImageView is added to the container and given a ProductViewPagerClickListener
 * holding this adapter and the position. That ImageView is returned as the page key.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class ProductViewPagerAdapter extends PagerAdapter {

	// 装载数据的图片的集合
	private List<ImageView> imageViews;
	// 上下文
	private Context context;

	/**
	 * Callback set through setOnImageClickListener; it is stored here so the per-page click
	 * listeners can reach it through the adapter.
	 */
	ProductViewPagerItemClickCallback onImageClickListener;

	public ProductViewPagerAdapter(Context context, List<ImageView> imageViews) {
		this.context = context;
		this.imageViews = imageViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(imageViews.get(position));
	}

	@Override
	public int getCount() {
		// The list must be non-null, both from the constructor and from setData.
		return imageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(imageViews.get(position));
		Log.d("ProductViewPager", "do this");
		// A fresh listener is attached each time a page is instantiated, so it always carries that
		// page's position.
		imageViews.get(position).setOnClickListener(new ProductViewPagerClickListener(this, position));
		return imageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// Identity comparison works because instantiateItem returns the page's ImageView itself as
		// the key.
		return view == o;
	}

	public void setData(List<ImageView> imageViews) {
		this.imageViews = imageViews;
		notifyDataSetChanged();
	}

	public void setOnImageClickListener(ProductViewPagerItemClickCallback onImageClickListener) {
		this.onImageClickListener = onImageClickListener;
	}

}
