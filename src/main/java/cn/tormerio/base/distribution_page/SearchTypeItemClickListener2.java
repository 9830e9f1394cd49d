/*
 * Handles taps on a top-level category in the search popup. A category without subcategories is
 * applied at once, while one with subcategories fills the second list for a further choice.
 */
package cn.tormerio.base.distribution_page;

import android.view.View;

import cn.tormerio.base.distribution_adapter.OnItemClickListener;
import cn.tormerio.base.vo.AppsSearchTypeBean;

/**
 * 主分类ListView项目点击监听
 */
final class SearchTypeItemClickListener2 implements OnItemClickListener {
	final DistriBution_SearChByTypeFragment fragment;

	SearchTypeItemClickListener2(DistriBution_SearChByTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View v, int pos) {
		// 重置父类级被选项ID
		fragment.parentPosition = pos;
		// A null or empty sub-list counts as a leaf: the small category is cleared, the big
		// category takes this code, the popup closes and products reload from page 1.
		if (((AppsSearchTypeBean) fragment.categoryList.get(pos)).getSubList() == null
				|| ((AppsSearchTypeBean) fragment.categoryList.get(pos)).getSubList()
						.size() <= 0) {
			fragment.smallCategory="";
			fragment.bigCategory = ((AppsSearchTypeBean) fragment.categoryList.get(pos)).getCode();
			fragment.subAdapter.setDatas(null);
			fragment.popupWindow.dismiss();
			fragment.loadProducts(1);
			// 显示主菜单
			fragment.categoryText
					.setText(((AppsSearchTypeBean) fragment.categoryList.get(
							fragment.parentPosition)).getItemName());
		} else {
			// 装载下级分类
			fragment.subAdapter.setDatas(((AppsSearchTypeBean) fragment.categoryList
					.get(pos)).getSubList());
		}
	}

}
