/*
 * Builds and starts the carousel on message 1. It hides the splash and any loading dialog, creates
 * one loading AppsImageView per URL in animationInfo, sizes the page indicator and posts message 2
 * to AutoPageHandler after the server's interval. With no animation data, or an empty URL list, it
 * opens the home screen instead.
 */
package cn.tormerio.weishang.jiazuxiong;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.tormerio.base.views.AppsImageView;

final class SplashJumpHandler extends Handler {
	SplashJumpHandler(AppsSplashActivity activity) {
		this.activity = activity;
	}

	final AppsSplashActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The pending splash hide is cancelled so that its loading dialog does not appear over
			// the carousel.
			activity.hideImageHandler.removeMessages(1);
			activity.onCancelLoadingDialog();
			activity.splashImage.setVisibility(View.GONE);
			activity.splashImage.setAnimation(AnimationUtils.loadAnimation(
					activity, R.anim.hide_splash));
			if (activity.animationInfo != null
					&& activity.animationInfo.getImageURLList() != null
					&& activity.animationInfo.getImageURLList().size() > 0) {
				// The server interval becomes the delay for every later page turn; an interval of
				// 3 gives 3000 ms between turns.
				activity.pageIntervalSeconds = Integer
						.valueOf(activity.animationInfo.getInterval());
				for (int i = 0; i < activity.animationInfo.getImageURLList()
						.size(); i++) {
					AppsImageView imageView = new AppsImageView(activity);
					imageView.startLoadImage(
							(String) activity.animationInfo.getImageURLList().get(i), 0,
							true, activity.imageLoadParams);
					activity.imageViews.add(imageView);
				}
				activity.pageControl.setPageSize(activity.animationInfo
						.getImageURLList().size());
				activity.pageControl.setCurrentPage(0);
				if (activity.imageViews == null
						|| activity.imageViews.size() <= 0) {
				} else {
					activity.pageAdapter.setCount(activity.imageViews);
					activity.homeViewPager.setCurrentItem(0);
					activity.autoPageHandler.sendEmptyMessageDelayed(
							2, activity.pageIntervalSeconds * 1000);// 启动自动翻页

				}
			} else {
				activity.jumpToActivity();
			}
			break;
		}
	}
}
