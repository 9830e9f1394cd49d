/*
 * Lists contact entries, and each row shows a description, the content and an icon whose picture
 * depends on the entry's type. getView recycles rows through a ContactViewHolder stored in the
 * view tag and attaches a new ContactClickListener for the row's position. setDatas swaps the list
 * and redraws.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.vo.ws.WHomeContactServiceBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

import java.util.List;

/**
 * 联系方式列表Adapter
 * 
 */
public final class ContactServiceAdapter extends BaseAdapter {

	/**
	 * Package-visible along with contacts so ContactClickListener can reach them; the constructor
	 * requires the context to be a Home_PageFragmentActivity.
	 */
	Home_PageFragmentActivity activity;
	List<WHomeContactServiceBean> contacts;

	public ContactServiceAdapter(List<WHomeContactServiceBean> contacts,
			Context context) {
		activity = (Home_PageFragmentActivity) context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the contact bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		// A new row is inflated only when there is no recycled view; recycled rows reuse the
		// holder kept in their tag.
		if (convertView == null) {
			holder = new ContactViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.contact_list_item, null);
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.contact_list_item_description);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.contact_list_item_content);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.contact_list_item_icon);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder)convertView.getTag();
		}

		holder.descriptionView.setText(contacts.get(position).getDescription());
		holder.contentView.setText(contacts.get(position).getContent());
		// The icon shows only when the trimmed type is "1" or "4". Type "4" gets stock_selector
		// and "1" gets phone_selector, and any other or empty type hides the icon.
		if (contacts.get(position) != null
				&& !TextUtils.isEmpty(contacts.get(position).getType())
				&& (contacts.get(position).getType().trim().equals("1") || contacts.get(position).getType().trim().equals("4"))) {
			holder.iconView.setVisibility(View.VISIBLE);
			if (contacts.get(position).getType().trim().equals("4"))
				holder.iconView.setBackgroundResource(R.drawable.stock_selector);
			else 
				holder.iconView.setBackgroundResource(R.drawable.phone_selector);
		} else {
			holder.iconView.setVisibility(View.GONE);
		}
		
		// Set on every bind, because a recycled row would otherwise keep a listener pointing at an
		// earlier position.
		holder.iconView.setOnClickListener(new ContactClickListener(this, position));
		return convertView;
	}

	public void setDatas(List<WHomeContactServiceBean> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}
}
