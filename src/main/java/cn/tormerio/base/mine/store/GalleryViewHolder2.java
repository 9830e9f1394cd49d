/*
 * Per-row holder for GalleryShopListAdapter that keeps one row's action button, thumbnail image
 * and icon image.
 */
package cn.tormerio.base.mine.store;

import android.widget.Button;
import android.widget.ImageView;

final class GalleryViewHolder2 {
	final GalleryShopListAdapter adapter;
	Button actionButton;
	ImageView thumbImage;
	ImageView iconImage;

	GalleryViewHolder2(GalleryShopListAdapter adapterPar) {
		adapter = adapterPar;
	}
}
