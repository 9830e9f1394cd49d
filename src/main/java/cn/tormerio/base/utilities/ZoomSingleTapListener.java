/*
 * A confirmed single tap on the zoomable image toggles the activity's bottom bar between GONE and
 * VISIBLE. isShown is also false when an ancestor is hidden, and the bar is then made visible.
 */
package cn.tormerio.base.utilities;

import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

final class ZoomSingleTapListener implements ImageViewTouch.OnImageViewTouchSingleTapListener {
    final OpenPhotoActivity activity;

    ZoomSingleTapListener(OpenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSingleTapConfirmed() {
        activity.bottomBar.setVisibility(activity.bottomBar.isShown() ? View.GONE : View.VISIBLE);
    }
}
