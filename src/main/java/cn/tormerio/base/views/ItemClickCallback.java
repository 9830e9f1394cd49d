package cn.tormerio.base.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * Extends AdapterView.OnItemClickListener, so implementations can be set directly on an
 * AdapterView.
 */
public interface ItemClickCallback extends AdapterView.OnItemClickListener {
	/**
	 * 列表中的某项被点击回调
	 * @param parent
	 * @param v
	 * @param position
	 * @param id
	 */
	public void onItemClick(AdapterView<?> parent, View v, int position, long id);
}
