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
import cn.tormerio.base.vo.CitysInfo;

import java.util.List;

@SuppressLint("ValidFragment")
public class MineStore_CityAdapter extends ListAdapterBase<CitysInfo> {

	List<CitysInfo> cities;

	Context context3;

	public MineStore_CityAdapter(List<CitysInfo> mArrays, Context context3, ListView mListView) {
		super(mArrays, context3, mListView);
		cities = mArrays;
		this.context3 = context3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;

		if (convertView == null) {
			holder = new CityViewHolder();
			convertView = new TextView(context3);
			holder.cityText = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(context3.getResources().getDisplayMetrics().widthPixels,
				DensityUtils.dip2px(context3, 44));
		holder.cityText.setLayoutParams(params);
		holder.cityText.setGravity(Gravity.CENTER_VERTICAL);
		holder.cityText.setPadding(DensityUtils.dip2px(context3, 8), 0, 0, 0);
		holder.cityText.setText(cities.get(position).getCityName());
		return convertView;
	}

	private class CityViewHolder {
		public TextView cityText;
	}
}
