// Stand-in for XCL-Charts org.xclcharts.renderer.XChart (not served): chart range, padding, title, legend.
package org.xclcharts.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.xclcharts.renderer.plot.PlotLegend;

public class XChart {

	// 图的范围
	protected float left, top, width, height;
	// 绘图区与图范围的边距
	protected float paddingLeft, paddingTop, paddingRight, paddingBottom;
	private String title = "";
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PlotLegend plotLegend = new PlotLegend();

	public XChart() {
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(32);
	}

	public void setChartRange(float width, float height) {
		setChartRange(0, 0, width, height);
	}

	public void setChartRange(float startX, float startY, float width, float height) {
		this.left = startX;
		this.top = startY;
		this.width = width;
		this.height = height;
	}

	public void setPadding(float left, float top, float right, float bottom) {
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}

	public void setTitle(String title) {
		this.title = title == null ? "" : title;
	}

	/** 本实现不画副标题 */
	public void addSubtitle(String subtitle) {
	}

	public PlotLegend getPlotLegend() {
		return plotLegend;
	}

	/**
	 * 绘制标题，子类接着画图
	 */
	public boolean render(Canvas canvas) {
		if (title.length() > 0) {
			canvas.drawText(title, left + width / 2, top + paddingTop / 2 + titlePaint.getTextSize() / 2, titlePaint);
		}
		return true;
	}
}
