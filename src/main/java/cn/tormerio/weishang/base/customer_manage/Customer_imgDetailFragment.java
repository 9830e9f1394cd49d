/*
 * Shows one image full screen in a zoomable view, taking its URL from the "img" argument. While it
 * is shown, it hides the right menu button and the bottom tab bar and sets the title. onCreate
 * reads the URL, onCreateView finds the image view, and onActivityCreated loads the picture, so
 * both the URL and the view exist before loading starts.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

@SuppressLint("ValidFragment")
public class Customer_imgDetailFragment extends AppsNormalFragment implements
		LoadingCancelListener{
	private Home_PageFragmentActivity activity;
	private String imageUrl;
	private ImageViewTouch imageView;
	private LoadingDialog loadingDialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Only images larger than the view are shrunk to fit; smaller ones keep their own size.
		imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);
		ImageLoadUtils.imageloadNoScaleType(
				activity, 
				imageView, 
				imageUrl
		);
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if(loadingDialog!=null)loadingDialog.dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.activity = (Home_PageFragmentActivity) getActivity();
		this.loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		// A missing bundle and a missing "img" key both fall back to an empty URL rather than
		// null.
		imageUrl=getArguments()!=null&&getArguments().getString("img")!=null?getArguments().getString("img"):"";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.customer_img_detail_fragment,
				container, false);
		
		imageView=(ImageViewTouch)view.findViewById(R.id.ivImage);
		
		activity.getRightMeunView().setVisibility(View.INVISIBLE);
		
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Brings back the bottom tab bar that onResume hid.
		setShowBottomTabbar(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setTitle("详情");
		setShowBottomTabbar(false);
		
		showNavigationBar(true);
	}
}
