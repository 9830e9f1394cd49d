/*
 * Builds the home page header by inflating a layout with a banner area, a shop logo and name, and
 * a bar of entry tabs, then placing an auto-playing banner pager inside. Tab clicks push new pages
 * on the fragment's navigation stack, and AppConfig.layoutType 6 selects an alternative set of
 * pages. showUi copies the bound bean into the banner, name and logo, and saves the name and logo
 * to config.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.Product_Sear2ChFragment;
import cn.tormerio.weishang.weidian.product.Product_SearChFragment;
import cn.tormerio.weishang.weidian.product.TypeSelect_Fragment;

public final class HomePageHeaderView extends LynxBaseView2 implements View.OnClickListener{

	private View contentView;
	
	//用于显示幻灯片广告
	private LinearLayout bannerContainer;
	
	private TOPAutoPlayViewpage_2 autoPlayViewpager;
	
	private ImageView shopLogo;
	
	private TextView shopNameText;
	
	private TextView allCategoryText;
	
	/*
	 * 以下是几个入口
	 */
	private LinearLayout homePageTabBar;
	private LinearLayout hotProductTab;
	private LinearLayout typeSelectTab;
	private LinearLayout searchTab;
	private LinearLayout brandIntroTab;
	
	/**
	 * Set by both constructors. SelectTabRunnable2 also reads it to reach the parent activity.
	 */
	Home_PageFragmentActivity homeActivity;
	
    public HomePageHeaderView(Context context, AttributeSet attrs, AppsRootFragment fragment) {
        super(context, attrs);
        this.fragment = fragment;
        // The context must be a Home_PageFragmentActivity, or this cast throws ClassCastException.
        homeActivity = (Home_PageFragmentActivity) context;
		// init runs after fragment and homeActivity are assigned because it hands both to the
		// banner pager.
		init();
    }
    
    public HomePageHeaderView(Context context, AppsRootFragment fragment) {
        super(context);
        this.fragment = fragment;
        homeActivity = (Home_PageFragmentActivity) context;
		init();
    }
    
	public final View getHomePageTabBar(){
		return homePageTabBar;
	}
	
	@Override
	public final void init() {
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent, so its root layout params are dropped. The
		// final addView attaches it with match-parent params instead.
		contentView = inflater.inflate(R.layout.viewpage_top_headview_2, null);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		hotProductTab = (LinearLayout) contentView.findViewById(R.id.hot_product_tab);
		bannerContainer = (LinearLayout) contentView.findViewById(R.id.home_viewpage_layout);
		typeSelectTab = (LinearLayout) contentView.findViewById(R.id.layout_alltype);
		searchTab = (LinearLayout) contentView.findViewById(R.id.btn_cx);
		brandIntroTab = (LinearLayout) contentView.findViewById(R.id.brand_intro_tab);
		homePageTabBar = (LinearLayout) contentView.findViewById(R.id.home_page_func_icons_container);
		
		shopLogo = (ImageView) contentView.findViewById(R.id.shop_logo);
		allCategoryText = (TextView) contentView.findViewById(R.id.allfunction_textview);
		// Under layoutType 6 the category entry is relabelled as all products, which matches its
		// click: that click broadcasts and switches tabs instead of opening the category picker.
		if(AppConfig.layoutType==6){
			allCategoryText.setText("全部商品");
		}else{
			allCategoryText.setText("全部分类");
		}
		shopNameText = (TextView) contentView.findViewById(R.id.shop_name);
		
		//初始化幻灯片广告
		autoPlayViewpager = new TOPAutoPlayViewpage_2(homeActivity, fragment);
		autoPlayViewpager.configHW(640, 260);
		
		bannerContainer.addView(autoPlayViewpager);
		hotProductTab.setOnClickListener(this);
		brandIntroTab.setOnClickListener(this);
		searchTab.setOnClickListener(this);
		typeSelectTab.setOnClickListener(this);
		shopLogo.setOnClickListener(this);
		addView(contentView, params);
	}

	@Override
	public final void onClick(View v) {
		// Every case except the all-category case under layoutType 6 pushes a fresh page onto the
		// navigation stack. Ids without a case are ignored.
		switch (v.getId()) {
	    	case R.id.hot_product_tab:
	    		if(AppConfig.layoutType==6){
	        		LynxHome_HotProduct_PageFragment_3 hot_PageFragment = new LynxHome_HotProduct_PageFragment_3();
					fragment.navigationFragment.pushNext(hot_PageFragment, true);
	    		}else{
	        		LynxHome_HotProduct_PageFragment hotdPageFragment = new LynxHome_HotProduct_PageFragment();
					fragment.navigationFragment.pushNext(hotdPageFragment, true);
	    		}
				break;
			case R.id.layout_alltype:
				if(AppConfig.layoutType==6){
					// Under layoutType 6 this sends the local broadcast first. It then schedules
					// SelectTabRunnable2, which switches the parent activity to tab 1 after 500
					// ms.
					Intent intent = new Intent("Product_PageFragment_all");
					LocalBroadcastManager.getInstance(homeActivity).sendBroadcast(intent);
					handler.postDelayed(new SelectTabRunnable2(this), 500);
				}else{
					TypeSelect_Fragment typeSelectFragment = new TypeSelect_Fragment();
					fragment.navigationFragment.pushNext(typeSelectFragment, true);
				}
				break;
			case R.id.btn_cx:
				if(AppConfig.layoutType==6){
					Product_Sear2ChFragment searchProductFragment = new Product_Sear2ChFragment();
					fragment.navigationFragment.pushNext(searchProductFragment, true);
				}else{
					Product_SearChFragment searchProductFragment = new Product_SearChFragment();
					fragment.navigationFragment.pushNext(searchProductFragment, true);
				}
				break;
			case R.id.brand_intro_tab:
				Home_BrandIntroductionFragment_2 introFragment = new Home_BrandIntroductionFragment_2();
				fragment.navigationFragment.pushNext(introFragment, true);
				break;
		}
	}
	/**
	 * Field initializers run right after super() and before the constructor body calls init, so
	 * this handler exists before any click. It binds to the constructing thread's looper.
	 */
	private Handler handler = new HeaderHandler(this);
	
	@Override
	public final void showUi() {
		// Until a bean is set, showUi changes nothing.
		if(bean==null)return;
		autoPlayViewpager.setmMianBean(bean);
		autoPlayViewpager.showUi();
		
		shopNameText.setText((bean.getBranchName()));
		
		ImageLoadUtils.imageload_yuan_180(homeActivity, shopLogo, bean.getLogo());
		// Name and logo go to the loginFile config under main_2_shop_name and main_2_shop_icon. A
		// missing value stores an empty string, so the previous value is not kept.
		if (!TextUtils.isEmpty(bean.getBranchName())) {
			ConfigUtils.saveConfig(homeActivity, "loginFile", "main_2_shop_name", bean.getBranchName(), 5, true);
		} else {
			ConfigUtils.saveConfig(homeActivity, "loginFile", "main_2_shop_name", "", 5, true);
		}
		if (!TextUtils.isEmpty(bean.getLogo())) {
			ConfigUtils.saveConfig(homeActivity, "loginFile", "main_2_shop_icon", bean.getLogo(), 5, true);
		} else {
			// With no logo URL, the bundled default image is shown.
			shopLogo.setImageResource(R.drawable.gdl_logo);
			ConfigUtils.saveConfig(homeActivity, "loginFile", "main_2_shop_icon", "", 5, true);
		}
	}

}
