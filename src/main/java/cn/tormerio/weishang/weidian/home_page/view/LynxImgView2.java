/*
 * Shows one banner image from the shared bean's advertisement URL. init inflates the item, sizes
 * the image to the screen width minus 16 dp at a 32:10 ratio, attaches it and sets a
 * ProductDetailClickListener on the image. showUi clears the image when there is no bean or no
 * URL, and otherwise loads the URL.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.weishang.R;

public class LynxImgView2 extends LynxBaseView{
	private ImageView imageView;
	private View itemView;
	
	private Context context;

	public LynxImgView2(Context context, AttributeSet attrs, AppsRootFragment rootFragment) {
		super(context, attrs);
		this.rootFragment = rootFragment;
		this.context=context;
		init(context);
	}

	public LynxImgView2(Context context, AppsRootFragment rootFragment) {
		super(context);
		this.rootFragment = rootFragment;
		this.context=context;
		init(context);
	}

	public void init(Context context) {
		// The inflater comes from the inherited mainActivity, while the sizes below use the
		// context parameter.
		LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = inflater.inflate(R.layout.weishang_item_home_ad_image, null,false);
		imageView = (ImageView) itemView.findViewById(R.id.category_image1);
		
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int padding = DensityUtils.dip2px(context, 16);
		// With a screen 1080 px wide and a density of 3, padding is 48 px, the width is 1032 px
		// and the height is 1032 * 10 / 32 = 322 px.
		int height = (width - padding) * 10 / 32;
		// The cast assumes the image's parent in the item layout is a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.height = height;
		params.width = width - padding;
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(itemView, params2);
		
		imageView.setOnClickListener(new ProductDetailClickListener(this));
	}

	@Override
	public void showUi() {
		if (mainBean == null || TextUtils.isEmpty(mainBean.getAdvertisementUrl())) {
			// Clearing the drawable stops a picture left over from an earlier bean from staying on
			// screen.
			imageView.setImageDrawable(null);
			return;
		}
		// The requested size is fixed at 320 by 100 dp in pixels, independent of the computed view
		// size.
		String path = AppHelper.dealImageURL(mainBean.getAdvertisementUrl(), DensityUtils.dip2px(context, 320), DensityUtils.dip2px(context, 100));
		ImageLoader2.imageload(context, imageView, path);
	}
}
