// Stand-in for XCL-Charts org.xclcharts.renderer.plot.PlotGrid (not served): horizontal grid lines of the plot area.
package org.xclcharts.renderer.plot;

import android.graphics.Color;
import android.graphics.Paint;

public class PlotGrid {

	private boolean horizontalLinesVisible = false;
	private final Paint horizontalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PlotGrid() {
		horizontalLinePaint.setColor(Color.LTGRAY);
		horizontalLinePaint.setStrokeWidth(1);
	}

	public void showHorizontalLines() {
		horizontalLinesVisible = true;
	}

	public void hideHorizontalLines() {
		horizontalLinesVisible = false;
	}

	public boolean isShowHorizontalLines() {
		return horizontalLinesVisible;
	}

	/** 本实现不画竖线 */
	public void hideVerticalLines() {
	}

	/** 本实现不画行背景色 */
	public void hideEvenRowBgColor() {
	}

	/** 本实现不画行背景色 */
	public void hideOddRowBgColor() {
	}

	public Paint getHorizontalLinePaint() {
		return horizontalLinePaint;
	}
}
