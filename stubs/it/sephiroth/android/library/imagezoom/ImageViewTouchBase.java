// Stand-in for sephiroth ImageViewTouch's ImageViewTouchBase (it.sephiroth.android.library.imagezoom, not served):
// an ImageView that fits its drawable by DisplayType and keeps a zoom/pan matrix on top of the fit, the image held
// inside the view.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

	/** 图片的初始显示方式 */
	public enum DisplayType {
		/** 原始大小 */
		NONE,
		/** 缩放到适合屏幕 */
		FIT_TO_SCREEN,
		/** 比屏幕大时才缩小到适合屏幕 */
		FIT_IF_BIGGER
	}

	/** 图片更换的回调 */
	public interface OnDrawableChangedListener {
		void onDrawableChanged(Drawable drawable);
	}

	// 最大缩放倍数（相对适合后的大小）
	protected static final float MAX_ZOOM = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private DisplayType displayType = DisplayType.FIT_IF_BIGGER;
	private OnDrawableChangedListener drawableChangedListener;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDisplayType(DisplayType type) {
		displayType = type;
		suppMatrix.reset();
		fitImage();
	}

	public void setOnDrawableChangedListener(OnDrawableChangedListener listener) {
		drawableChangedListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		suppMatrix.reset();
		fitImage();
		if (drawableChangedListener != null) {
			drawableChangedListener.onDrawableChanged(drawable);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			fitImage();
		}
	}

	// 按显示方式把图片放在视图中央
	private void fitImage() {
		Drawable drawable = getDrawable();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		if (drawable == null || viewWidth == 0 || viewHeight == 0 || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float width = drawable.getIntrinsicWidth();
		float height = drawable.getIntrinsicHeight();
		float scale = Math.min(viewWidth / width, viewHeight / height);
		if (displayType == DisplayType.NONE || displayType == DisplayType.FIT_IF_BIGGER && scale > 1) {
			scale = 1;
		}
		baseMatrix.setScale(scale, scale);
		baseMatrix.postTranslate((viewWidth - width * scale) / 2, (viewHeight - height * scale) / 2);
		applyMatrix();
	}

	/** 当前的缩放倍数（相对适合后的大小） */
	protected float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 以(centerX, centerY)为中心缩放到scale倍 */
	protected void zoomTo(float scale, float centerX, float centerY) {
		// Zoom is clamped to 1–4 at once here; the library lets a pinch go below its minimum and
		// springs back when the finger lifts.
		scale = Math.max(1f, Math.min(scale, MAX_ZOOM));
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		applyMatrix();
	}

	/** 平移图片 */
	protected void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	// 让图片不离开视图：比视图小的方向居中，大的方向不露出空白
	private void applyMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		displayMatrix.mapRect(rect);
		float dx = shift(rect.left, rect.right, getWidth());
		float dy = shift(rect.top, rect.bottom, getHeight());
		suppMatrix.postTranslate(dx, dy);
		displayMatrix.postTranslate(dx, dy);
		setImageMatrix(displayMatrix);
	}

	private static float shift(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}
}
