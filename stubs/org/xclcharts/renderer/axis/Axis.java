// Stand-in for XCL-Charts' axis renderer (not served): axis line, tick marks and tick labels of one axis.
package org.xclcharts.renderer.axis;

import android.graphics.Color;
import android.graphics.Paint;

public class Axis {

	private boolean show = true;
	private boolean axisLineVisible = true;
	private boolean tickMarksVisible = true;
	private float tickLabelMargin = 10;
	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Axis() {
		axisPaint.setColor(Color.BLACK);
		axisPaint.setStrokeWidth(1);
		tickLabelPaint.setColor(Color.BLACK);
		tickLabelPaint.setTextSize(18);
	}

	public void hide() {
		show = false;
	}

	public boolean isShow() {
		return show;
	}

	public void hideAxisLine() {
		axisLineVisible = false;
	}

	public boolean isShowAxisLine() {
		return axisLineVisible;
	}

	public void hideTickMarks() {
		tickMarksVisible = false;
	}

	public boolean isShowTickMarks() {
		return tickMarksVisible;
	}

	public Paint getAxisPaint() {
		return axisPaint;
	}

	public Paint getTickLabelPaint() {
		return tickLabelPaint;
	}

	public void setTickLabelMargin(float margin) {
		tickLabelMargin = margin;
	}

	public float getTickLabelMargin() {
		return tickLabelMargin;
	}
}
