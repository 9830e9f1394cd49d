/*
 * Single-choice list of search types whose highlight follows the selected item's name, not its
 * position. All rows share one SearchTypeClickListener, which reads the position from the
 * TextView's tag and calls setSelectedPosition. A row whose name equals selectedName gets the
 * selected background and white text; the others get the normal background and black text.
 */
package cn.tormerio.base.distribution_adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.tormerio.base.vo.AppsSearchTypeBean;
import cn.tormerio.weishang.R;

import java.util.List;

public final class SearchTypeAdapter extends BaseAdapter {
	
	/**
	 * -1 means no selection; the field is package-private so SearchTypeClickListener can write it.
	 */
	int selectedPosition = -1;
	private List<AppsSearchTypeBean> items;
	private Drawable selectedBackground;
	private View.OnClickListener itemClickHandler;
	private float textSize;
	private String selectedName="";
	private int normalBackgroundResId;
	private Context context;
	OnItemClickListener onItemClickListener;
	
	public SearchTypeAdapter(Context context, List<AppsSearchTypeBean> items, int selectedBackgroundResId, int normalBackgroundResId){
		this.context = context;
		this.items = items;
		// One drawable instance is reused by every selected row.
		selectedBackground = this.context.getResources().getDrawable(selectedBackgroundResId);
		this.normalBackgroundResId = normalBackgroundResId;
		itemClickHandler = new SearchTypeClickListener(this);
	}
		
	public final void setOnItemClickListener(OnItemClickListener listener){
		onItemClickListener = listener;
	}
	
	@Override
	public final Object getItem(int position) {
		return position;
	}
	@Override
	public final int getCount() {
		return items == null ? 0: items.size();
	}
	@Override
	public final long getItemId(int position) {
		 return position;
	}
	public final int getSelectedPosition() {
		// Gives -1 when no data is set or the stored position is past the end, for example 5 with
		// 3 items.
		return items == null|| selectedPosition >= items.size() ? -1: selectedPosition;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Object tag;
		String itemName = "";
		// Each call inflates a new row and ignores convertView; parent is passed only to supply
		// layout params.
		View layout = LayoutInflater.from(context).inflate(R.layout.listview_record_search_type, parent, false);

		TextView textView = (TextView)layout.findViewById(R.id.search_type_item_textview_name);
		tag = position;
		textView.setTag(tag);
		if(items !=null && position < items.size())itemName = items.get(position).getItemName();
		// Any name containing "不限" ("no limit") is shown as just that text, while matching below
		// still uses the full name.
		if(itemName.contains("不限"))textView.setText("不限");
		else textView.setText(itemName);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		if(selectedName!=null&&selectedName.equals(itemName)){
			textView.setBackgroundDrawable(selectedBackground);
			textView.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			textView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundResId));
			textView.setTextColor(context.getResources().getColor(R.color.black));
		}
		textView.setTextSize(14);
		textView.setPadding(20, 0, 0, 0);
		textView.setOnClickListener(itemClickHandler);

		return layout;
	}
	
	//添加数据
	public final void setDatas(List<AppsSearchTypeBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	//设置选中项
	public final void setSelectedPosition(int position){
		// Only positions below items.size() are accepted; for example, 3 with 3 items changes
		// nothing.
		if (items != null && position < items.size()) {
			selectedPosition = position;
			selectedName=items.get(position).getItemName();
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Stores the position but resets selectedName to its initial empty value, and does not redraw.
	 */
	public final void setSelectedPositionNoChangeColor(int position){
		selectedPosition = position;
		selectedName="";
	}
	
	/**
	 * Like setSelectedPosition without the redraw, except the position is stored even when it is
	 * out of range; getSelectedPosition then reports -1.
	 */
	public final void setSelectedPositionNoNotify(int position){
		selectedPosition  = position;
		if (items != null && position < items.size()) {
			selectedName=items.get(position).getItemName();
		}
	}
	
	public final void setTextSize(float textSize){
		this.textSize = textSize;
	}
}
