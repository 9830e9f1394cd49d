/*
 * Supplies the image pages of an AppsPdImagViewPager. Each page reuses a prebuilt ImageView from
 * the pager, sizes it from the screen width, loads its URL and gets a click forwarder carrying its
 * position. The page count comes from the URL list, so imageViews must hold a view at every index
 * below imageUrls.size().
 */
package cn.tormerio.base.views;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.ImageLoadUtils;

final class ImagePagerAdapter extends PagerAdapter {

	final AppsPdImagViewPager pager;

	ImagePagerAdapter(AppsPdImagViewPager linearLayout) {
		pager = linearLayout;
	}

	/**删除页卡*/
	public final void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		arg0.removeView((View) arg2);
	}

	/** 这个方法用来实例化页卡 */
	@SuppressLint("UseValueOf")
	public final Object instantiateItem(ViewGroup parent, int position) {
		//加载图片
		pager.imageView = (ImageView) pager.imageViews.get(position);
		// The pager's shared imageView field is overwritten here, so afterwards it refers to the
		// most recently instantiated page.
		pager.imageView.setOnClickListener(new ImageClickListener(this,position));
		// 未设置图片宽度时按屏幕宽度与1.6的宽高比计算，否则按设置的宽高比例计算
		int w, h;
		// e.g. a 1080 px wide screen with imageWidth 0 gives 1080 x 675. With 320 x 160 and a 16
		// dp margin of 48 px at density 3, w = 1032 and h = 160 * 1032 / 320 = 516.
		if (pager.imageWidth == 0) {
			w = pager.context.getResources().getDisplayMetrics().widthPixels;
			h = (int) ((double) w / 1.6);
		} else {
			w = pager.context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(pager.context, 16);
			h = (pager.imageHeight * w) / pager.imageWidth;
		}
		LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(w, h);
		pager.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		pager.imageView.setLayoutParams(rl);
		if (!TextUtils.isEmpty(pager.imageUrls.get(position))) {
			// Requests twice the configured size; with imageWidth 0 both sizes passed are 0.
			String imageUrl = AppHelper.dealImageURL(pager.imageUrls.get(position), 2 * pager.imageWidth, 2 * pager.imageHeight);
			AppLog.i("myimageUrl", imageUrl);
			ImageLoadUtils.imageload(pager.context, pager.imageView, imageUrl);
			AppLog.i("IMG", pager.imageUrls.get(position));
		} else if (pager.defaultImageResId != 0) {
		}
		parent.addView((View) pager.imageViews.get(position));
		// The view itself is the page key, which isViewFromObject matches by identity.
		return pager.imageViews.get(position);
	}

	/**这个方法来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可*/
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public final int getCount() {
		return pager.imageUrls.size();
	}

}
