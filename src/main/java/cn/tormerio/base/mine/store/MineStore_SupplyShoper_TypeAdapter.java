/*
 * Renders each classification as a plain TextView built in code, with no layout file. Each row
 * shows one line with the category name and fills the screen width at a height of 44dp. The holder
 * is kept as the view's tag, so a recycled row reuses its TextView.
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
import cn.tormerio.base.vo.ClassIfiationInfo;

import java.util.List;

@SuppressLint("ValidFragment")
public class MineStore_SupplyShoper_TypeAdapter extends ListAdapterBase<ClassIfiationInfo>{
	
	Context adapterContext;
	/**
	 * Holds the same list that is passed to the base class, and getView reads its rows from here.
	 */
	List<ClassIfiationInfo> items2;
	
	public MineStore_SupplyShoper_TypeAdapter(List<ClassIfiationInfo> items, Context context,
			ListView listView) {
		super(items, context, listView);
		this.items2 = items;
		this.adapterContext = context;
	}	

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TypeViewHolder holder;
        if (view == null) {
            TextView view2 = new TextView(adapterContext);
            holder = new TypeViewHolder(this);
            holder.textView = view2;
            view2.setTag(holder);
            view = view2;
        } else {
            holder = (TypeViewHolder) view.getTag();
        }
        // Size, gravity and padding are applied on every call, including for recycled rows. The
        // width is the screen width in pixels, while the height and left padding are converted
        // from dp by DensityUtils.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(adapterContext.getResources().getDisplayMetrics().widthPixels, DensityUtils.dip2px(adapterContext, 44));
        holder.textView.setLayoutParams(layoutParams);
        holder.textView.setGravity(Gravity.CENTER_VERTICAL);
        holder.textView.setPadding(DensityUtils.dip2px(adapterContext, 8), 0, 0, 0);
        holder.textView.setText(items2.get(position).getCategoryName());
        return view;
    }
}
