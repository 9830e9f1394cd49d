/*
 * Serves prebuilt LynxBaseView instances directly as list rows and ignores convertView. A row is
 * redrawn through showUi only when it has a bean and its refresh flag is set. The flag is then
 * cleared, so later scrolling returns the view without binding it again.
 */
package cn.tormerio.weishang.weidian.home_page.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.views.LynxBaseView;

import java.util.List;

public class LynxHome_PageLayoutBaseAdpter extends ListAdapterBase<LynxBaseView> {

	public LynxHome_PageLayoutBaseAdpter(List<LynxBaseView> items, Context context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = items.get(position);
		if (items.get(position).getmMianBean() != null && items.get(position).isRefeash()) {
			if(items.get(position).isRefeash()){
				items.get(position).showUi();
			}
			items.get(position).setRefeash(false);
		}
		return view;
	}
}
