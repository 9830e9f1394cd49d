/*
 * Shows one row of two recommended products from the shared bean. The row index picks the pair at
 * positions index * 2 and index * 2 + 1. init inflates the layout, strikes through the original
 * prices and makes both images square. showUi binds the first product, then binds the second or
 * hides its slot. Tapping an item pushes a ProductDetail_PageFragment carrying that product's id.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.vo.ws.WMainBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

public class LynxProductListView2 extends LynxBaseView implements View.OnClickListener {

	private Context context;
	private View rootView;

	private TextView productName1;
	private TextView productName2;

	private TextView productPrice1;
	private TextView productPrice2;

	private TextView originalPrice1;
	private TextView originalPrice2;

	private ImageView productImage2;
	private ImageView productImage1;
	
	private View flashSaleBadge1;
	private View flashSaleBadge2;

	private RelativeLayout itemLayout1;
	private RelativeLayout itemLayout2;

	/**
	 * Row number in the recommended list; it stays 0 with the AttributeSet constructor, so that
	 * constructor always shows the first pair.
	 */
	private int index;

	public LynxProductListView2(Context context, AttributeSet attrs, AppsRootFragment rootFragment) {
		super(context, attrs);
		this.rootFragment = rootFragment;
		this.context = context;
		init();
	}

	public LynxProductListView2(Context context, AppsRootFragment rootFragment, int i) {
		super(context);
		this.rootFragment = rootFragment;
		this.context = context;
		this.index = i;
		init();
	}

	private void bindProduct(int i, TextView nameView, TextView price, TextView originPrice, ImageView imageView,
			View flashSaleBadge) {
		// A missing or null entry leaves all views of the slot untouched.
		if (mainBean == null || mainBean.getRecommendAppProducts() == null
				|| mainBean.getRecommendAppProducts().size() <= i || mainBean.getRecommendAppProducts().get(i) == null)
			return;
		// A blank name keeps whatever text the view already had.
		if (!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(i).getProductName())) {
			nameView.setText(mainBean.getRecommendAppProducts().get(i).getProductName());
		}
		if (mainBean.getRecommendAppProducts().get(i) != null
				&& !TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(i).getPrice())) {
			String value = mainBean.getRecommendAppProducts().get(i).getPrice();
			price.setText(AppHelper.getDoubleDigit(value));
		} else {
			// A missing price shows "0.00"; only the original price gets the "￥" prefix.
			price.setText("0.00");
		}
		if (mainBean.getRecommendAppProducts().get(i) != null
				&& !TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(i).getOriginalprice())) {
			String value = mainBean.getRecommendAppProducts().get(i).getOriginalprice();
			originPrice.setText("￥" + AppHelper.getDoubleDigit(value));
		} else {
			originPrice.setText("￥0.00");
		}
		if (!TextUtils.isEmpty(mainBean.getRecommendAppProducts().get(i).getImageUrl())) {
			String path = AppHelper.dealImageURL(mainBean.getRecommendAppProducts().get(i).getImageUrl(),
					DensityUtils.dip2px(context, 96), DensityUtils.dip2px(context, 96));
			ImageLoadUtils.imageload(context, imageView, path);
		} else {
			// The placeholder is set as a background, and the image source is left as it was.
			imageView.setBackgroundResource(R.drawable.weishang_ic_defaultdrawable);
		}
		if (mainBean.getRecommendAppProducts().get(i).getMiaosha() != null
				&& mainBean.getRecommendAppProducts().get(i).getMiaosha().trim().equals("true")) {
			flashSaleBadge.setVisibility(View.VISIBLE);
		} else {
			flashSaleBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public void init() {
		LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.weishang_layout_home_productlist2, null, false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		productName1 = (TextView) rootView.findViewById(R.id.product_name1);
		productName2 = (TextView) rootView.findViewById(R.id.product_name2);

		productPrice1 = (TextView) rootView.findViewById(R.id.product_price1);
		originalPrice1 = (TextView) rootView.findViewById(R.id.original_price1);
		originalPrice2 = (TextView) rootView.findViewById(R.id.original_price2);
		productPrice2 = (TextView) rootView.findViewById(R.id.product_price2);

		productImage2 = (ImageView) rootView.findViewById(R.id.product_image2);
		productImage1 = (ImageView) rootView.findViewById(R.id.product_image1);

		itemLayout1 = (RelativeLayout) rootView.findViewById(R.id.product_item1);
		itemLayout2 = (RelativeLayout) rootView.findViewById(R.id.product_item2);
		
		flashSaleBadge1 = rootView.findViewById(R.id.flash_sale_badge1);
		flashSaleBadge2 = rootView.findViewById(R.id.flash_sale_badge2);

		// setFlags replaces the paint's whole flag set with strike-through alone.
		originalPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		originalPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		final int divise = DensityUtils.dip2px(context, 1);
		final int padding = DensityUtils.dip2px(context, 8);
		// two square product images per row
		int width = (context.getResources().getDisplayMetrics().widthPixels - padding * 3 - divise * 4) / 2;

		productImage1.setScaleType(ImageView.ScaleType.FIT_XY);

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) productImage1.getLayoutParams();
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) productImage2.getLayoutParams();
		params1.width = width;
		params1.height = width;
		params2.width = width;
		params2.height = width;
		this.requestLayout();
		productImage1.setLayoutParams(params1);

		productImage2.setScaleType(ImageView.ScaleType.FIT_XY);
		productImage2.setLayoutParams(params2);

		itemLayout1.setOnClickListener(this);
		itemLayout2.setOnClickListener(this);

		addView(rootView, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_item1:
			if (mainBean != null && mainBean.getRecommendAppProducts() != null
					&& mainBean.getRecommendAppProducts().size() > 0
					&& mainBean.getRecommendAppProducts().get(0) != null) {
				if (mainBean.getRecommendAppProducts().get(0).getId() != null) {

					// The product id is passed as a Serializable under the key "Id", and the page
					// is pushed onto rootFragment's navigationFragment.
					ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();

					Bundle bundle = new Bundle();
					bundle.putSerializable("Id", mainBean.getRecommendAppProducts().get(index * 2).getId());
					fragment.setArguments(bundle);
					this.rootFragment.navigationFragment.pushNext(fragment, true);

				}
			}
			break;
		case R.id.product_item2:
			if (mainBean != null && mainBean.getRecommendAppProducts() != null
					&& mainBean.getRecommendAppProducts().size() > 1
					&& mainBean.getRecommendAppProducts().get(1) != null) {
				if (mainBean.getRecommendAppProducts().get(1).getId() != null) {

					ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();

					Bundle bundle = new Bundle();
					// The second slot opens the product at index * 2 + 1, the one bound into it by
					// showUi.
					bundle.putSerializable("Id", mainBean.getRecommendAppProducts().get(index * 2 + 1).getId());
					fragment.setArguments(bundle);
					this.rootFragment.navigationFragment.pushNext(fragment, true);
				}
			}
			break;
		}

	}

	@Override
	public void setmMianBean(WMainBean mainBean) {
		super.setmMianBean(mainBean);
		
	}

	@Override
	public void showUi() {
		// bindProduct checks the bean itself, but the next line reads the bean without a null
		// check, so a bean must be set before this is called.
		bindProduct(index * 2, productName1, productPrice1, originalPrice1, productImage1, flashSaleBadge1);// 显示第一个商品信息
		// With five products and index 2, the first slot shows product 4 and the second needs
		// product 5, which does not exist. INVISIBLE keeps the slot's space, so the first item
		// stays in place.
		if (mainBean.getRecommendAppProducts().size() - 1 >= index * 2 + 1 && mainBean.getRecommendAppProducts()
				.get(index * 2 + 1) != null) {
			bindProduct(index * 2 + 1, productName2, productPrice2, originalPrice2, productImage2, flashSaleBadge2);// 显示第二个商品信息
		} else {
			itemLayout2.setVisibility(View.INVISIBLE);
		}
	}
}
