// Stand-in for XCL-Charts org.xclcharts.renderer.line.PlotLine (not served): paints of a line and its points.
package org.xclcharts.renderer.line;

import android.graphics.Paint;

public class PlotLine {

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PlotDot plotDot = new PlotDot();

	public PlotLine() {
		linePaint.setStrokeWidth(3);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	public Paint getLinePaint() {
		return linePaint;
	}

	public Paint getDotPaint() {
		return dotPaint;
	}

	public PlotDot getPlotDot() {
		return plotDot;
	}
}
