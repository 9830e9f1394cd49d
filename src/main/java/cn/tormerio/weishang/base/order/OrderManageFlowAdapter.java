/*
 * Renders an order's status history: each row shows a date, a remark with HTML encodings and tags
 * removed, and an optional image loaded by Universal Image Loader. Rows are cached per position in
 * a map and their holders re-filled on each getView call; position 0 is coloured green and every
 * later row light blue. Each image load reports to a FlowImageLoadCallback built with this adapter
 * and the row's holder.
 */
package cn.tormerio.weishang.base.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.vo.OrderStatus;
import cn.tormerio.weishang.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderManageFlowAdapter extends ListAdapterBase<OrderStatus> {

	/**
	 * Lint's SparseArray suggestion is suppressed; the keys are list positions.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer, View> viewCache = new HashMap<Integer, View>();

	public int maxImageSize = 200;

	public OrderManageFlowAdapter(List<OrderStatus> items, Context context) {
		super(items, context);
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;
		OrderFlowHolder holder = null;
		if (viewCache.get(position) == null) {
			holder = new OrderFlowHolder(this);

			view = LayoutInflater.from(context).inflate(
					R.layout.a123_list_item_order_flow_image, null);
			holder.thumbnailView = (ImageView) view
					.findViewById(R.id.a123_order_flow_item_picture);
			holder.dateView = (TextView) view
					.findViewById(R.id.a123_order_flow_item_date);
			holder.remarkView = (TextView) view
					.findViewById(R.id.a123_order_flow_item_remark);

			viewCache.put(position, view);
			view.setTag(holder);

		} else {
			view = viewCache.get(position);

			holder = (OrderFlowHolder) view.getTag();
		}
		// Colours are set on every bind, so each row always gets the colour that matches its
		// position.
		if (position == 0) {
			holder.remarkView.setTextColor(context.getResources().getColor(
					R.color.a123_order_flow_green));
			holder.dateView.setTextColor(context.getResources().getColor(
					R.color.a123_order_flow_green));
		} else {
			holder.remarkView.setTextColor(context.getResources().getColor(
					R.color.a123_order_flow_light_blue));
			holder.dateView.setTextColor(context.getResources().getColor(
					R.color.a123_order_flow_light_blue));
		}
		// A non-empty remark goes through filterHtmlEncoding and then filterHtmlTag, and the
		// result is set as plain text.
		if (!TextUtils.isEmpty(items.get(position).getRemark())) {
			String tem = null;

			try {
				tem = ResourceUtils.filterHtmlTag(ResourceUtils.filterHtmlEncoding(items.get(position)
						.getRemark()));
			} catch (Exception e) {
				e.printStackTrace();
				holder.remarkView.setText(Html.fromHtml(items.get(position)
						.getRemark(), null, null));
			}

			holder.remarkView.setText(tem);

		} else {
			// A null remark becomes "" before Html.fromHtml, which gets no image getter and no tag
			// handler.
			String remark = items.get(position).getRemark();
			holder.remarkView.setText(Html.fromHtml(remark == null ? ""
					: remark, null, null));
		}
		// The creation date is shown with a colon appended.
		holder.dateView.setText(items.get(position).getCreateDate() + ":");

		if (!TextUtils.isEmpty(items.get(position).getImageUrl())) {
			holder.thumbnailView.setVisibility(View.VISIBLE);

			try {
				// Images are cached in memory and on disc; the ImageLoader singleton must be
				// initialised elsewhere, and any exception is printed rather than thrown.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true).cacheOnDisc(true).build();
				ImageLoader.getInstance().displayImage(
						items.get(position).getImageUrl(),
						holder.thumbnailView, options,
						new FlowImageLoadCallback(OrderManageFlowAdapter.this, holder));
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// Without a URL the bitmap is cleared and the view hidden, so a reused row shows no
			// old image and takes no space.
			holder.thumbnailView.setImageBitmap(null);
			holder.thumbnailView.setVisibility(View.GONE);
		}

		return view;
	}

}
