// Stand-in for XCL-Charts org.xclcharts.chart.LineData (not served): one line series (key, values, colour, point style).
package org.xclcharts.chart;

import android.graphics.Paint;

import java.util.List;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.line.PlotLine;
import org.xclcharts.renderer.plot.PlotLabel;

public class LineData {

	private final String lineKey;
	private final List<Double> linePoint;
	private final PlotLine plotLine = new PlotLine();
	private final PlotLabel labelOptions = new PlotLabel();
	private boolean labelVisible = false;

	public LineData(String key, List<Double> dataSeries, int color) {
		lineKey = key;
		linePoint = dataSeries;
		plotLine.getLinePaint().setColor(color);
		plotLine.getDotPaint().setColor(color);
	}

	public String getLineKey() {
		return lineKey;
	}

	public List<Double> getLinePoint() {
		return linePoint;
	}

	public void setLabelVisible(boolean visible) {
		labelVisible = visible;
	}

	public boolean getLabelVisible() {
		return labelVisible;
	}

	public void setDotStyle(XEnum.DotStyle style) {
		plotLine.getPlotDot().setDotStyle(style);
	}

	public void setDotRadius(int radius) {
		plotLine.getPlotDot().setDotRadius(radius);
	}

	public PlotLine getPlotLine() {
		return plotLine;
	}

	public Paint getLinePaint() {
		return plotLine.getLinePaint();
	}

	public PlotLabel getLabelOptions() {
		return labelOptions;
	}
}
