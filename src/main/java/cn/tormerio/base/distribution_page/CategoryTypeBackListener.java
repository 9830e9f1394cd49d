/*
 * When the category-type page returns, this records which category mode is checked, saving
 * CategoryType as "1" for default and "2" otherwise in the loginFile config, then pops the page
 * off the navigation stack.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.utilities.ItemSelectCallback;

/**
 * 确定分类类型事件监听
 */
final class CategoryTypeBackListener implements ItemSelectCallback {
	final DistriBution_EditFragment fragment;

	CategoryTypeBackListener(DistriBution_EditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Back(int position) {
		// 保存分类类型
		if(fragment.defaultCategoryChecked){
			ConfigUtils.saveConfig(fragment.activity,"loginFile","CategoryType","1",5,true);
		}else{
			ConfigUtils.saveConfig(fragment.activity,"loginFile","CategoryType","2",5,true);
		}
		// 返回
		fragment.navigationFragment.pop();
	}

}
