/*
 * Draws each DistrictInfo as a full-width 44dp TextView row with 8dp left padding. Unlike the city
 * adapter, it counts rows from its own list and can swap that list with setData.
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
import cn.tormerio.base.vo.DistrictInfo;

import java.util.List;

@SuppressLint("ValidFragment")
public class MineStore_DistrictAdapter extends ListAdapterBase<DistrictInfo> {

	/**
	 * Both getCount and getView read this list, so replacing it through setData changes what is
	 * shown.
	 */
	List<DistrictInfo> districts;
	
	Context adapterContext;
	
	public MineStore_DistrictAdapter(List<DistrictInfo> mArrays, Context context) {
		super(mArrays, context);
		districts = mArrays;
		this.adapterContext = context;
		
	}
	
	public MineStore_DistrictAdapter(List<DistrictInfo> mArrays, Context context,
			ListView mListView) {
		super(mArrays, context, mListView);
		districts = mArrays;
		this.adapterContext = context;
		
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so a list can be shown before any districts arrive, or
		// after setData(null).
		return districts == null? 0 : districts.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DistrictViewHolder holder = null;

		if (convertView == null) {
			holder = new DistrictViewHolder();
			convertView = new TextView(adapterContext);
			holder.districtText = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (DistrictViewHolder) convertView.getTag();
		}

		// Applied on every bind so recycled rows keep full screen width and a 44dp height in
		// pixels.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(adapterContext.getResources().getDisplayMetrics().widthPixels,
				DensityUtils.dip2px(adapterContext, 44));
		holder.districtText.setLayoutParams(params);
		holder.districtText.setGravity(Gravity.CENTER_VERTICAL);
		holder.districtText.setPadding(DensityUtils.dip2px(adapterContext, 8), 0, 0, 0);
		holder.districtText.setText(districts.get(position).getDistrictName());
		return convertView;
	}

	/**
	 * Replaces the list reference and redraws. The list passed in is not copied, so later changes
	 * to it show on the next redraw.
	 */
	public void setData(List<DistrictInfo> data) {
		districts = data;
		notifyDataSetChanged();
	}

	private class DistrictViewHolder {
		public TextView districtText;
	}
}
