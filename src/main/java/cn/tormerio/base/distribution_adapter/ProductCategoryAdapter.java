/*
 * Shows product categories as rows with a name and an item count, and switches an edit mode with
 * setIsShow. Each bind attaches new click listeners carrying the row position, which forward to
 * the OnItemEditListener or OnItemDeleteListener set by the caller. setData and setIsShow both
 * store their value and then redraw the list.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.vo.ProductCategeryBean;
import cn.tormerio.weishang.R;

import java.util.List;

@SuppressLint("ValidFragment")
public final class ProductCategoryAdapter extends BaseAdapter {

	private boolean				isShow	= false;
	private Context context;
    private List<ProductCategeryBean>	categories;

    /**
     * Package-private so the click listener classes can read them; while null, clicks on the icons
     * are ignored.
     */
    OnItemEditListener	onItemEditListener;
    OnItemDeleteListener	onItemDeleteListener;

	public ProductCategoryAdapter(Context context, List<ProductCategeryBean> categories) {
    	this.context = context;
    	this.categories = categories;
	}
	
	@Override
	public final int getCount() {
		// A null category list counts as zero rows.
		return categories == null ? 0 : categories.size();
	}

	@Override
	public final ProductCategeryBean getItem(int position) {
		// Unlike getCount there is no null check here, so a call with no data set throws
		// NullPointerException.
		return categories.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProductCategoryViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_product_category, null);
			holder = new ProductCategoryViewHolder(this);
			holder.editView = (ImageView) convertView
					.findViewById(R.id.listitem_category_imageview_edit);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.listitem_product_category_textview_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.listitem_product_category_textview_count);
			holder.deleteView = (ImageView) convertView
					.findViewById(R.id.listitem_product_category_imageview_delete);
			holder.selectedView = (ImageView) convertView
					.findViewById(R.id.listitem_category_imageview_select);
			convertView.setTag(holder);
		} else {
			holder = (ProductCategoryViewHolder) convertView.getTag();
		}

		// In edit mode all three icons are shown; otherwise edit and delete keep their space while
		// hidden.
		if (isShow) {
			holder.editView.setVisibility(View.VISIBLE);
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.selectedView.setVisibility(View.VISIBLE);
		} else {
			holder.editView.setVisibility(View.INVISIBLE);
			holder.deleteView.setVisibility(View.INVISIBLE);
			// GONE, unlike INVISIBLE above, also frees the select icon's space in the row.
			holder.selectedView.setVisibility(View.GONE);
		}
		// For example, a count of 3 shows "3个商品" ("3 products").
		holder.countView.setText(categories.get(position).getCount() + "个商品");
		holder.nameView.setText(categories.get(position).getCatgoryName());
		// Listeners are recreated on every bind, so a recycled row reports its current position,
		// not the one it was first built for.
		holder.deleteView.setOnClickListener( new ProductCategoryDeleteClickListener( this, position));
		holder.editView.setOnClickListener(new ProductCategoryEditClickListener( this, position));
		
		return convertView;
	}

	/**
	 * Accepts null, which getCount treats as an empty list.
	 */
	public final void setData(List<ProductCategeryBean> categories) {
		this.categories = categories;
		notifyDataSetChanged();
	}

	public final void setIsShow(boolean isShow) {
		this.isShow = isShow;
		notifyDataSetChanged();
	}

	/**
	 * Passing null turns delete clicks into no-ops.
	 */
	public final void setOnItemDeletListener(
			OnItemDeleteListener mOnItemDeleteListener) {
		this.onItemDeleteListener = mOnItemDeleteListener;
	}

	public final void setOnItemEditListener(
			OnItemEditListener mOnItemEditListener) {
		this.onItemEditListener = mOnItemEditListener;
	}
}
