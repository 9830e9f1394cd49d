// Stand-in for sephiroth ImageViewTouch (it.sephiroth.android.library.imagezoom, not served): pinch to zoom, double
// tap to zoom in/out, drag to pan a zoomed image; single and double taps are reported to listeners.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class ImageViewTouch extends ImageViewTouchBase {

	/** 单击的回调 */
	public interface OnImageViewTouchSingleTapListener {
		void onSingleTapConfirmed();
	}

	/** 双击的回调 */
	public interface OnImageViewTouchDoubleTapListener {
		void onDoubleTap();
	}

	// 双击放大的倍数
	private static final float DOUBLE_TAP_ZOOM = 2.5f;

	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private OnImageViewTouchSingleTapListener singleTapListener;
	private OnImageViewTouchDoubleTapListener doubleTapListener;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTapListener != null) {
					singleTapListener.onSingleTapConfirmed();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// This stub toggles between 1x and 2.5x; the library steps the zoom up toward its
				// maximum before going back to 1x.
				zoomTo(getScale() > 1f ? 1f : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
				if (doubleTapListener != null) {
					doubleTapListener.onDoubleTap();
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getScale() > 1f) {
					panBy(-distanceX, -distanceY);
				}
				return true;
			}
		});
	}

	public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
		singleTapListener = listener;
	}

	public void setDoubleTapListener(OnImageViewTouchDoubleTapListener listener) {
		doubleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
