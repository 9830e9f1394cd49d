/*
 * Shows a row of ad images in a swipeable pager that slides by itself, sized to the screen width
 * by a width:height ratio. showUi rebuilds the pager and its image lists from bean's home page
 * items, then setdapter resets to the first page and starts auto-play by sending a message to
 * autoPlayHandler. Touch callbacks from the pager cancel that message while a finger is down or
 * moving and post it again 4000 ms after release. A click on the current page either opens the
 * item's web address or pushes a detail fragment for it.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.product.Product_AdDetailFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页顶部自动轮播广告图
 */
public class TOPAutoPlayViewpage_2 extends LynxBaseView2 implements
		OnPageChangeListener, TouchEventListener {
	private View rootView;
	private Context context;
	private LinearLayout viewPagerContainer;
	AppsPageControl pageControl;
	/**
	 * Recreated on every showUi call, so it is null until the first one.
	 */
	LynxHomeViewPage_2 viewPager;
	
	/**
	 * Parallel to imageViews and to bean's home page list: index i in each refers to the same ad.
	 */
	private ArrayList<String> imageUrls;// 滑动图片资源
	private ArrayList<ImageView> imageViews;// ImageView列表
	AutoPlayeAdapter_2 adapter;

	LinearLayout.LayoutParams layoutParams;

	private final int defaultPageSize = 2;
	/**
	 * Only read in setdapter, so a change takes effect on the next setdapter call.
	 */
	private boolean autoPlay = true;
	/**
	 * Set by onPageSelected and used by the click handler to pick the ad from bean's home page
	 * list.
	 */
	private int currentPage=0;

	/**
	 * Stay 0 until configHW is called.
	 */
	private int ratioWidth = 0;
	private int ratioHeight = 0;
	private Resources resources;
	public TOPAutoPlayViewpage_2(Context context, AttributeSet attrs,
			AppsRootFragment fragment) {
		super(context, attrs);
		this.context = context;
		this.fragment = fragment;
		resources = context.getResources();
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();
	}

	public TOPAutoPlayViewpage_2(Context context, AppsRootFragment fragment) {
		super(context);
		this.context = context;
		this.fragment = fragment;
		resources = context.getResources();
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();
	}

	/**
	 * Height keeps the given ratio at full screen width, e.g. a 1080 px wide screen with 16:9
	 * gives 9 * 1080 / 16 = 607.5, truncated to 607 px. rootView and viewPagerContainer both exist
	 * by now because every constructor runs init.
	 */
	public void configHW(int ratioWidth, int ratioHeight) {
		this.ratioHeight = ratioHeight;
		this.ratioWidth = ratioWidth;
		int height = (int) (1.0f * ratioHeight
				* context.getResources().getDisplayMetrics().widthPixels / ratioWidth);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				context.getResources().getDisplayMetrics().widthPixels, height);
		rootView.setLayoutParams(params);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				context.getResources().getDisplayMetrics().widthPixels, height);
		viewPagerContainer.setLayoutParams(params1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void init() {

		// Inflated with no parent, so the layout params are supplied when it is added below.
		rootView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.topauto_play_viewpage_2, null);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		viewPagerContainer = (LinearLayout) rootView
				.findViewById(R.id.home_pager_container);
		pageControl = (AppsPageControl) rootView.findViewById(R.id.page);
		pageControl.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
		addView(rootView, layoutParams);
	}

	@Override
	public void onDestroyView() {
		// Drops any pending auto-play message.
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
	}

	@Override
	public void showUi() {
			if (bean != null) {

				// Takes down the old pager and stops its auto-play before a new pager and adapter
				// are built.
				if (viewPager != null) {
					viewPager.setVisibility(View.GONE);
					autoPlayHandler.removeMessages(autoPlayMessageWhat);
					viewPager.removeAllViews();// 清除view
					viewPagerContainer.removeView(viewPager);// 删除viewpage
					viewPager = null;
				}
				if (adapter != null) {
					adapter = null;
				}
				adapter = new AutoPlayeAdapter_2( 
						context, imageViews, imageUrls, ratioWidth, ratioHeight);
				viewPager=new LynxHomeViewPage_2(context);
				viewPager.setAdapter(adapter);
				viewPagerContainer.addView(viewPager, layoutParams);
				viewPager.SetLynxHomeViewPageListener(this);
				viewPager.setOnPageChangeListener(this);
				// A null entry is added for a null item so positions stay aligned with the home
				// page list and with currentPage.
				imageUrls.clear();
				if (bean != null && bean.getHomePage() != null && bean.getHomePage().size() > 0) {
					for (int i = 0; i < bean.getHomePage().size(); i++) {
						if (bean.getHomePage().get(i) != null ) {
							imageUrls.add(bean.getHomePage().get(i).getImage());
						} else {
							imageUrls.add(null);
						}
					}
				}
				// One FIT_XY ImageView per URL, null URLs included; with no URLs both lists end up
				// empty.
				if (imageUrls.size()>0) {
					imageViews.clear();
					for (int i = 0; i < imageUrls.size(); i++) {
						ImageView imageView = new ImageView(context);
						imageView.setScaleType(ScaleType.FIT_XY);
						imageViews.add(imageView);
					}
				}else {
					imageViews.clear();
				}
				adapter.setData(imageViews, imageUrls, ratioWidth, ratioHeight);
				// Auto-play is turned back on for every rebuild, even after releas or
				// setIsAutoPlay(false).
				autoPlay = true;
				setdapter();
				adapter.notifyDataSetChanged();
				AppLog.i("AutoPlayeAdapter", adapter.getCount()+"|AppsImageViewList"+imageViews.size()+"|listAdvertise"+imageUrls.size());
			}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPageSelected(int position) {
		// Forwards the page to the outside listener first, then records it for clicks and the page
		// indicator.
		if (pageSelectListener!=null) {
			pageSelectListener.onPageSelected(position);
		}
		currentPage = position;
		pageControl.setCurrentPage(currentPage);
	}

	/**
	 * 解决自动滑动与手动滑动的矛盾
	 * 
	 * */
	final Handler autoPlayHandler = new AutoPlayHandler(this);

	@Override
	public void onTouchEventACTION_DOWN() {
		// Removing the pending message stops auto-play from moving the page while the user holds
		// or drags it.
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
	}

	@Override
	public void onTouchEventACTION_ACTION_MOVE() {
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
	}

	@Override
	public void onTouchEventACTION_ACTION_UP() {
		// Resumes auto-play 4000 ms after the finger lifts.
		autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessageWhat, 4000);
	}

	@SuppressWarnings("unchecked")
	int autoPlayMessageWhat = 98;

	@Override
	public void onTouchEventACTION_ACTION_Click() {
		autoPlayHandler.removeMessages(type);
		if (bean != null&&bean.getHomePage()!=null) {
			if (bean != null&&bean.getHomePage()!=null&&bean.getHomePage().size()>currentPage) {
				if (bean.getHomePage().get(currentPage) != null) {
					if (!TextUtils.isEmpty(bean.getHomePage().get(currentPage).getType())
							&& bean.getHomePage().get(currentPage).getType().trim().equals("1")) {
						if (!TextUtils.isEmpty(bean.getHomePage().get(currentPage).getUrl())) {
							String url = bean.getHomePage().get(currentPage).getUrl();
							if (url.contains("http://") || url.contains("https://")) {
								url = bean.getHomePage().get(currentPage).getUrl();
							} else {
								String temp = "http://"
										+ bean.getHomePage().get(currentPage).getUrl();
								url = temp;
							}
							// Exceptions from parsing or from startActivity, such as no app
							// handling the address, are only printed.
							try {
								Uri uri = Uri.parse(url);
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								context.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						Product_AdDetailFragment fragment = new Product_AdDetailFragment();
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", (Serializable) bean.getHomePage()
								.get(currentPage));
						fragment.setArguments(bundle);
						this.fragment.pushNext(fragment, true);
					}
				}
			}
		}
	}
	// 资源回收
	public void releas() {
		// Cancels the pending slide and turns off auto-play until the next showUi call or
		// setIsAutoPlay(true).
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
		autoPlay = false;
	}
	
	public void setIsAutoPlay(boolean autoplay) {
		autoPlay = autoplay;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	private OnPageSelectedListener pageSelectListener;
	public void setViewPageSelctListen(OnPageSelectedListener pageSelectListener) {
		this.pageSelectListener=pageSelectListener;
	}
	/**
	 * 根据imageView的个数，动态的设置viewpage
	 * 
	 * */
	public void setdapter() {
		// Clearing first means a repeat call does not queue a second auto-play message.
		autoPlayHandler.removeMessages(autoPlayMessageWhat);
		if (adapter != null) {
			// The indicator shows one dot per adapter page and is reset to the first page together
			// with the pager.
			pageControl.setPageSize(adapter.getCount());
			pageControl.setCurrentPage(0);
			viewPager.setCurrentItem(0);// 默认选中第一个条目 
			if (autoPlay) {
				AppLog.d("TAG", "开始自动滑动");
				autoPlayHandler.sendEmptyMessage(autoPlayMessageWhat);
			}
		}
	}
}
