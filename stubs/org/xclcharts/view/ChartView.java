// Stand-in for XCL-Charts org.xclcharts.view.ChartView (not served): a GraphicalView that renders the charts
// bindChart() returns and takes the touches.
package org.xclcharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.List;

import org.xclcharts.renderer.XChart;

public abstract class ChartView extends GraphicalView {

	public ChartView(Context context) {
		super(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract List<XChart> bindChart();

	@Override
	public void render(Canvas canvas) {
		List<XChart> charts = bindChart();
		if (charts != null) {
			for (XChart chart : charts) {
				chart.render(canvas);
			}
		}
	}

	/**
	 * Swallows touches without panning or zooming, which XCL-Charts does.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
