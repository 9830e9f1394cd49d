/*
 * Shows three recommended products at a time from the bean's getRecommendAppProducts list, and
 * each slot shows a name, price, image and flash-sale flag. A tap opens that product's detail
 * page. showUi(p) picks the p-th group of three and records its first list index in startIndex.
 * onClick reads the same three entries from startIndex, so taps match the right products only
 * after showUi has run for the current data. The three slots use different layout types and image
 * sizes but follow the same fill-or-hide steps.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.R;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

public final class RecommendProductsView extends LynxBaseView2 implements View.OnClickListener{
	
	private View rootView;
	
	/**
	 * Slot 1 views: slot 1 shows list entry startIndex, slot 2 shows startIndex + 1 and slot 3
	 * shows startIndex + 2.
	 */
	private LinearLayout item1Layout;
	private TextView name1;
	private TextView price1;
	private ImageView image1;
	private View flashSale1;
	
	private RelativeLayout item2Layout;
	private TextView price2;
	private TextView name2;
	private ImageView image2;
	private View flashSale2;
	
	
	private RelativeLayout item3Layout;
	private TextView name3;
	private TextView price3;
	private ImageView image3;
	private View flashSale3;
	
	private Context context;
	
	/**
	 * First list index of the group on screen; showUi sets it to p_index * 3 and onClick reads it.
	 * It stays 0 until showUi runs with a bean.
	 */
	private int startIndex = 0;
	
	
	/**
	 * Both constructors store fragment, which onClick navigates through, and context, which showUi
	 * passes to the image loader, then build the views in init.
	 */
	public RecommendProductsView (Context context, AttributeSet attrs,AppsRootFragment fragment) {
		super(context,attrs);
		this.fragment = fragment;
		this.context = context;
		init();
	}

	public RecommendProductsView(Context context, AppsRootFragment fragment) {
		super(context);
		this.fragment = fragment;
		this.context = context;
		init();
	}
	

	@Override
	public void init() {
	    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflated without a parent, then added to this view with MATCH_PARENT in both directions.
	    rootView = inflater.inflate(R.layout.lynx_home_page_recommend, null);
	    item1Layout = (LinearLayout) rootView.findViewById(R.id.verticalPhotoLLayout);
	    item2Layout = (RelativeLayout) rootView.findViewById(R.id.normalPhotoRLayout);
	    item3Layout = (RelativeLayout) rootView.findViewById(R.id.niceGoodRLayout);
	    
	    name1 = (TextView) rootView.findViewById(R.id.specialTitle);
	    price1 = (TextView) rootView.findViewById(R.id.specialPrice);
	    image1 = (ImageView) rootView.findViewById(R.id.specialPhoto);
	    price2 = (TextView) rootView.findViewById(R.id.normalPrice);
	    name2 = (TextView) rootView.findViewById(R.id.normalTitle);
	    image2 = (ImageView) rootView.findViewById(R.id.normalPhoto);
	    name3 = (TextView) rootView.findViewById(R.id.niceGoodTitle);
	    price3 = (TextView) rootView.findViewById(R.id.niceGoodPrice);
	    
	    flashSale1 = rootView.findViewById(R.id.flag_miaosha_1);
	    flashSale2 = rootView.findViewById(R.id.flag_miaosha_2);
	    flashSale3 = rootView.findViewById(R.id.flag_miaosha_3);
	    image3 = (ImageView) rootView.findViewById(R.id.niceGoodPhoto);

	    LinearLayout.LayoutParams layoutParams =
	            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT);
	    addView(rootView,layoutParams);
	    // All three slot layouts share this view as their click listener, and onClick tells them
	    // apart by view id.
	    item1Layout.setOnClickListener(this);
	    item2Layout.setOnClickListener(this);
	    item3Layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verticalPhotoLLayout:
			// Each case opens the entry for its slot only when the list, the entry and its id are
			// present. The id is passed under the key "Id" to a new ProductDetail_PageFragment,
			// which is pushed on the fragment's navigationFragment.
			if (bean != null && bean.getRecommendAppProducts() != null 
					&& bean.getRecommendAppProducts().get(startIndex) != null
					&& !TextUtils.isEmpty(bean.getRecommendAppProducts().get(startIndex).getId()) ) {
				ProductDetail_PageFragment productDetail_PageFragment = new ProductDetail_PageFragment();
				Bundle bundle = new Bundle();
				bundle.putString("Id", bean.getRecommendAppProducts().get(startIndex).getId());
				productDetail_PageFragment.setArguments(bundle);
				fragment.navigationFragment.pushNext(productDetail_PageFragment, true);
			}
			break;
		case R.id.normalPhotoRLayout:
			if (bean != null && bean.getRecommendAppProducts() != null 
					&& bean.getRecommendAppProducts().get(startIndex + 1) != null 
					&& !TextUtils.isEmpty(bean.getRecommendAppProducts().get(startIndex + 1).getId())) {
				ProductDetail_PageFragment productDetail_PageFragment = new ProductDetail_PageFragment();
				Bundle bundle = new Bundle();
				bundle.putString("Id", bean.getRecommendAppProducts().get(startIndex + 1).getId());
				productDetail_PageFragment.setArguments(bundle);
				fragment.navigationFragment.pushNext(productDetail_PageFragment, true);
			}
			break;
		case R.id.niceGoodRLayout:
			if (bean != null && bean.getRecommendAppProducts() != null 
					&& bean.getRecommendAppProducts().get(startIndex + 2) != null 
					&& !TextUtils.isEmpty(bean.getRecommendAppProducts().get(startIndex + 2).getId())) {
				ProductDetail_PageFragment productDetail_PageFragment = new ProductDetail_PageFragment();
				Bundle bundle = new Bundle();
				bundle.putString("Id", bean.getRecommendAppProducts().get(startIndex + 2).getId());
				productDetail_PageFragment.setArguments(bundle);
				fragment.navigationFragment.pushNext(productDetail_PageFragment, true);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Overrides View.setVisibility so that it shows or hides only the inflated rootView; callers
	 * hiding this view leave the outer view's own visibility unchanged.
	 */
	@Override
	public void setVisibility(int visibility) {
		rootView.setVisibility(visibility);
	}

	/**
	 * Does nothing when bean is null, and does not even update startIndex.
	 */
	public void showUi(int p_index) {
		if (bean != null) {
			// Groups are three wide: p_index 2 gives startIndex 6 and fills the slots from entries
			// 6, 7 and 8.
			startIndex = p_index * 3;
			int index = p_index * 3;
			// A slot whose entry is past the end of the list or null is made INVISIBLE rather than
			// GONE, so it keeps its place in the layout. With 7 entries, p_index 2 shows only slot
			// 1.
			if (bean != null && bean.getRecommendAppProducts() != null && bean.getRecommendAppProducts().size() > index) {
				if (bean.getRecommendAppProducts().get(index) != null) {
					//name1
					name1.setText(bean.getRecommendAppProducts().get(index).getProductName());
					//price1
					price1.setText("￥" + AppHelper.getDoubleDigit(bean.getRecommendAppProducts().get(index).getPrice()));
					//image1
					if (!TextUtils.isEmpty(bean.getRecommendAppProducts().get(index).getImageUrl())) { // 如果获得的图片URL不为空
						// Slot 1 asks for a 216 by 216 image and slots 2 and 3 ask for 148 by 148.
						// An empty URL skips loading, so the image view keeps whatever it showed
						// before.
						String imageURL = AppHelper.dealImageURL(bean.getRecommendAppProducts().get(index).getImageUrl(), 216, 216);
						ImageLoadUtils.imageload(context, image1, imageURL);
					}
					
					// The flash-sale flag appears only when getMiaosha, trimmed, equals "true";
					// any other text, null or empty string hides it.
					if (bean.getRecommendAppProducts().get(index) != null && !TextUtils.isEmpty(bean.getRecommendAppProducts().get(index).getMiaosha())
							&& bean.getRecommendAppProducts().get(index).getMiaosha().trim().equals("true")) {
						flashSale1.setVisibility(View.VISIBLE);
					} else {
						flashSale1.setVisibility(View.GONE);
					}
					
					// Setting VISIBLE here undoes an INVISIBLE left by an earlier group that had
					// fewer entries.
					item1Layout.setVisibility(View.VISIBLE);
				} else 
					item1Layout.setVisibility(View.INVISIBLE);
			} else {
				item1Layout.setVisibility(View.INVISIBLE);
			}
			
			
			// Slot 2 follows the slot 1 steps for entry index + 1, and slot 3 below does the same
			// for index + 2.
			if (bean != null && bean.getRecommendAppProducts() != null && bean.getRecommendAppProducts().size() > index + 1) {
				if (bean.getRecommendAppProducts().get(index + 1) != null) {
					name2.setText(bean.getRecommendAppProducts().get(index + 1).getProductName());
					price2.setText("￥" + AppHelper.getDoubleDigit(bean.getRecommendAppProducts().get(index + 1).getPrice()));
					if (!TextUtils.isEmpty(bean.getRecommendAppProducts().get(index + 1).getImageUrl())) { // 如果获得的图片URL不为空
						String imageURL = AppHelper.dealImageURL(bean.getRecommendAppProducts().get(index + 1).getImageUrl(), 148, 148);
						// Slots 2 and 3 load through imageloadDefultImg with
						// llide_layout_top_banner1 as the default drawable, unlike slot 1.
						ImageLoadUtils.imageloadDefultImg(context, image2, imageURL, R.drawable.llide_layout_top_banner1);
					}
					if (bean.getRecommendAppProducts().get(index + 1) != null && !TextUtils.isEmpty(bean.getRecommendAppProducts().get(index + 1).getMiaosha())
							&& bean.getRecommendAppProducts().get(index + 1).getMiaosha().trim().equals("true")) {
						flashSale2.setVisibility(View.VISIBLE);
					} else {
						flashSale2.setVisibility(View.GONE);
					}
					
					item2Layout.setVisibility(View.VISIBLE);
				} else {
					item2Layout.setVisibility(View.INVISIBLE);
				}
			} else {
				item2Layout.setVisibility(View.INVISIBLE);
			}
			
			if (bean != null && bean.getRecommendAppProducts() != null && bean.getRecommendAppProducts().size() > index + 2) {
				if (bean.getRecommendAppProducts().get(index + 2) != null) {
					name3.setText(bean.getRecommendAppProducts().get(index + 2).getProductName());
					price3.setText("￥" + AppHelper.getDoubleDigit(bean.getRecommendAppProducts().get(index + 2).getPrice()));
					if (!TextUtils.isEmpty(bean.getRecommendAppProducts().get(index + 2).getImageUrl())) { // 如果获得的图片URL不为空
						String imageURL = AppHelper.dealImageURL(bean.getRecommendAppProducts().get(index + 2).getImageUrl(), 148, 148);
						ImageLoadUtils.imageloadDefultImg(context, image3, imageURL, R.drawable.llide_layout_top_banner1);
					}
					if (bean.getRecommendAppProducts().get(index + 2) != null && !TextUtils.isEmpty(bean.getRecommendAppProducts().get(index + 2).getMiaosha())
							 && bean.getRecommendAppProducts().get(index + 2).getMiaosha().trim().equals("true")) {
						flashSale3.setVisibility(View.VISIBLE);
					} else {
						flashSale3.setVisibility(View.GONE);
					}
					
					item3Layout.setVisibility(View.VISIBLE);
				} else {
					item3Layout.setVisibility(View.INVISIBLE);
				}
			} else {
				item3Layout.setVisibility(View.INVISIBLE);
			}
			
		}
	}
}
