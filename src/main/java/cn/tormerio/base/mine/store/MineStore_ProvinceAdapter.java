/*
 * List adapter that shows each province name in a plain TextView built in code. Recycled rows are
 * reused through a ProvinceViewHolder stored as the view's tag.
 */
package cn.tormerio.base.mine.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.DensityUtils;
import cn.tormerio.base.vo.ProvinceInfo;

import java.util.List;

/**
 * 省份列表适配器
 */
@SuppressLint("ValidFragment")
public class MineStore_ProvinceAdapter extends ListAdapterBase<ProvinceInfo> {

	public MineStore_ProvinceAdapter(List<ProvinceInfo> provinces, Context context, ListView listView) {
		super(provinces, context, listView);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceViewHolder holder;
		if (convertView == null) {
			holder = new ProvinceViewHolder(this);
			// No layout is inflated; the TextView itself is the row and is also the holder's name
			// view.
			convertView = new TextView(context);
			holder.nameView = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}
		// Layout params are applied on every bind: the full screen width and a height of 44 dp
		// converted to pixels.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
				DensityUtils.dip2px(context, 44));
		holder.nameView.setLayoutParams(params);
		holder.nameView.setGravity(Gravity.CENTER_VERTICAL);
		// Only a left padding of 8 dp is set, and the vertical gravity centres the text in the
		// row.
		holder.nameView.setPadding(DensityUtils.dip2px(context, 8), 0, 0, 0);
		holder.nameView.setText(items.get(position).getProvinceName());
		return convertView;
	}
}
