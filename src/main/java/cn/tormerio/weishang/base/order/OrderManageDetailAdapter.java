/*
 * Binds each child line of an order to a detail row showing product name, amount, price with a
 * yuan sign, thumbnail, model and a refund badge. Each position gets its own inflated row, stored
 * in a map, and the OrderDetailHolder kept as the row's tag is re-filled on every getView call.
 */
package cn.tormerio.weishang.base.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;

public class OrderManageDetailAdapter extends ListAdapterBase<OrderChildBean> {

	/**
	 * Position-to-row map that is used instead of the convertView the list offers.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

	public OrderManageDetailAdapter(List<OrderChildBean> items, Context context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		OrderDetailHolder holder = null;
		if (viewCache.get(position) == null) {
			holder = new OrderDetailHolder(this);

			view = LayoutInflater.from(context).inflate(
					R.layout.a123_list_item_order_detail, null);

			holder.productNameView = (TextView) view
					.findViewById(R.id.a123_order_detail_item_name);

			holder.modelView = (TextView) view
					.findViewById(R.id.a123_order_detail_item_model);
			holder.extraView = (TextView) view
					.findViewById(R.id.a123_order_detail_item_extra);
			holder.amountView = (TextView) view
					.findViewById(R.id.a123_order_detail_item_amount);
			holder.priceView = (TextView) view
					.findViewById(R.id.a123_order_detail_item_price);
			holder.thumbnailView = (ImageView) view
					.findViewById(R.id.a123_order_item_image);
			holder.refundBadgeView = (ImageView) view
					.findViewById(R.id.a123_iv_refundbadge);

			viewCache.put(position, view);
			view.setTag(holder);
		} else {
			view = viewCache.get(position);
			holder = (OrderDetailHolder) view.getTag();
		}

		OrderChildBean orderChildBean = items.get(position);
		holder.productNameView.setText(orderChildBean.getProductName());

		holder.amountView.setText(context.getResources().getString(
				R.string.amount)
				+ orderChildBean.getAmout());

		// The price is concatenated with an empty string because AppHelper.getDoubleDigit takes a
		// String.
		holder.priceView.setText(String.valueOf("¥"
				+ AppHelper.getDoubleDigit("" + orderChildBean.getPirice())));

		// With a blank image URL the default icon is set, so a reused row does not keep an image
		// from earlier data.
		if (!TextUtils.isEmpty(orderChildBean.getImageUrl())) {
			ImageLoadUtils.imageload_yuan(context, holder.thumbnailView,
					orderChildBean.getImageUrl());
		} else {
			holder.thumbnailView.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.a123__default_ico));
		}

		// A model string, when present, fills the model field; the extra field is cleared in both
		// branches.
		if (!TextUtils.isEmpty(orderChildBean.getProductModel())) {
			holder.modelView.setText(orderChildBean.getProductModel());

			holder.extraView.setText("");// 備注

		} else {
			holder.modelView.setText("");

			holder.extraView.setText("");
		}
		
		//判斷退貨中是否顯示角標
		if(!TextUtils.isEmpty(orderChildBean.getRefundStatus()) && orderChildBean.getRefundStatus().equals("3")){
			// Shown when refundStatus equals "3"; the emptiness test runs first, so equals is
			// never called on a null status.
			holder.refundBadgeView.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
