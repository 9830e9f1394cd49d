/*
 * Marks the default-category tab as chosen by swapping the two checkbox drawables and setting the
 * paired flags so that only defaultCategoryChecked is true.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.base.R;

/**
 * 选中tab1回调
 */
final class TabOneSelectedCallback implements ItemSelectCallback {
	final DistriBution_EditFragment fragment;

	TabOneSelectedCallback(DistriBution_EditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Back(int position) {
		fragment.defaultCategoryCheck.setBackgroundResource(R.drawable.box_check) ;
		fragment.customCategoryCheck.setBackgroundResource(R.drawable.box_uncheck) ;   
		fragment.customCategoryChecked = false;
		fragment.defaultCategoryChecked = true;
	}

}
