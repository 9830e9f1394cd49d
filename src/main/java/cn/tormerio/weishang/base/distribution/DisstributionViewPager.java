/*
 * Adapter that turns each QRcodeInfo into a vertical card with a 200dp square QR image above a
 * caption, using Gallery layout params so the cards can feed a Gallery. getView builds each card
 * in code, stores it in itemViews by position, tags it with its PagerViewHolder, and then asks
 * ImageLoadUtils to load the URL that AppHelper.dealImageURL derives from the item's QR code at
 * 200 by 200.
 */
package cn.tormerio.weishang.base.distribution;

import android.annotation.SuppressLint;
import android.content.Context;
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

@SuppressLint({ "ResourceAsColor", "UseSparseArrays" })
public class DisstributionViewPager extends ListAdapterBase<QRcodeInfo>{

	// Same list that goes to the superclass; getView reads from it by position, so every position
	// asked for must be below its size.
	ArrayList<QRcodeInfo> qrcodeList;
	/** 本地itemView缓存 **/
	HashMap<Integer, LinearLayout> itemViews = new HashMap<Integer, LinearLayout>();
	
	Context adapterContext;
	public DisstributionViewPager(ArrayList<QRcodeInfo> items, Context context) {
		super(items, context);
		this.qrcodeList=items;
		this.adapterContext=context;
	}


	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public QRcodeInfo getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and layout are built on every call, and convertView is not consulted.
		PagerViewHolder holder = new PagerViewHolder(this);

		Gallery.LayoutParams params = new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT);
		// 创建父容器布局
		holder.layout = new LinearLayout(adapterContext);
		holder.layout.setOrientation(LinearLayout.VERTICAL);
		holder.layout.setLayoutParams(params);
		holder.layout.setGravity(Gravity.CENTER_HORIZONTAL);

		holder.icon = new ImageView(adapterContext);
		// dip2px turns 200dp into pixels, so the image box has the same physical size on any
		// screen density.
		Gallery.LayoutParams iconparams = new Gallery.LayoutParams(DensityUtils.dip2px(adapterContext, 200), DensityUtils.dip2px(adapterContext, 200));
		holder.icon.setLayoutParams(iconparams);
		
		Gallery.LayoutParams textParams = new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT);
		holder.title = new TextView(adapterContext);
		holder.title.setLayoutParams(textParams);
		// The top padding is 8 raw pixels, not dp, and separates the caption from the image.
		holder.title.setPadding(0, 8, 0, 0);

		// 父容器布局增加子View
		holder.layout.addView(holder.icon);
		holder.layout.addView(holder.title);

		// put replaces any card cached earlier for the same position.
		itemViews.put(position, holder.layout);
		holder.layout.setTag(holder);
		
		// The QR code value goes through dealImageURL with a 200 by 200 size before the image is
		// loaded into the icon.
		String address=AppHelper.dealImageURL(qrcodeList.get(position).getQRcode(), 200, 200);
		ImageLoadUtils.imageload(adapterContext, holder.icon, address);
		
		//for change the text's color
		holder.title.setText("长按保存二维码到手机");
		holder.title.setTextColor(adapterContext.getResources().getColor(R.color.nf_text_discount));
		
		return holder.layout;
	}

}
