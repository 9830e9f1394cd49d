package cn.tormerio.base.distribution_page;

import android.widget.PopupWindow;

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
		fragment.categoryArrow.setBackgroundResource(2130837926);
		fragment.categoryText.setTextColor(fragment.activity
				.getResources().getColor(2131296407));
	}

}
