/*
 * Builds the rows of an order status list. Each row shows the status creation date, its remark
 * with HTML removed, and an optional image loaded through Universal Image Loader. Rows are cached
 * per position in a map rather than recycled through convertView, so each position keeps its own
 * inflated view for as long as the adapter lives. The row at position 0 gets a different text
 * colour from all later rows.
 */
package cn.tormerio.weishang.weidian.mine.order;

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

public class Mine_OrderManageFlowAdapter extends ListAdapterBase<OrderStatus> {

	@SuppressLint("UseSparseArrays")
	Map<Integer, View> viewCache = new HashMap<Integer, View>();
	public int maxLength = 200;

	public Mine_OrderManageFlowAdapter(List<OrderStatus> items, Context context) {
		super(items, context);
	}

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view ;
		OrderFlowViewHolder holder ;
		String text = null ;
		// convertView is ignored. A position with no cached row is inflated fresh, and its holder
		// is stored as the view tag for later lookups.
		if (viewCache.get(position) == null) {
			holder = new OrderFlowViewHolder(this) ;
			// It is inflated with a null parent, so the root layout parameters from the XML are
			// not resolved against the list.
			view = LayoutInflater.from(context).inflate(R.layout.layout_order_flow_item, null) ;
			holder.imageView = (ImageView) view.findViewById(R.id.layout_order_flow_item_image_view) ;
			holder.nameView = (TextView) view.findViewById(R.id.layout_order_flow_item_name_view) ;
			holder.priceView = (TextView) view.findViewById(R.id.layout_order_flow_item_price_text_view) ;
			viewCache.put(position, view) ;
			view.setTag(holder) ;
		}else {
			view = viewCache.get(position) ;
			holder = (OrderFlowViewHolder) view.getTag() ;
		}
		
		// Row 0 uses the settings_text colour for both texts, and every other row uses
		// ListItemTextColor.
		if(position == 0){
			holder.priceView.setTextColor(context.getResources().getColor(R.color.settings_text));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.settings_text));
		}else{
			holder.priceView.setTextColor(context.getResources().getColor(R.color.ListItemTextColor));
			holder.nameView.setTextColor(context.getResources().getColor(R.color.ListItemTextColor));
		}
		
		// A non-empty remark has its HTML entities decoded and then its tags stripped, and is
		// shown as plain text. A null or empty remark goes through Html.fromHtml with "" in place
		// of null, which clears the text.
		if(!TextUtils.isEmpty(items.get(position).getRemark())){
			try {
				text = ResourceUtils.filterHtmlTag(ResourceUtils.filterHtmlEncoding(items.get(position).getRemark())) ;
			} catch (Exception e) {
				e.printStackTrace();
				holder.priceView.setText(Html.fromHtml(items.get(position).getRemark(), null, null));
			}
			holder.priceView.setText(text);
		}else {
			holder.priceView.setText(Html.fromHtml(items.get(position).getRemark() == null ? "" : items.get(position).getRemark(), null, null));
		}
		// The creation date is shown as given, followed by a colon.
		holder.nameView.setText(items.get(position).getCreateDate() + ":");
		// add image
		if(!TextUtils.isEmpty(items.get(position).getImageUrl())){
			// The image is cached in memory and on disk. The loading listener gets this adapter
			// and the row's holder.
			holder.imageView.setVisibility(View.VISIBLE) ;
			try {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
				ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(), holder.imageView,
						options, new OrderFlowImageLoadingListener(this, holder)) ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Clearing the bitmap as well as hiding the view drops any image left from an earlier
			// bind of this cached row.
			holder.imageView.setImageBitmap(null) ;
			holder.imageView.setVisibility(View.GONE) ;
		}

		return view;
	}

}
