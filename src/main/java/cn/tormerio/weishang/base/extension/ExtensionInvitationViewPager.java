/*
 * Gallery adapter that builds, for each QRcodeInfo, a vertical card holding a square image loaded
 * from the item's QR code URL and a caption below it. Both QR-code fragments create a new instance
 * with the parsed list each time a response arrives. getCount reads that same list. Views are
 * built from scratch on every getView call, and the latest one for each position is kept in
 * itemLayouts.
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
import cn.tormerio.base.vo.QRcodeInfo;
import cn.tormerio.weishang.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Silences lint's suggestion to use SparseArray for the Integer-keyed map below.
 */
@SuppressLint("UseSparseArrays")
public class ExtensionInvitationViewPager extends ListAdapterBase<QRcodeInfo> {
	ArrayList<QRcodeInfo> qrCodes;
	/**
	 * Maps a position to the last container built for it; a rebuild for the same position replaces
	 * the earlier entry.
	 */
	HashMap<Integer, LinearLayout> itemLayouts = new HashMap<Integer, LinearLayout>();
	Context adapterContext;

	public ExtensionInvitationViewPager(ArrayList<QRcodeInfo> data, Context context) {
		super(data, context);
		// The same list reference given to the superclass; getCount uses its size.
		this.qrCodes = data;
		this.adapterContext = context;
	}

	@Override
	public int getCount() {
		return qrCodes.size();
	}

	@Override
	public QRcodeInfo getItem(int i) {
		return super.getItem(i);
	}

	@Override
	public long getItemId(int i) {
		return super.getItemId(i);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// The passed-in view is not reused; every call builds a new holder and new views.
		ExtensionInvitationViewHolder holder = new ExtensionInvitationViewHolder(this);
		Gallery.LayoutParams params1 = new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,Gallery.LayoutParams.WRAP_CONTENT);
		holder.container = new LinearLayout(adapterContext);
		holder.container.setOrientation(LinearLayout.VERTICAL);
		holder.container.setLayoutParams(params1);
		holder.container.setGravity(Gravity.CENTER_HORIZONTAL);
		holder.imageView = new ImageView(adapterContext);
		// The image side is 200 converted by DensityUtils.dip2px, the same on both axes.
		Gallery.LayoutParams imageViewParams = new Gallery.LayoutParams(DensityUtils.dip2px(adapterContext, 200), DensityUtils.dip2px(adapterContext, 200));
		holder.imageView.setLayoutParams(imageViewParams);
		Gallery.LayoutParams textViewParams = new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,Gallery.LayoutParams.WRAP_CONTENT);
		holder.textView = new TextView(adapterContext);
		holder.textView.setLayoutParams(textViewParams);
		// Padding values are in pixels, giving 8 px above the caption.
		holder.textView.setPadding(0, 8, 0, 0);
		holder.container.addView(holder.imageView);
		holder.container.addView(holder.textView);
		itemLayouts.put(position, holder.container);
		// The holder is stored as the container's tag so it can be retrieved from the view later.
		holder.container.setTag(holder);
		
		// TextUtils.isEmpty already covers null. With no QR code the image stays empty but the
		// caption still shows; otherwise 200 by 200 is passed to AppHelper.dealImageURL to form
		// the loaded URL.
		if(qrCodes.get(position).getQRcode()!=null&&!TextUtils.isEmpty(qrCodes.get(position).getQRcode())){
			String url = AppHelper.dealImageURL(qrCodes.get(position).getQRcode(), 200, 200);
			ImageLoadUtils.imageload(adapterContext, holder.imageView, url);
		}
		holder.textView.setText("长按保存二维码到手机");
		holder.textView.setTextColor(adapterContext.getResources().getColor(R.color.input_color));
		// A non-empty item text swaps the default "long-press to save the QR code" caption for the
		// brand_wid string; the item's own text is never displayed.
		if(qrCodes.get(position).getText()!=null&&!TextUtils.isEmpty(qrCodes.get(position).getText())){
			holder.textView.setText(adapterContext.getResources().getString(R.string.brand_wid));
			holder.textView.setTextColor(adapterContext.getResources().getColor(R.color.input_color));
		}
		return holder.container;
	}
}
