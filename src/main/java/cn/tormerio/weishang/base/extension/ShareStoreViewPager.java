/*
 * Adapter that turns each ShareStoreInfo into a gallery item: a vertical LinearLayout with a
 * square QR code image above a gray caption asking for a long press to save. getView builds every
 * item from scratch and loads the image from the item's branch code URL. It also records the
 * container in itemViews by position.
 */
package cn.tormerio.weishang.base.extension;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.ShareStoreInfo;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Suppresses the lint hint to use a sparse array for the Integer-keyed itemViews map.
 */
@SuppressLint("UseSparseArrays")
public class ShareStoreViewPager extends ListAdapterBase<ShareStoreInfo> {

	/**
	 * The same list handed to the base class; getCount and getView read it directly.
	 */
	ArrayList<ShareStoreInfo> shareStoreInfos;
	Context adapterContext;
	/**
	 * Maps a position to the container last built for it; a rebuild for the same position replaces
	 * the entry.
	 */
	HashMap<Integer, LinearLayout> itemViews = new HashMap<Integer, LinearLayout>();

	public ShareStoreViewPager(ArrayList<ShareStoreInfo> shareStoreInfos, Context context) {
		super(shareStoreInfos, context);
		this.shareStoreInfos = shareStoreInfos;
		this.adapterContext = context;
	}

	@Override
	public int getCount() {
		// Count follows the list passed in; ShareStoreFragment swaps in a new adapter when a new
		// list arrives.
		return shareStoreInfos.size();
	}

	@Override
	public ShareStoreInfo getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder and view tree are built on every call.
		ShareStoreViewHolder viewHolder = new ShareStoreViewHolder(this);

		Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT);
		viewHolder.container = new LinearLayout(adapterContext);
		viewHolder.container.setOrientation(LinearLayout.VERTICAL);
		viewHolder.container.setLayoutParams(layoutParams);
		viewHolder.container.setGravity(Gravity.CENTER_HORIZONTAL);

		viewHolder.imageView = new ImageView(adapterContext);
		// 200 dp converted by DensityUtils.dip2px, used for both width and height.
		Gallery.LayoutParams layoutParams1 = new Gallery.LayoutParams(DensityUtils.dip2px(adapterContext, 200.0F), DensityUtils.dip2px(adapterContext, 200.0F));
		viewHolder.imageView.setLayoutParams(layoutParams1);

        Gallery.LayoutParams layoutParams2 = new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,Gallery.LayoutParams.WRAP_CONTENT);
		viewHolder.textView = new TextView(adapterContext);
		viewHolder.textView.setLayoutParams(layoutParams2);
		// Eight pixels of top padding separate the caption from the image added before it.
		viewHolder.textView.setPadding(0, 8, 0, 0);
		viewHolder.container.addView(viewHolder.imageView);
		viewHolder.container.addView(viewHolder.textView);

		itemViews.put(position, viewHolder.container);
		viewHolder.container.setTag(viewHolder);

		// With no URL the image stays empty; otherwise AppHelper.dealImageURL is given 200 by 200
		// before loading.
		if (shareStoreInfos.get(position).getBranchCodeUrl() != null && !TextUtils.isEmpty(shareStoreInfos.get(position).getBranchCodeUrl())) {
			String url = AppHelper.dealImageURL(shareStoreInfos.get(position).getBranchCodeUrl(), 200, 200);
			ImageLoadUtils.imageload(adapterContext, viewHolder.imageView, url);
		}
		
		viewHolder.textView.setText("长按保存二维码到手机");
		viewHolder.textView.setTextColor(adapterContext.getResources().getColor(R.color.gray));
		
		return viewHolder.container;
	}
}
