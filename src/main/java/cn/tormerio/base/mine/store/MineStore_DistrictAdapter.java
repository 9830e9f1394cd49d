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

	List<DistrictInfo> districts;
	
	Context context4;
	
	public MineStore_DistrictAdapter(List<DistrictInfo> mArrays, Context context4) {
		super(mArrays, context4);
		districts = mArrays;
		this.context4 = context4;
		
	}
	
	public MineStore_DistrictAdapter(List<DistrictInfo> mArrays, Context context4,
			ListView mListView) {
		super(mArrays, context4, mListView);
		districts = mArrays;
		this.context4 = context4;
		
	}
	@Override
	public int getCount() {
		return districts == null? 0 : districts.size();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DistrictViewHolder holder = null;

		if (convertView == null) {
			holder = new DistrictViewHolder();
			convertView = new TextView(context4);
			holder.districtText = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (DistrictViewHolder) convertView.getTag();
		}

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(context4.getResources().getDisplayMetrics().widthPixels,
				DensityUtils.dip2px(context4, 44));
		holder.districtText.setLayoutParams(params);
		holder.districtText.setGravity(Gravity.CENTER_VERTICAL);
		holder.districtText.setPadding(DensityUtils.dip2px(context4, 8), 0, 0, 0);
		holder.districtText.setText(districts.get(position).getDistrictName());
		return convertView;
	}

	public void setData(List<DistrictInfo> data) {
		districts = data;
		notifyDataSetChanged();
	}

	private class DistrictViewHolder {
		public TextView districtText;
	}
}
