/*
 * Updates the page indicator of the big-image viewer when the gallery selection changes. Every
 * indicator child first gets the unfocused drawable, then the child at the selected position gets
 * the focused one.
 */
package cn.tormerio.base.mine.store;

import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.R;

final class ImageBigItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MineStore_ImageBigShowFragment fragment;
	ImageBigItemSelectedListener(MineStore_ImageBigShowFragment fragmentPar){
		fragment = fragmentPar;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.initialPosition = fragment.initialPosition;
		// This runs only when there are image URLs and indicator views. The loop walks
		// imageUrls.size() children, so indicatorLayout must hold at least that many, and one at
		// the selected position.
		if (fragment.imageUrls != null && fragment.imageUrls.size() > 0
				&& fragment.indicatorViews.size() > 0) {
			for (int i = 0; i < fragment.imageUrls.size(); i++) {
				fragment.indicatorLayout.getChildAt(i).setBackgroundResource(
						R.drawable.mine_store_image_focused_0);
			}
			fragment.indicatorLayout.getChildAt(position)
					.setBackgroundResource(R.drawable.mine_store_image_focus);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
