/*
 * Binds WShopNameListBean items to product_list_item4 cells for the two-column grid in
 * Product_SearChFragment. Each cell shows a square image, the name, a price, a struck-through
 * original price and a divider for flagged items. Views are cached in a ProductListViewHolder tag
 * and reused on recycle, so each widget is set on every bind.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.ws.WShopNameListBean;

import java.util.List;

@SuppressLint("ValidFragment")
public class Product_PageListViewAdapter extends ListAdapterBase<WShopNameListBean> {

	private int pageIndex = 0;


	public Product_PageListViewAdapter(List<WShopNameListBean> items,
			Context context) {
		super(items, context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductListViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_list_item4, null);

			holder = new ProductListViewHolder(this);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.productName_Text);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.productImage);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.productPrice_Text);
			holder.salesView = (TextView) convertView.findViewById(R.id.productSales_Text);
			holder.itemView = convertView.findViewById(R.id.line_v);
			holder.divider = (View) convertView.findViewById(R.id.divider);

			convertView.setTag(holder);
		} else {
			holder = (ProductListViewHolder) convertView.getTag();
		}

		// Odd positions (1, 3, 5 and so on) make itemView INVISIBLE, which keeps its space, while
		// even positions show it. Both branches are needed because a cell can be recycled to a
		// position of the other parity.
		if (position % 2 == 1) {
			holder.itemView.setVisibility(View.INVISIBLE);
		} else {
			holder.itemView.setVisibility(View.VISIBLE);
		}

		// 两列等宽的方形图片
		int mWidth = (context.getResources().getDisplayMetrics().widthPixels
				- DensityUtils.dip2px(context, 8.0f) * 3 - DensityUtils.dip2px(
				context, 1.0f) * 4) / 2;

		holder.imageView.setScaleType(ScaleType.FIT_XY);
		// The cast requires the image's parent to be a RelativeLayout; any other parent throws
		// ClassCastException here.
		RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) holder.imageView
				.getLayoutParams();
		// The image is made square, with mWidth as both sides: the screen width minus three 8-dip
		// amounts and four 1-dip amounts, halved. For example, if dip2px gives 24 and 3 on a
		// 1080-pixel screen, mWidth is (1080 - 72 - 12) / 2 = 498.
		layoutParams.width = mWidth;
		layoutParams.height = mWidth;
		// This requests a layout pass so the changed params apply to a reused cell.
		convertView.requestLayout();

		if (TextUtils.isEmpty(items.get(position).getImageUrl())) {
			holder.imageView.setImageResource(R.drawable.img_loading);
		} else {
			String url = AppHelper.dealImageURL(items.get(position)
					.getImageUrl(), 200, 200);

			// Unlike the list adapter, no default image is passed to the loader here.
			ImageLoadUtils.imageload(context, holder.imageView, url);
			
		}

		holder.nameView.setText(items.get(position).getProductName());
	
		if (!TextUtils.isEmpty(items.get(position).getPrice())) {
			// This price carries no "￥" prefix, and an empty price shows "0.00".
			holder.priceView.setText(AppHelper.getDoubleDigit(items.get(position).getPrice()));
		} else {
			holder.priceView.setText("0.00");
		}

		holder.salesView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		if (!TextUtils.isEmpty(items.get(position).getOriginalprice())) {
			holder.salesView.setText("￥"
					+ AppHelper.getDoubleDigit(items.get(position).getOriginalprice()));
		} else {
			holder.salesView.setText("￥0.00");
		}
		
		
		
		// The divider is shown only when getMiaosha trims to exactly "true"; otherwise it is set
		// to GONE, so a recycled cell does not keep it.
		if(items.get(position)!=null&&!TextUtils.isEmpty(items.get(position).getMiaosha())&&items.get(position).getMiaosha().trim().equals("true")){
			holder.divider.setVisibility(View.VISIBLE);
		}else{
			holder.divider.setVisibility(View.GONE);
		}

		return convertView;
	}

}
