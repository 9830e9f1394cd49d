/*
 * Shows up to six category entries, three to a row, filled from the categories of the shared bean
 * held by the base view. init inflates the layout, collects the six item containers in slot order,
 * sets fixed icons and sizes each item to a third of the screen width. showUi hides slots that
 * have no category and sets the names of the rest. Tapping name i stores category i in AppConfig,
 * sends a local broadcast and posts a delayed runnable. The context passed in must be a
 * Home_PageFragmentActivity, because both constructors cast it.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.base.vo.ws.WCategeyListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class LynxCategoryView2 extends LynxBaseView implements View.OnClickListener {
	private View rootView;

	private RelativeLayout categoryItem1;
	private RelativeLayout categoryItem2;
	private RelativeLayout categoryItem3;
	private RelativeLayout categoryItem4;
	private RelativeLayout categoryItem5;
	private RelativeLayout categoryItem6;

	private ImageView categoryImage1;
	private ImageView categoryImage2;
	private ImageView categoryImage3;
	private ImageView categoryImage4;
	private ImageView categoryImage5;
	private ImageView categoryImage6;

	private TextView categoryName1;
	private TextView categoryName2;
	private TextView categoryName3;
	private TextView categoryName4;
	private TextView categoryName5;
	private TextView categoryName6;
	
	private View bottomDivider;

	/**
	 * Slot containers in display order; list index i is the slot for category i in showUi and in
	 * the width loop.
	 */
	private List<RelativeLayout> categoryItems;

	Home_PageFragmentActivity activity;
	
	private Handler handler = new CategoryViewHandler(this);

	public LynxCategoryView2(Context context, AttributeSet attrs, AppsRootFragment rootFragment) {
		super(context, attrs);
		this.rootFragment = rootFragment;
		// Throws ClassCastException if the view is built in any other context.
		activity = (Home_PageFragmentActivity) context;
		init();
	}

	public LynxCategoryView2(Context context, AppsRootFragment rootFragment) {
		super(context);
		this.rootFragment = rootFragment;
		activity = (Home_PageFragmentActivity) context;
		init();
	}

	@Override
	public void init() {
		// The list is rebuilt on each call, so the six entries always match the views just
		// inflated.
		categoryItems = new ArrayList<RelativeLayout>();
		LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the layout params are supplied when it is attached by addView
		// below.
		rootView = inflater.inflate(R.layout.weishang_layout_home_category2, null, false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		categoryItem1 = (RelativeLayout) rootView.findViewById(R.id.category_item1);
		categoryItem2 = (RelativeLayout) rootView.findViewById(R.id.category_item2);
		categoryItem3 = (RelativeLayout) rootView.findViewById(R.id.category_item3);
		categoryItem4 = (RelativeLayout) rootView.findViewById(R.id.category_item4);
		categoryItem5 = (RelativeLayout) rootView.findViewById(R.id.category_item5);
		categoryItem6 = (RelativeLayout) rootView.findViewById(R.id.category_item6);
		
		bottomDivider = rootView.findViewById(R.id.category_bottom_divider);
		
		categoryItems.add(categoryItem1);
		categoryItems.add(categoryItem2);
		categoryItems.add(categoryItem3);
		categoryItems.add(categoryItem4);
		categoryItems.add(categoryItem5);
		categoryItems.add(categoryItem6);
		
		categoryImage1 = (ImageView) rootView.findViewById(R.id.category_image1);
		categoryImage2 = (ImageView) rootView.findViewById(R.id.category_image2);
		categoryImage3 = (ImageView) rootView.findViewById(R.id.category_image3);
		categoryImage4 = (ImageView) rootView.findViewById(R.id.category_image4);
		categoryImage5 = (ImageView) rootView.findViewById(R.id.category_image5);
		categoryImage6 = (ImageView) rootView.findViewById(R.id.category_image6);
		
		categoryName1 = (TextView) rootView.findViewById(R.id.category_textView1);
		categoryName2 = (TextView) rootView.findViewById(R.id.category_textView2);
		categoryName3 = (TextView) rootView.findViewById(R.id.category_textView3);
		categoryName4 = (TextView) rootView.findViewById(R.id.category_textView4);
		categoryName5 = (TextView) rootView.findViewById(R.id.category_textView5);
		categoryName6 = (TextView) rootView.findViewById(R.id.category_textView6);
		
		// Only the name TextViews listen for clicks, so a tap on the icon or the empty area of an
		// item does nothing.
		categoryName1.setOnClickListener(this);
		categoryName2.setOnClickListener(this);
		categoryName3.setOnClickListener(this);
		categoryName4.setOnClickListener(this);
		categoryName5.setOnClickListener(this);
		categoryName6.setOnClickListener(this);
		
		addView(rootView, params);

		// Icons come from fixed drawables, not from the category data, and the same three
		// drawables repeat across the six slots.
		categoryImage1.setImageResource(R.drawable.weishang_ic_mallhome_category_sign);
		categoryImage2.setImageResource(R.drawable.weishang_ic_mallhome_category_car);
		categoryImage3.setImageResource(R.drawable.weishang_ic_mallhome_category_orders);
		categoryImage4.setImageResource(R.drawable.weishang_ic_mallhome_category_orders);
		categoryImage5.setImageResource(R.drawable.weishang_ic_mallhome_category_sign);
		categoryImage6.setImageResource(R.drawable.weishang_ic_mallhome_category_car);

		// With a screen 1080 px wide and a density of 3, padding is 48 px and each item gets (1080
		// - 48 - 2) / 3 = 343 px.
		final int padding = DensityUtils.dip2px(activity, 16);
		final int divise = 2;

		// three items per row
		int width = (activity.getResources().getDisplayMetrics().widthPixels - padding - divise) / 3;
		// The existing params are changed in place without calling setLayoutParams, so the new
		// widths take effect at the next layout pass.
		for (int i = 0; i < 6; i++) {
			categoryItems.get(i).getLayoutParams().width = width;
		}
	}

	@Override
	public void onClick(View v) {
		// Each case first checks that the category at its index exists, is not null and has a
		// non-null id; otherwise the tap is ignored.
		switch (v.getId()) {
		case R.id.category_textView1:
			if (mainBean != null && mainBean.getCategories() != null && mainBean.getCategories().size() > 0
					&& mainBean.getCategories().get(0) != null) {
				if (((WCategeyListBean) mainBean.getCategories().get(0)).getId() != null) {
					// The global flag and the chosen category are written before the broadcast.
					// All six cases use the same action string, so the category is carried only in
					// AppConfig.jumpCategory.
					AppConfig.jumpToCategory = true;
					AppConfig.jumpCategory = mainBean.getCategories().get(0);
					Intent recommendIntent = new Intent("Product_PageFragment");
					LocalBroadcastManager.getInstance(activity).sendBroadcast(recommendIntent);
					// The follow-up runnable runs 500 ms later on this view's handler and gets
					// this view as its argument.
					handler.postDelayed(new HomeTabSelectRunnable(this), 500);
				}
			}
			break;
		// Cases two to six repeat the first one for indices 1 to 5, and each posts its own
		// runnable class.
		case R.id.category_textView2:
			if (mainBean != null && mainBean.getCategories() != null && mainBean.getCategories().size() > 1
					&& mainBean.getCategories().get(1) != null) {
				if (((WCategeyListBean) mainBean.getCategories().get(1)).getId() != null) {
					AppConfig.jumpToCategory = true;
					AppConfig.jumpCategory = mainBean.getCategories().get(1);
					Intent cartIntent = new Intent("Product_PageFragment");
					LocalBroadcastManager.getInstance(activity).sendBroadcast(cartIntent);
					handler.postDelayed(new HomeTabSelectRunnable2(this), 500);
				}
			}
			break;
		case R.id.category_textView3:
			if (mainBean != null && mainBean.getCategories() != null && mainBean.getCategories().size() > 2
					&& mainBean.getCategories().get(2) != null) {
				if (((WCategeyListBean) mainBean.getCategories().get(2)).getId() != null) {
					AppConfig.jumpToCategory = true;
					AppConfig.jumpCategory = mainBean.getCategories().get(2);
					Intent orderIntent = new Intent("Product_PageFragment");
					LocalBroadcastManager.getInstance(activity).sendBroadcast(orderIntent);
					handler.postDelayed(new HomeTabSelectRunnable3(this), 500);
				}
			}
			break;
		case R.id.category_textView4:
			if (mainBean != null && mainBean.getCategories() != null && mainBean.getCategories().size() > 3
					&& mainBean.getCategories().get(3) != null) {
				if (((WCategeyListBean) mainBean.getCategories().get(3)).getId() != null) {
					AppConfig.jumpToCategory = true;
					AppConfig.jumpCategory = mainBean.getCategories().get(3);
					Intent orderIntent = new Intent("Product_PageFragment");
					LocalBroadcastManager.getInstance(activity).sendBroadcast(orderIntent);
					handler.postDelayed(new HomeTabSelectRunnable4(this), 500);
				}
			}
			break;
			
		case R.id.category_textView5:
			if (mainBean != null && mainBean.getCategories() != null && mainBean.getCategories().size() > 4
					&& mainBean.getCategories().get(4) != null) {
				if (((WCategeyListBean) mainBean.getCategories().get(4)).getId() != null) {
					AppConfig.jumpToCategory = true;
					AppConfig.jumpCategory = mainBean.getCategories().get(4);
					Intent orderIntent = new Intent("Product_PageFragment");
					LocalBroadcastManager.getInstance(activity).sendBroadcast(orderIntent);
					handler.postDelayed(new HomeTabSelectRunnable5(this), 500);
				}
			}
			break;
			
		case R.id.category_textView6:
			if (mainBean != null && mainBean.getCategories() != null && mainBean.getCategories().size() > 5
					&& mainBean.getCategories().get(5) != null) {
				if (((WCategeyListBean) mainBean.getCategories().get(5)).getId() != null) {
					AppConfig.jumpToCategory = true;
					AppConfig.jumpCategory = mainBean.getCategories().get(5);
					Intent orderIntent = new Intent("Product_PageFragment");
					LocalBroadcastManager.getInstance(activity).sendBroadcast(orderIntent);
					handler.postDelayed(new HomeTabSelectRunnable6(this), 500);
				}
			}
			break;
		}
	}

	@Override
	public void showUi() {
		// A null bean or a null category list leaves the current display as it is. An empty list
		// goes on, so all six slots and the divider are hidden.
		if (mainBean == null || mainBean.getCategories() == null || mainBean.getCategories().size() < 0)
			return;
		// Fewer than four categories fit in the first row, so the divider below the grid is
		// hidden.
		if (mainBean.getCategories().size() < 4) {
			bottomDivider.setVisibility(View.GONE);
		}
		// With four categories, slots 0 to 3 are shown and named, and slots 4 and 5 are set to
		// GONE.
		for (int i = 0; i < 6; i++) {
			if(i >= mainBean.getCategories().size()){
				categoryItems.get(i).setVisibility(View.GONE);
				continue;
			}else{
				categoryItems.get(i).setVisibility(View.VISIBLE);
			}
			// Maps the slot index to its name view; the icon stays as set in init.
			switch (i) {
			case 0:
				categoryName1.setText(mainBean.getCategories().get(i).getItemName());
				break;
			case 1:
				categoryName2.setText(mainBean.getCategories().get(i).getItemName());
				break;
			case 2:
				categoryName3.setText(mainBean.getCategories().get(i).getItemName());
				break;
			case 3:
				categoryName4.setText(mainBean.getCategories().get(i).getItemName());
				break;
			case 4:
				categoryName5.setText(mainBean.getCategories().get(i).getItemName());
				break;
			case 5:
				categoryName6.setText(mainBean.getCategories().get(i).getItemName());
				break;
			}
		}
	}
}
