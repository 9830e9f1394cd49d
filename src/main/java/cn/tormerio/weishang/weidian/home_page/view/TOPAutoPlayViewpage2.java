/*
 * Shows an advertisement image carousel whose pager is rebuilt from the bean's advertisement list
 * each time showUi runs, then pages through the images on a timer driven by AutoPlayHandler. Each
 * tick advances one page and requeues itself four seconds later; pressing or moving a finger
 * cancels the queued tick, and lifting it queues one again. onDestroyView and releas stop the
 * timer. Page changes, whether from a swipe or a tick, pass through onPageSelected into
 * currentPage and the page indicator. A tap opens the current advertisement in a browser when its
 * type is "1", and in an ad detail screen otherwise.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LynxBaseView;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.product.Product_AdDetailFragment;

import java.util.ArrayList;

public class TOPAutoPlayViewpage2 extends LynxBaseView implements ViewPager.OnPageChangeListener, TouchActionListener {

	private View rootView;
	private LinearLayout viewPagerContainer;
	/**
	 * Package-visible, like adapter and pageControl, because AutoPlayHandler reads it; null until
	 * showUi first runs with a bean, and replaced on each later run.
	 */
	LynxHomeViewPage viewPager;
	private PageSelectedListener pageSelectedListener;
	AutoPlayeAdapter adapter;
	private final int pageCount = 2;
	private boolean autoPlay = true;
	/**
	 * The last selected position, used by the tap handler to pick which advertisement to open.
	 */
	private int currentPage = 0;
	/**
	 * Set by configHW and both 0 until then; each new adapter receives them.
	 */
	private int widthRatio = 0;
	private int heightRatio = 0;
 
	private Resources resources;
	private Context context;
	AppsPageControl pageControl;
	LinearLayout.LayoutParams viewPagerParams;
	/**
	 * Refilled in place by showUi and handed to each new adapter.
	 */
	private ArrayList<ImageView> imageViews;
	private ArrayList<String> imageUrls;

	/**
	 * 用于自动滑动指令
	 */
	int autoPlayMessage = 98;
	/**
	 * Ticks carry autoPlayMessage, which must equal the 98 that AutoPlayHandler switches on, or
	 * they are ignored.
	 */
	final Handler autoPlayHandler;

  
	public TOPAutoPlayViewpage2(Context context, AttributeSet attributeSet,
			AppsRootFragment rootFragment) {
		super(context, attributeSet);

		autoPlayHandler =  new AutoPlayHandler(this); 
		this.context = context;
		this.rootFragment = rootFragment;
		this.resources = this.context.getResources();
		 
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		// init inflates through context, so context must be assigned first.
		init();
	}
 
	public TOPAutoPlayViewpage2(Context context, AppsRootFragment rootFragment) {
		super(context);
		
		autoPlayHandler =  new AutoPlayHandler(this); 
		this.context = context;
		this.rootFragment = rootFragment;
		this.resources = this.context.getResources();
		 
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();
	}
	
	/**
	 * Sizes the carousel to the full screen width with a height that keeps the given ratio: 16 and
	 * 9 on a 1080-pixel-wide screen give 9*1080/16 = 607.5, cut to 607. widthHeight must be
	 * non-zero.
	 */
	public void configHW(int widthHeight, int heightHeight)
	{	
		heightRatio = heightHeight;
		widthRatio = widthHeight;
		
		int layoutHeight 	= (int) (((float)heightHeight * context.getResources().getDisplayMetrics().widthPixels) / widthHeight);
		LinearLayout.LayoutParams viewPagerParamsTemp = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, layoutHeight);
		rootView.setLayoutParams(viewPagerParamsTemp);
		
		RelativeLayout.LayoutParams viewPagerContainerParamsTemp = new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, layoutHeight);
		viewPagerContainer.setLayoutParams(viewPagerContainerParamsTemp);
	}

	@Override
	public void init() {

		// Inflated without a parent, so the params added below set its size until configHW
		// replaces them.
		rootView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.life_product2, null);
		viewPagerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		viewPagerContainer = (LinearLayout) rootView
				.findViewById(R.id.view_pager_container);
		pageControl = (AppsPageControl) rootView
				.findViewById(R.id.info_page_control);
		
		addView(rootView, viewPagerParams);
	}

	@Override
	public void onDestroyView()
	{
		// Drops any queued tick so the handler stops moving a pager whose view is gone.
		autoPlayHandler.removeMessages(autoPlayMessage);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// The listener sees the new position before currentPage and the indicator change.
		if (pageSelectedListener != null) {
			pageSelectedListener.onPageSelected(position);
		}

		// Ticks reach this method as well, through setCurrentItem.
		currentPage = position;
		pageControl.setCurrentPage(currentPage);
	}

	public void setViewPageSelctListen(PageSelectedListener pageSelectedListener) {
		this.pageSelectedListener = pageSelectedListener;
	}

	/**
	 * Resets the indicator and pager to page 0. If autoPlay is on, it sends an undelayed tick, so
	 * the advance to page 1 follows at once and later advances come every four seconds. Pending
	 * ticks are cleared first so that only one chain runs; with no adapter, the method only stops
	 * the timer.
	 */
	public void setdapter() {
		autoPlayHandler.removeMessages(autoPlayMessage);
		if (adapter != null){
			pageControl.setPageSize(adapter.getCount());
			pageControl.setCurrentPage(0);
			viewPager.setCurrentItem(0);
			
			if (autoPlay) {
				AppLog.d("TAG", "开始自动滑动");
				autoPlayHandler.sendEmptyMessage(autoPlayMessage);
			}
		}
	}

	@Override
	public void showUi() {		
		// Without a bean nothing happens; otherwise the old pager is torn down and a fresh pager
		// and adapter are built.
		if (mainBean != null) {
			//清空数据
			if (viewPager != null)
			{
				viewPager.setVisibility(View.GONE);
				// The tick is cleared before viewPager is nulled, because a tick reads viewPager.
				autoPlayHandler.removeMessages(autoPlayMessage);
				viewPager.removeAllViews();
				viewPagerContainer.removeView(viewPager);
				viewPager = null;
			}
			if (adapter != null)
				adapter = null;
			
			
			
			// The lists still hold the previous data at this point; setData below hands the
			// adapter the refilled lists.
			adapter = new AutoPlayeAdapter(context, imageViews, imageUrls, widthRatio, heightRatio);
			
			// 建立主图广告
			viewPager = new LynxHomeViewPage(context);
			viewPager.setAdapter(adapter);
			
			viewPagerContainer.addView(viewPager, viewPagerParams);
			viewPager.SetLynxHomeViewPageListener(this);
			viewPager.setOnPageChangeListener(this);
			
			// Null advertisements are skipped, so three entries with one null give two urls.
			imageUrls.clear();
			if (mainBean != null && mainBean.getAdvertisements() != null && mainBean.getAdvertisements().size() > 0) {
				for (int i = 0; i < mainBean.getAdvertisements().size(); i++) {
					if (mainBean.getAdvertisements().get(i) != null) {
						imageUrls.add(mainBean.getAdvertisements().get(i).getImage());
					}
				}
			}

			imageViews.clear();
			if (imageUrls.size() > 0) 
			{
				for (int i = 0; i < imageUrls.size(); i++)
				{
					// One FIT_XY image view is made per url, so both lists stay the same length.
					ImageView newImageView = new ImageView(context);
					newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageViews.add(newImageView);
				}
			}
			
			adapter.setData(imageViews, imageUrls, widthRatio, heightRatio);
			
			// Forced on here, so an earlier releas or setIsAutoPlay(false) lasts only until the
			// next showUi.
			autoPlay = true;
			setdapter();
			adapter.notifyDataSetChanged();
			
			AppLog.i("AutoPlayeAdapter", adapter.getCount() + "|AppsImageViewList" + imageViews.size() + "|listAdvertise" + imageUrls.size());
		}
	}

	@Override
	public void onTouchEventACTION_ACTION_Click() {
		autoPlayHandler.removeMessages(type);
		// Acts on the advertisement at currentPage; nothing happens when the bean, its list or
		// that entry is missing.
		if (mainBean != null && mainBean.getAdvertisements() != null
				&& mainBean.getAdvertisements().size() > 0
				&& mainBean.getAdvertisements().get(currentPage) != null) {

			// A type of "1", after trimming, opens the url outside the app; any other type, or an
			// empty one, opens the ad detail screen.
			if (!TextUtils.isEmpty(mainBean.getAdvertisements()
					.get(currentPage).getType())
					&& mainBean.getAdvertisements().get(currentPage).getType()
							.trim().equals("1")) {

				String mainURL = null;
				// 增加http://前缀
				if (!TextUtils.isEmpty(mainBean.getAdvertisements()
						.get(currentPage).getUrl())) {
					if (mainBean.getAdvertisements().get(currentPage).getUrl()
							.contains("http://")
							|| mainBean.getAdvertisements().get(currentPage)
									.getUrl().contains("https://")) {
						mainURL = mainBean.getAdvertisements().get(currentPage)
								.getUrl();
					} else {
						mainURL = "http://"
								+ mainBean.getAdvertisements()
										.get(currentPage).getUrl();
					}
					// Any exception from parsing the url or starting the viewer, such as when no
					// activity can handle it, is printed and dropped.
					try {
						Uri uri = Uri.parse(mainURL);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(it);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// The whole advertisement object is passed under "bean", and the screen is pushed
				// on rootFragment itself.
				Product_AdDetailFragment bean = new Product_AdDetailFragment();
				Bundle buddle = new Bundle();
				buddle.putSerializable("bean", mainBean.getAdvertisements()
						.get(currentPage));
				bean.setArguments(buddle);
				rootFragment.pushNext(bean, true);
			}

		}
	}

	@Override
	public void onTouchEventACTION_ACTION_MOVE() {
		// Moving and pressing cancel the queued tick so the carousel does not jump under the
		// finger.
		autoPlayHandler.removeMessages(autoPlayMessage);
	}

	@Override
	public void onTouchEventACTION_ACTION_UP() {
		// Queues a tick four seconds after the finger lifts, which restarts the rotation.
		autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage, 4000);
	}

	@Override
	public void onTouchEventACTION_DOWN() {
		autoPlayHandler.removeMessages(autoPlayMessage);

	}

	/**
	 * Stops the timer and turns autoPlay off until showUi or setIsAutoPlay turns it back on.
	 */
	public void releas() {
		autoPlayHandler.removeMessages(autoPlayMessage);
		autoPlay = false;
	}
	
	/**
	 * Read only when setdapter runs; it does not start or stop a timer that is already running.
	 */
	public void setIsAutoPlay(boolean isAutoPlay)
	{
		this.autoPlay = isAutoPlay;
	}
}
