/*
 * Caches the image view and its LinearLayout container for one row of the gallery list adapter,
 * and keeps a reference to that adapter.
 */
package cn.tormerio.base.mine.store;

import android.widget.ImageView;
import android.widget.LinearLayout;

final class GalleryViewHolder {

    ImageView imageView;
    LinearLayout container;

    final MineStore_ImageBigShowFragment.GalleryListAdapter galleryAdapter;

    GalleryViewHolder(MineStore_ImageBigShowFragment.GalleryListAdapter listAdapter) {
        this.galleryAdapter = listAdapter;
    }

}
