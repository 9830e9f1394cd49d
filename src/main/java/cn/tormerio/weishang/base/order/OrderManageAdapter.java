/*
 * Binds each order in a list to a row showing the factory name, a status label and details of the
 * order's first product: name, model and image, plus the order's goods count and total money. Each
 * position gets its own inflated row, kept in a position-keyed map, and the holder stored on that
 * row is re-filled with the current data on every getView call. The status label comes from
 * OrderStatusUtils unless setType has been given 1, which forces an unpaid label on every row.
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
import cn.tormerio.base.utilities.OrderStatusUtils;
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;

public class OrderManageAdapter extends ListAdapterBase<OrderBean> {

	/**
	 * Maps each list position to the row built for it; convertView is ignored, so a position
	 * always gets back its own row, with its OrderHolder kept as the row's tag.
	 */
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	/**
	 * -1 until setType is called; only the value 1 changes what getView shows.
	 */
	private int type = -1;

	public OrderManageAdapter(List<OrderBean> items, Context context) {
		super(items, context);
	}

	@Override
	public int getCount() {
		// The size is read from items on every call, not stored.
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		OrderHolder holder = null;
		if (viewCache.get(position) == null) {
			holder = new OrderHolder(this);

			view = LayoutInflater.from(context).inflate(
					R.layout.a123_list_item_order, null);

			holder.factoryNameView = (TextView) view
					.findViewById(R.id.a123_order_item_top);
			holder.productNameView = (TextView) view
					.findViewById(R.id.a123_order_item_name);

			holder.countView = (TextView) view
					.findViewById(R.id.a123_order_item_count);

			holder.priceView = (TextView) view
					.findViewById(R.id.a123_order_item_price);

			holder.statusView = (TextView) view
					.findViewById(R.id.a123_order_item_status);

			holder.modelView = (TextView) view
					.findViewById(R.id.a123_order_item_model);
			holder.remarkView = (TextView) view
					.findViewById(R.id.a123_order_item_extra);

			holder.thumbnailView = (ImageView) view
					.findViewById(R.id.a123_order_item_image);

			viewCache.put(position, view);
			view.setTag(holder);
		} else {
			view = viewCache.get(position);
			holder = (OrderHolder) view.getTag();
		}
		OrderBean orderBean = items.get(position);

		// 订单名称
		holder.factoryNameView.setText(orderBean.getFactoryName());
		// 设置订单状态
		if (type == 1) {
			holder.statusView.setText("未付款");
		} else {
			holder.statusView.setText(OrderStatusUtils.getInstance(context).getOrerStatus(orderBean.getStatus()));
		}

		// An order with a null or empty product list gets blank text fields; the thumbnail is not
		// touched in this branch.
		if (orderBean.getProductOrderList() == null
				|| orderBean.getProductOrderList().size() <= 0) {
			holder.productNameView.setText("");

			holder.countView.setText("");

			holder.priceView.setText("");

			holder.modelView.setText("");

			holder.remarkView.setText("");
		} else {
			// 设置订单里的商品
			holder.productNameView.setText(orderBean.getProductOrderList().get(
					0).getProductName());

			// 设置订单里商品的件数
			holder.countView
					.setText(context.getResources().getString(
							R.string.count_totle)
							+ orderBean.getGoodCount()
							+ context.getResources().getString(R.string.count));

			// 设置订单里商品的价钱
			holder.priceView.setText("¥"
					+ AppHelper.getDoubleDigit("" + orderBean.getTotalMoney()));

			// Only the first product supplies the name, image and model; with a blank URL the
			// default icon is set, so a reused row does not keep an image from earlier data.
			if (!TextUtils.isEmpty(orderBean.getProductOrderList().get(0)
					.getImageUrl())) {
				ImageLoadUtils.imageload_yuan(context, holder.thumbnailView,
						orderBean.getProductOrderList().get(0).getImageUrl());
			} else {
				holder.thumbnailView.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.a123__default_ico));
			}

			// 设置商品的规格
			if (!TextUtils.isEmpty(orderBean.getProductOrderList().get(0)
					.getProductModel())) {
				holder.modelView.setText(orderBean.getProductOrderList().get(0)
						.getProductModel());
				// The remark field is cleared whichever way the model check goes.
				holder.remarkView.setText("");
			} else {
				holder.modelView.setText("");
				holder.remarkView.setText("");
			}

		}
		return view;
	}

	/**
	 * getView reads the type on each bind, so the new value shows on rows bound after this call.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
