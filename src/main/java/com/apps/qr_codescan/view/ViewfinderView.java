/*
 * Draws the scan overlay: a translucent dark mask over the whole view except a centred square,
 * then a green 4-pixel outline around that square. drawViewfinder only asks for a redraw, and each
 * onDraw works out the square again from the current size.
 */
package com.apps.qr_codescan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫描取景框：在预览画面上盖一层半透明遮罩，中间留出正方形扫描区并画出边框
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The square's side is three fifths of the shorter edge; a 1080x1920 view gives size 648,
		// left 216 and top 636.
		int size = Math.min(width, height) * 3 / 5;
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, top + size, paint);
		canvas.drawRect(left + size, top, width, top + size, paint);
		canvas.drawRect(0, top + size, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.GREEN);
		canvas.drawRect(left, top, left + size, top + size, paint);
	}

	/** 重画取景框 */
	public void drawViewfinder() {
		invalidate();
	}
}
