/*
 * When the category popup on the search-by-type page closes, this restores the category arrow
 * drawable and the category label's text color to their closed-state resources.
 */
package cn.tormerio.base.distribution_page;

import android.widget.PopupWindow;
import cn.tormerio.base.R;

/**
 * 弹出框关闭监听
 */
final class SearchPopupDismissListener implements
		PopupWindow.OnDismissListener {
	final DistriBution_SearChByTypeFragment fragment;

	SearchPopupDismissListener(DistriBution_SearChByTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.categoryArrow.setBackgroundResource(R.drawable.search_right);
		fragment.categoryText.setTextColor(fragment.activity
				.getResources().getColor(R.color.apps_product_add_car_dialog_2));
	}

}
