/*
 * Shows one product image, taken from the "imageUrl" argument, in a zoomable ImageViewTouch fitted
 * to the screen. The image view's single-tap, double-tap and drawable-change listeners are each
 * built with this fragment. The image load, the title, the hidden right menu and the hidden tab
 * bar are all applied in onResume, so they happen again each time the fragment resumes.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import cn.tormerio.weishang.R;

public class Product_ImageDetailFragment extends AppsNormalFragment implements LoadingCancelListener {

	private Home_PageFragmentActivity activity;

	// 加载视图
	private LoadingDialog loadingDialog;
	// 图片
	private ImageViewTouch imageView;

	private String imageUrl;

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast means the host must be a Home_PageFragmentActivity.
		activity = (Home_PageFragmentActivity) getActivity();
		// 创建等待视图
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.product_image_detail_fragment, container, false);
		imageView = (ImageViewTouch) rootView.findViewById(R.id.product_image);
		// FIT_TO_SCREEN scales the loaded drawable to fit the view before any zooming.
		imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
		imageView.setSingleTapListener(new ProductImageSingleTapListener(this));
		imageView.setDoubleTapListener(new ProductImageDoubleTapListener(this));
		imageView.setOnDrawableChangedListener(new ProductImageDrawableListener(this));

		return rootView;
	}

	@Override
	public void onResume() {
		if (loadingDialog != null) {
			// The dialog text comes from the str_loading string resource.
			loadingDialog.show(ResourceUtils.getString(activity, R.string.str_loading));
		}

		// getArguments must be non-null here; a bundle without "imageUrl" gives null, and then no
		// load is started.
		imageUrl = getArguments().getString("imageUrl");
		if (imageUrl != null) {
			ImageLoadUtils.imageloadDefultImg(activity, imageView, imageUrl, R.drawable.detail_defaul);
		}

		// The dialog is dismissed as soon as the load call returns.
		loadingDialog.dismiss();
		super.onResume();
		// navigationFragment comes from AppsNormalFragment and gets the page title.
		navigationFragment.setTitle("产品图片");
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		setShowBottomTabbar(false);
	}
}
