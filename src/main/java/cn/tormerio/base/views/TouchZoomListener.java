/*
 * Lets a one-finger drag and a two-finger pinch move and scale an ImageView through its image
 * matrix. A down event snapshots the current matrix. Each move rebuilds the matrix from that
 * snapshot plus the offset or scale since the gesture began. The result is applied to the view
 * after every event.
 */
package cn.tormerio.base.views;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 *<p>文件名称:TouchZoomListener.java</p>
 *<p>文件描述:自定义OnTouchlistener实现拖拽和缩放</p>
 */
public final class TouchZoomListener implements View.OnTouchListener {

	/**
	 * matrix is the working transform, and savedMatrix holds the snapshot each move starts from,
	 * so offsets never pile up across move events.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/** 动作标志：无 */
	static final int NONE = 0;
	/** 动作标志：拖动 */
	static final int DRAG = 1;
	/** 动作标志：缩放 */
	static final int ZOOM = 2;
	/**
	 * One of NONE, DRAG or ZOOM. Lifting any finger resets it to NONE, so a remaining finger does
	 * not drag until the next down event.
	 */
	int mode = NONE;

	/** 初始坐标 */
	PointF startPoint = new PointF();
	/** 缩放中心 */
	PointF midPoint = new PointF();
	/** 两根手指间的始距离 */
	float oldDist = 1f;

	public final boolean onTouch(View v, MotionEvent event) {
		ImageView zoomImageView = (ImageView) v;
		// 通过与运算保留最后八位 MotionEvent.ACTION_MASK = 255
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 手指压下屏幕
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			// 记录ImageView当前的移动位置
			matrix.set(zoomImageView.getImageMatrix());
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			break;
		// 手指在屏幕上移动，该事件会不断地触发
		case MotionEvent.ACTION_MOVE:
			// 拖拽图片
			if (mode == DRAG) {
				// 平移事件
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				// Fingers 10 px apart or closer leave the matrix unchanged.
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// e.g. fingers 100 px apart at the second touch and now 150 px apart scale by
					// 1.5 around their starting midpoint.
					float scale = newDist / oldDist;
					// 縮放事件
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		// 手指离开屏幕
		case MotionEvent.ACTION_UP:
			// 当触点离开屏幕，但是屏幕上还有触点(手指)
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		// 当屏幕上已经有触点(手指)，再有一个触点压下屏幕
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// ZOOM starts only when the two fingers are over 10 px apart, which also keeps oldDist
			// well above zero as a divisor.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		}
		// Applied on every event, including NONE, so the view always shows the working matrix.
		zoomImageView.setImageMatrix(matrix);
		return true;
	}

	/** 计算两个触摸点之间的距离 */
	private static float spacing(MotionEvent event) {
		// Uses only the first two pointers, so a third finger does not affect the distance.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

}
