/*
 * Shows one image full-screen with touch zoom. onCreateView reads the image URL from the
 * "mHomaPageArrays" argument, records the screen width, builds a loading dialog and then starts an
 * ImageLoadTask. The task reads and writes the package-visible fields activity, loadingDialog,
 * screenWidth and bitmap, so these must be set before initViewShow runs. photoDir is the shared
 * directory the task caches downloads in.
 */
package cn.tormerio.weishang.home_page.base.datail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.TouchZoomListener;
import cn.tormerio.weishang.R;

/**
 * 大图展示
 */
@SuppressLint("ValidFragment")
public class Home_PageLayoutBaseFragmentDetailImage_Zoom extends AppsNormalFragment implements LoadingCancelListener{

	private ImageView imageView;
	Context activity;
	/**
	 * Directory on external storage where ImageLoadTask caches downloaded images, one file per
	 * URL, named by the URL's last path segment.
	 */
	public final static String photoDir = Environment.getExternalStorageDirectory()
			+ "/photosShow";
	Bitmap bitmap;

	protected LoadingDialog loadingDialog;
	int screenWidth;
	private String imageUrl;

	@SuppressLint("ValidFragment")
	public Home_PageLayoutBaseFragmentDetailImage_Zoom(
			AppsRootFragment fragment, int animationType) {
		super(fragment, animationType);
	}

	
	
	/**
	 * Each call starts a separate task; imageView and imageUrl must already have been set by
	 * onCreateView.
	 */
	public void initViewShow() {
		new ImageLoadTask(this,imageView).execute(new String[] { imageUrl });
		
	}

	@Override
	public void onCancelLoadingDialog() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.show_image, container, false);
		activity = this.getActivity();
		// The task scales the loaded bitmap to exactly this width.
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		imageView = (ImageView) view.findViewById(R.id.imageView);

		imageUrl = getArguments().getString("mHomaPageArrays");

		// 展示图片
		loadingDialog = new LoadingDialog(activity, R.style.loadingDialog, this);
		imageView.setOnTouchListener(new TouchZoomListener());// 触摸放大

		initViewShow();
		return view;
	}
}
