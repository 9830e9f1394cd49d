package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.ItemSelectCallback;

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
		fragment.defaultCategoryCheck.setBackgroundResource(2130837546) ;
		fragment.customCategoryCheck.setBackgroundResource(2130837547) ;   
		fragment.customCategoryChecked = false;
		fragment.defaultCategoryChecked = true;
	}

}
