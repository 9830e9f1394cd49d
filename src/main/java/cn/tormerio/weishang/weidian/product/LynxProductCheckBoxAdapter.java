/*
 * Adapter that shows each entry of the owning view's datas as a check box labelled with its value
 * name, with only the entry at the view's checkPosition checked. The count, the labels and the
 * checked row are all read from that shared view, and each box gets a ProductItemCheckListener
 * holding this adapter, the box and its row position.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import cn.tormerio.weishang.R;

/**
 * checkBox 适配器
 */
final class LynxProductCheckBoxAdapter extends BaseAdapter{
	
	final LynxProductListLayoutDeailView view;
	
	LynxProductCheckBoxAdapter(LynxProductListLayoutDeailView view){
		this.view=view;
	}

	@Override
	public int getCount() {
		return this.view.datas==null?0:this.view.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.view.datas==null?0:this.view.datas.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new box; convertView is not reused, so no listener or check state
		// carries over between rows.
		CheckBox box = (CheckBox) LayoutInflater.from(this.view.context).inflate(R.layout.lynx_product_check_box_adapter,null);
		if (position == this.view.checkPosition) {
			// 将选中的那一项置为true
			box.setChecked(true);
		} else {
			box.setChecked(false);
		}
		box.setText(this.view.datas.get(position).getValueName());
		box.setOnCheckedChangeListener(new ProductItemCheckListener(this, box, position));
		return box;
	}
}
