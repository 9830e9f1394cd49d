/*
 * Binds a list of AddressInfo records to rows of the get_address_item layout, one row per address,
 * and reuses inflated rows through a holder kept as each row's view tag. The row whose index
 * equals defaultPosition gets the selected backgrounds and shows the delete text, while every
 * other row gets the plain backgrounds and hides it. Each bind gives the whole row, its change
 * area and its delete area new listener objects built with this adapter and the row position. The
 * owning screen registers an AddressActionListener through setAppChangeDeleteListener and swaps in
 * new data through setData, which also refreshes the list.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.vo.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import cn.tormerio.weishang.R;

/*
 * 收货地址列表数据适配器
 */
@SuppressLint("InflateParams")
public class Mine_GetAddressAdapter extends ListAdapterBase<AddressInfo> {
	Context adapterContext;
	ArrayList<AddressInfo> addressList;
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
	/**
	 * Action receiver stored by setAppChangeDeleteListener; it stays null until the owner calls
	 * that method.
	 */
	AddressActionListener changeDeleteListener;
	/**
	 * Index of the row drawn as default. It starts at 0, so the first row is marked until
	 * setDefultPosition stores another index.
	 */
	int defaultPosition = 0;

	public Mine_GetAddressAdapter(ArrayList<AddressInfo> addressList,
			Context context) {
		super(addressList, context);
		adapterContext = context;
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		int count = 0;

		// A null list counts as zero rows, so the list view draws nothing instead of failing on
		// size().
		if (null == this.addressList) {
			count = 0;
		} else {
			count = this.addressList.size();
		}
		return count;
	}

	@Override
	public AddressInfo getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		GetAddressViewHolder holder = null;
		// 设置视图
		if (convertView == null) {
			holder = new GetAddressViewHolder(this);
			convertView = LayoutInflater.from(adapterContext).inflate(
					R.layout.get_address_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.get_address_userName);
			holder.editLayout = (LinearLayout) convertView
					.findViewById(R.id.edit_info_layout);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.get_address_phoneName);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.get_address_dressName);
			holder.defaultLayout = (LinearLayout) convertView
					.findViewById(R.id.get_default_layout);
			holder.defaultMark = (TextView) convertView
					.findViewById(R.id.get_default_mark);
			holder.deleteText = (TextView) convertView
					.findViewById(R.id.address_change_delete);
			holder.changeLayout = (LinearLayout) convertView
					.findViewById(R.id.address_change_text);
			holder.deleteLayout = (LinearLayout) convertView
					.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		} else {
			holder = (GetAddressViewHolder) convertView.getTag();
		}
		// Both branches set every styled property, because a recycled row may still carry the
		// other state from the position it showed before.
		if (defaultPosition == position) {
			holder.editLayout.setBackgroundResource(R.drawable.button_default);
			holder.defaultMark.setBackgroundResource(R.drawable.checkbox_s);
			holder.deleteText.setVisibility(View.VISIBLE);

		} else {
			holder.editLayout.setBackgroundResource(R.drawable.button_default_h);
			holder.defaultMark.setBackgroundResource(R.drawable.checkbox_b);
			holder.deleteText.setVisibility(View.GONE);
		}
		holder.phoneText.setText(addressList.get(position).getMobilePhone());

		// The four parts are joined in this order with no separator; Java string concatenation
		// turns a null part into the text null.
		holder.addressText.setText(addressList.get(position).getProName()
				+ addressList.get(position).getCityName()
				+ addressList.get(position).getDisName()
				+ addressList.get(position).getAddress());
		holder.nameText.setText(addressList.get(position).getContactPerson());

		// New listeners are built on every bind so each one holds this row's current position; a
		// recycled row keeping its old listener would report the position it had before.
		convertView.setOnClickListener(new AddressDefaultClickListener(this,
				position));
		holder.phoneText.setText(addressList.get(position).getMobilePhone());
		holder.changeLayout
				.setOnClickListener(new AddressChangeClickListener(this,
						position));
		holder.deleteLayout
				.setOnClickListener(new AddressDeleteClickListener(this,
						position));
		return convertView;
	}

	public void setAppChangeDeleteListener(AddressActionListener listener) {
		this.changeDeleteListener = listener;
	}

	/**
	 * Stores the given list reference and context, then notifyDataSetChanged makes the list view
	 * call getCount and getView again.
	 */
	public void setData(ArrayList<AddressInfo> addressList, Context context) {
		this.addressList = addressList;
		this.adapterContext = context;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the index and does not notify, so the new mark shows on the next redraw of the
	 * rows.
	 */
	public void setDefultPosition(int position) {
		this.defaultPosition = position;
	}
}
