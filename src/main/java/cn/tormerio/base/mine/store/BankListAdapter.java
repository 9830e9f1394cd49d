/*
 * Single-choice list adapter for banks: each row shows a bank name and a checkbox, and one stored
 * index marks the checked row, with -1 meaning none.
 */
package cn.tormerio.base.mine.store;

import cn.tormerio.base.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.vo.Bankbean;

import java.util.List;

@SuppressLint("ValidFragment")
public class BankListAdapter extends ListAdapterBase<Bankbean> {
	
	/* 已选条目ID */
	private int selectedPosition = -1;

	public BankListAdapter(List<Bankbean> items, Context context,ListView listview) {
		super(items, context,listview);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BankListViewHolder holder;

	    // Rows are inflated once and their views are cached in a holder on the tag, so recycled
	    // rows only rebind their text and check state.
	    if(convertView==null){
	        convertView = LayoutInflater.from(context).inflate(R.layout.bank_list_adapter, null);
	        holder = new BankListViewHolder(this);
	        holder.imageView = (ImageView) convertView.findViewById(R.id.list_item_image);
			holder.textView = (TextView) convertView.findViewById(R.id.list_item_name);
	        convertView.setTag(holder);
	    }else{
	        holder= (BankListViewHolder) convertView.getTag();
	    }
		holder.textView.setText(items.get(position).getBankName());
		// Every bind sets the drawable in both cases, so a recycled row that was checked is reset
		// to unchecked unless it is the selected position.
		if (position == selectedPosition) {
			holder.imageView.setBackgroundResource(R.drawable.box_check);					
		} else {
			holder.imageView.setBackgroundResource(R.drawable.box_uncheck);
		}
		
		return convertView;
	}
	/**
	 * 设置被选的位置
	 */
	public void setPosition(int position) {
		// Setting -1 or any index past the end clears the visible check, and notifyDataSetChanged
		// makes every visible row rebind.
		this.selectedPosition = position;
		notifyDataSetChanged();
	}
}
