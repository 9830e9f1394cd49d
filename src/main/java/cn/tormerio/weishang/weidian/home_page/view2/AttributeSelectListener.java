/*
 * Records the option picked in one attribute row. Once every row has a pick, it asks the adapter
 * to look up the matching model.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.LynxProductListLayoutDeailView;
import cn.tormerio.weishang.weidian.product.ProductItemClickListener;

final class AttributeSelectListener implements ProductItemClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	final LynxProductListLayoutDeailView view;

	AttributeSelectListener(LynxHome_PageLayoutBaseAdpter_2 adapter,
							LynxProductListLayoutDeailView view) {
		this.adapter = adapter;
		this.view = view;
	} 

	@Override
	public final void itemclik(View arg1, int position) {
		// The view's tag must be an Integer row index. Option 2 in row 1 stores "2" at index 1.
		adapter.selectedIndexes.set((Integer) view.getTag(), position + "");
		boolean isTrue = false;
		// An empty entry marks a row that is still unchosen. An empty list counts as fully chosen.
		for (int i = 0; i < adapter.selectedIndexes.size(); i++) {
			if (TextUtils.isEmpty(adapter.selectedIndexes.get(i))) {
				isTrue = true;
			}
		}
		// 所有属性都已选择
		if (!isTrue) {
			LynxHome_PageLayoutBaseAdpter_2.requestModelByAttribute(adapter);
		}
	} 
}
