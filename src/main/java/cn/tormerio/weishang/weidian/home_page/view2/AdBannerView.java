/*
 * Shows one advertisement image from the home-page bean as a full-width banner and opens the
 * matching product when it is tapped. The constructors inflate the layout and size the image.
 * showUi then picks an entry of getAdvertisementProduct by position and one of its three image
 * fields by index, and either loads that image or hides the banner. showUi stores the position in
 * currentIndex, which AdProductClickListener reads on each tap to find the product id, so showUi
 * should run before the banner can be tapped.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.ImageLoader2;

public final class AdBannerView extends LynxBaseView2{
	
	private ImageView imageView;
	private View container;
	private View indicator;
	/**
	 * Package-visible so AdProductClickListener can read which advertisement entry is on screen;
	 * it is set by showUi and stays 0 until then.
	 */
	int currentIndex = 0;
	private Context context;
	
	public AdBannerView(Context context, AttributeSet attrs,AppsRootFragment fragment) {
		super(context, attrs);
		this.fragment = fragment;
		this.context = context;
		init(context);
	}

	public AdBannerView(Context context, AppsRootFragment fragment) {
		super(context);
		this.fragment = fragment;
		this.context = context;
		init(context);
	}
	


	public void init(Context context) {
	    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    container = inflater.inflate(R.layout.lynx_home_page_top_view2, null);
	    imageView = (ImageView) container.findViewById(R.id.background);
	    indicator = container.findViewById(R.id.ad_numble_indicator);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Banner width is the screen width less 16dp, and height is a third of that; on a 1080px
		// screen where dip2px gives 48 for 16dp, width is 1032 and height is 1032 * 10 / 30 = 344.
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int height = (screenWidth - DensityUtils.dip2px(context, 16)) * 10 / 30;
		android.widget.LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)imageView.getLayoutParams();
		lp.height = height;
		lp.width = screenWidth - DensityUtils.dip2px(context, 16);
	    LinearLayout.LayoutParams layoutParams =
	            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.WRAP_CONTENT);
	    addView(container,layoutParams);
	    // The listener reads currentIndex at tap time, so this one listener serves every position
	    // showUi is called with.
	    imageView.setOnClickListener(new AdProductClickListener(this));
	}
	
	/**
	 * Hides or shows the inflated container, not this view itself.
	 */
	public void setVisible (int visibility) {
	    container.setVisibility(visibility);
	}
	
	/**
	 * An index outside 0 to 2 leaves imageURL null, so no image loads and the container keeps its
	 * current visibility.
	 */
	public void showUi(int position, int index) {
		currentIndex = position;
	    //index 为0是广告图片A，1是广告图片B，2是广告图片C
		if (bean != null && bean.getAdvertisementProduct() != null 
				&& bean.getAdvertisementProduct().size() > position
				&& bean.getAdvertisementProduct().get(position) != null) {
			String imageURL = null;
			
			switch (index) {
			case 0:
				// An empty field hides the banner without clearing imageView, so the previous
				// picture remains if the banner is shown again.
				if (TextUtils.isEmpty(bean.getAdvertisementProduct().get(position).getAdvertisementA())) {
					container.setVisibility(View.GONE);
				} else {
					// The 300 by 100 dp request keeps the same 3:1 shape as the banner sized in
					// init.
					imageURL = AppHelper.dealImageURL(bean.getAdvertisementProduct().get(position).getAdvertisementA(), DensityUtils.dip2px(context, 300), DensityUtils.dip2px(context, 100));
					container.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				if (TextUtils.isEmpty(bean.getAdvertisementProduct().get(position).getAdvertisementB())) {
					container.setVisibility(View.GONE);
				} else {
					imageURL = AppHelper.dealImageURL(bean.getAdvertisementProduct().get(position).getAdvertisementB(), DensityUtils.dip2px(context, 300), DensityUtils.dip2px(context, 100));
					container.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				if (TextUtils.isEmpty(bean.getAdvertisementProduct().get(position).getAdvertisementC())) {
					container.setVisibility(View.GONE);
				} else {
					imageURL = AppHelper.dealImageURL(bean.getAdvertisementProduct().get(position).getAdvertisementC(), DensityUtils.dip2px(context, 300), DensityUtils.dip2px(context, 100));
					container.setVisibility(View.VISIBLE);
				}
				break;
			}
			
			if (!TextUtils.isEmpty(imageURL))
				ImageLoader2.imageload(context, imageView, imageURL);
		} else {
			// Reached when the bean is missing, or position is past the end of the list, or it
			// points at a null entry.
			container.setVisibility(View.GONE);
		}
		
	}
}
