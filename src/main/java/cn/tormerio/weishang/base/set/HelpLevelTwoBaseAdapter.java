/*
 * Lists HelpBean entries, with each row showing the entry's title. It uses the view-holder
 * pattern: a row is inflated only when no recycled convertView is given, the holder is stored in
 * the view's tag, and later calls only rebind the text.
 */
package cn.tormerio.weishang.base.set;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.vo.HelpBean;

import java.util.ArrayList;
import cn.tormerio.weishang.R;

/**
 * 帮助二级别界面
 * **/
@SuppressLint("UseSparseArrays") 
public class HelpLevelTwoBaseAdapter extends ListAdapterBase<HelpBean>  {
	
	
	public HelpLevelTwoBaseAdapter(ArrayList<HelpBean> items, Context context) {
		super(items, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HelpLevelTwoViewHolder holder = null;
		if (convertView == null) {
			holder = new HelpLevelTwoViewHolder(this);
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.help_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.set_textview);

			holder.textView.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (HelpLevelTwoViewHolder) convertView.getTag();
		}

		// The cast is redundant because items is already typed as HelpBean; a position outside the
		// list throws from get.
		HelpBean item = (HelpBean) items.get(position);
		holder.textView.setText(item.getTitle());
		
		return convertView;
	}

	@Override
	public void release() {
		// release clears the list and nulls items and context, so getView must not run afterwards.
		if (items != null) {
			this.items.clear();
			this.notifyDataSetChanged();
			items = null;
		}
		context = null;
	}

}
