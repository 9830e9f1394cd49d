/*
 * A ChartView subclass whose bindChart returns null and whose size callback only passes through to
 * the parent, so it binds no charts of its own.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

import org.xclcharts.renderer.XChart;
import org.xclcharts.view.ChartView;

public class DemoView extends ChartView {

	public DemoView(Context context) {
		super(context);
	}

	public DemoView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public DemoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public List<XChart> bindChart() {
		// Callers get null here, not an empty list.
		return null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
