/*
 * Draws each CitysInfo as a single TextView row that is full screen width and 44dp high, with 8dp
 * left padding. The row view is built in code, and a small holder kept in its tag lets recycled
 * rows skip the cast lookup.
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
import cn.tormerio.base.vo.CitysInfo;

import java.util.List;

@SuppressLint("ValidFragment")
public class MineStore_CityAdapter extends ListAdapterBase<CitysInfo> {

	List<CitysInfo> cities;

	Context adapterContext;

	public MineStore_CityAdapter(List<CitysInfo> mArrays, Context context, ListView mListView) {
		super(mArrays, context, mListView);
		cities = mArrays;
		this.adapterContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;

		if (convertView == null) {
			holder = new CityViewHolder();
			convertView = new TextView(adapterContext);
			holder.cityText = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		// Layout, gravity and padding are set on every bind, not just on creation. Both dip2px
		// calls convert dp to pixels for the current screen.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(adapterContext.getResources().getDisplayMetrics().widthPixels,
				DensityUtils.dip2px(adapterContext, 44));
		holder.cityText.setLayoutParams(params);
		holder.cityText.setGravity(Gravity.CENTER_VERTICAL);
		holder.cityText.setPadding(DensityUtils.dip2px(adapterContext, 8), 0, 0, 0);
		// Reads from the list passed to the constructor, so position must be within that list.
		holder.cityText.setText(cities.get(position).getCityName());
		return convertView;
	}

	private class CityViewHolder {
		public TextView cityText;
	}
}
