/*
 * Binds the collected-product list to list rows. getView inflates or reuses a row layout, caches
 * its child views in a ViewHolder through the row tag, and fills in the image, shop name, product
 * name and prices. It also attaches a DeleteClickListener that carries the row position. Delete
 * taps go to the DeleteCollectListener that the fragment sets, and setData swaps in a new list and
 * redraws.
 */
package cn.tormerio.weishang.weidian.mine.collect;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.ws.MyCollectInfo;
import cn.tormerio.weishang.R;

import java.util.ArrayList;

/** 
 * 我的收藏适配器
 * */
public class Mine_MyCollectAdapter extends ListAdapterBase<MyCollectInfo> {
	Context context;
	/**
	 * This is the list that every override below reads, and setData replaces it.
	 */
	ArrayList<MyCollectInfo> items;

	public Mine_MyCollectAdapter(ArrayList<MyCollectInfo> items,
			Context context) {
		super(items, context);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView shows nothing instead of failing.
		int s = 0;
		if (items == null) {
			s = 0;
		} else {
			s = items.size();
		}
		return s;
	}

	@Override
	public MyCollectInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated only when the ListView offers no recycled view. The holder is
		// stored as the tag so that later reuse skips the findViewById lookups.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.weidian_collect_list_cell, null);
			viewHolder = new ViewHolder(this);
			viewHolder.factoryNameView = (TextView) convertView
					.findViewById(R.id.mystore_name);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.weidian_cart_item_image);
			viewHolder.productNameView = (TextView) convertView
					.findViewById(R.id.cart_product_name);// 名字
			viewHolder.deleteView = (ImageView) convertView
					.findViewById(R.id.cart_delete_img);//删除图片
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.cart_price);// 价格
			viewHolder.originalPriceView = (TextView) convertView.findViewById(R.id.oldprice);// 原价

			convertView.setTag(viewHolder);
		} else {
			// 复用已缓存的控件
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// viewHolder填充数据
		if (!items.get(position).getImageUrl().equals("")) {
			// The image is loaded only when the URL is non-empty; otherwise the ImageView is left
			// untouched.
			ImageLoadUtils.imageload_yuan(context, viewHolder.imageView, 
					items.get(position).getImageUrl());
		}
		viewHolder.factoryNameView.setText(items.get(position).getFactoryName());
		viewHolder.productNameView.setText(items.get(position).getProductName());
		// Prices are formatted by getDoubleDigit and prefixed with the yuan sign.
		viewHolder.priceView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getPrice()));//现价
		// This is set on every bind because views are recycled, and it strikes through the
		// original price.
		viewHolder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //横线
		viewHolder.originalPriceView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getOriginalprice()));//原价
		// A new listener on each bind keeps the delete target matched to the row's current
		// position.
		viewHolder.deleteView.setOnClickListener(new DeleteClickListener(this,position));
		return convertView;
	}
	/**
	 * This stays null until the fragment sets it; until then DeleteClickListener does nothing.
	 */
	DeleteCollectListener deleteListener;
	
	public void setAppDeleteCollectListener (DeleteCollectListener deleteListener) {
		this.deleteListener = deleteListener;
	}
	
	public void setData(ArrayList<MyCollectInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
