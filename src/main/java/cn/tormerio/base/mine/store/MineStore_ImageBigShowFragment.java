/*
 * Shows a list of image URLs, passed in the arguments, as a large swipeable gallery with one dot
 * per image and a title. onCreate reads position, name and url from the arguments, and
 * onCreateView finds the views and sets the title. onResume then calls refreshImages, which
 * attaches the adapter, rebuilds the dots and jumps to the starting image. The inner adapter sizes
 * each page from the screen width.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.views.AppsGallery;
import cn.tormerio.base.views.LoadingCancelListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.AppsDataInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MineStore_ImageBigShowFragment extends AppsNormalFragment
		implements HttpRequestListener, LoadingCancelListener {
	private Context context;
	/** 服务器地址 */
	private String serverUrl;
	/** 进度对话框 */
	private LoadingDialog loadingDialog;
	/** 请求URL */
	private String requestUrl;
	private TextView titleView;
	private AppsGallery gallery;
	private GalleryListAdapter galleryAdapter;
	LinearLayout indicatorLayout;
	List<String> imageUrls;
	List<ImageView> indicatorViews;
	private String imageName;
	/**
	 * Index of the image shown first; it is ignored unless it is below the image count.
	 */
	int initialPosition;

	/**
	 * Does nothing for a null or empty list. Dots and their list are cleared before the rebuild,
	 * so repeated calls on resume don't pile them up. The adapter is created once and afterwards
	 * given the current list.
	 */
	private void refreshImages() {
		if (imageUrls != null && imageUrls.size() > 0) {
			indicatorViews.clear();
			indicatorLayout.removeAllViews();
			if (galleryAdapter == null) {
				galleryAdapter = new GalleryListAdapter(imageUrls, context);
				gallery.setAdapter(galleryAdapter);
			} else {
				gallery.setAdapter(galleryAdapter);
				galleryAdapter.setCount(imageUrls);
			}

			for (int i = 0; i < imageUrls.size(); i++) {// 有几张轮播图就创建几个小点
				ImageView ima = new ImageView(context);
				indicatorViews.add(ima);
				ima.setBackgroundResource(R.drawable.lunbodian);

				// Each dot is 14 by 14 pixels, with margins of 10 on the left and right and 20 on
				// the top and bottom.
				android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						14, 14);
				param.setMargins(10, 20, 10, 20);
				ima.setLayoutParams(param);
				indicatorLayout.addView(ima);
			}

			indicatorLayout.setGravity(Gravity.RIGHT);
			if (initialPosition < imageUrls.size()) {
				gallery.setSelection(initialPosition);
			}

		}
	}

	public MineStore_ImageBigShowFragment() {

	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String json) {
		// An empty reply only hides the loading dialog.
		if (TextUtils.isEmpty(json)) {
			onCancelLoadingDialog();
			return;
		}
		// Reply recognised by reference to requestUrl; the gallery is redrawn from the imageUrls
		// already held.
		if (url == requestUrl) {
			AppHelper.subStringToString(json);
			refreshImages();
		}
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		loadingDialog = new LoadingDialog(context, R.style.calendar_dialog,
				this);
		// Arguments are required: position and url are read without a null check, while name falls
		// back to an empty string.
		initialPosition = getArguments().getInt("position");
		imageName = (getArguments() != null && getArguments().getString("name") != null) ? getArguments()
				.getString("name") : "";

		indicatorViews = new ArrayList<ImageView>();
		// The "url" argument is expected to be a serialized List of image URL strings.
		imageUrls = (List<String>) getArguments().getSerializable("url");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_fragment_shopbigshow,
				container, false);
		gallery = (AppsGallery) view.findViewById(R.id.templateGallery);
		titleView = (TextView) view.findViewById(R.id.textView_center);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.ll_dotsLayout);
		titleView.setText(imageName);
		gallery.setOnItemSelectedListener(new ImageBigItemSelectedListener(
				this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(context.getResources().getString(R.string.string_shop_view));
		showNavigationBar(true);
		if (imageUrls != null && imageUrls.size() > 0) {
			refreshImages();
		}
	}

	public class GalleryListAdapter extends ListAdapterBase<String> {
		public GalleryListAdapter(List<String> items, Context context) {
			super(items, context);
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return this.items == null ? 0 : this.items.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GalleryViewHolder holder = null;
			// Reuses convertView through its GalleryViewHolder tag. A new page is a LinearLayout
			// wrapping one ImageView.
			View view = convertView;
			String item = items.get(position);
			if (null == view) {
				holder = new GalleryViewHolder();
				LinearLayout mll_root = new LinearLayout(context);
				holder.ll_root = mll_root;
				ImageView mvi_item = new ImageView(context);
				holder.vi_item = mvi_item;
				holder.ll_root.addView(holder.vi_item);
				view = holder.ll_root;
				view.setTag(holder);
			} else {
				holder = (GalleryViewHolder) view.getTag();
			}

			holder.ll_root.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			holder.vi_item.setScaleType(ImageView.ScaleType.FIT_XY);

			int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
			int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

			// Image width is 7/10 of the screen and height is that width times 212/120, in integer
			// math. A 1080-pixel screen gives 756 by 1335, and the frame adds 20 to each side
			// length, giving 776 by 1355.
			LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
					widthPixels * 7 / 10, widthPixels * 7 / 10 * 212 / 120);
			holder.vi_item.setLayoutParams(imageParam);
			Gallery.LayoutParams param = new Gallery.LayoutParams(widthPixels
					* 7 / 10 + 20, widthPixels * 7 / 10 * 212 / 120 + 20);
			holder.ll_root.setLayoutParams(param);

			holder.ll_root.setGravity(Gravity.CENTER);
			ImageLoadUtils.imageload(context, holder.vi_item, item);

			return view;
		}

		private class GalleryViewHolder {
			LinearLayout ll_root;
			ImageView vi_item;
		}
	}
}
