/*
 * Records which value was picked in one attribute row of the add-to-cart dialog, then asks the
 * dialog for the matching product model once every attribute has a value.
 */
package cn.tormerio.base.views;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.LynxProductListLayoutDeailView;
import cn.tormerio.weishang.weidian.product.ProductItemClickListener;

final class AttributeSelectListener implements ProductItemClickListener {
	final AppsProductAddCarDialog dialog;
	private final LynxProductListLayoutDeailView view;

	AttributeSelectListener(AppsProductAddCarDialog dialog, LynxProductListLayoutDeailView view) {
		this.dialog = dialog;
		this.view = view;
	}

	public final void itemclik(View v, int position) {
		// The row view's tag holds its attribute index; e.g. tag 1 and position 0 store "0" in
		// slot 1.
		dialog.selectedValueIndexes.set((Integer) view.getTag(), position + "");// 记录该属性选中的位置
		// Becomes true if any slot is still empty, and that blocks the model request.
		boolean selected = false;
		for (int i = 0; i < dialog.selectedValueIndexes.size(); i++) {
			if (TextUtils.isEmpty(dialog.selectedValueIndexes.get(i))) {
				selected = true;
			}
		}
		// 判断是否所有属性都已选择
		if (!selected) {
			AppsProductAddCarDialog.requestModelByAttribute(dialog);// 获取产品型号
		}
	}
}
