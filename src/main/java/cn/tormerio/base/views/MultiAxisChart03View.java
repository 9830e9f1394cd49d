/*
 * Draws one line series of values against category labels with an xclcharts LineChart, with the
 * value axis and grid hidden, horizontal panning, and a toast with the value of a tapped point.
 * setData reverses the caller's lists in place and stores them. If both lists are non-empty, it
 * builds the padded labels, the series and the chart settings, then redraws. render draws the
 * chart on the given canvas. Failures while configuring or rendering are logged, not thrown.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.R;

public class MultiAxisChart03View extends DemoView {
	/**
	 * Log tag: the class's simple name.
	 */
	private String tag = MultiAxisChart03View.class.getSimpleName();
	private List<String> categoryNames;
	private List<Double> values;

	/**
	 * Top of the value axis; configureChart recomputes it, and it stays 100 until data arrives.
	 */
	private int axisMax = 100;
	/**
	 * Category labels, padded to at least six entries by fillCategories.
	 */
	private LinkedList<String> categoryLabels = new LinkedList<String>();
	private org.xclcharts.chart.LineChart chart = new org.xclcharts.chart.LineChart();
	/**
	 * After buildDataSeries this holds exactly one series, which touch handling indexes by the
	 * tapped point's data id.
	 */
	private LinkedList<org.xclcharts.chart.LineData> dataSeries = new LinkedList<org.xclcharts.chart.LineData>();
	List<org.xclcharts.renderer.info.AnchorDataPoint> chartList = new ArrayList<org.xclcharts.renderer.info.AnchorDataPoint>();

	public MultiAxisChart03View(Context context) {
		super(context);
	}

	public MultiAxisChart03View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiAxisChart03View(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The result never goes below 0, so an all-negative list or null values yield 0.
	 */
	private double getMaxValue() {
		double maxValue = 0;
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				if (values.get(i) > maxValue) {
					maxValue = values.get(i);
				}
			}
		}
		return maxValue;
	}

	private void configureChart() {
		try {
			// Rounds up to the next hundred strictly above the max, with a minimum of 100: 250
			// gives 300, 300 gives 400, 40 gives 100.
			axisMax = (int) getMaxValue() < 100 ? 100
					: ((int) (getMaxValue() / 100) + 1) * 100;
			/** 边距设置 */
			int[] ltrb = { org.xclcharts.common.DensityUtil.dip2px(getContext(), 40),
					org.xclcharts.common.DensityUtil.dip2px(getContext(), 20),
					org.xclcharts.common.DensityUtil.dip2px(getContext(), 20),
					org.xclcharts.common.DensityUtil.dip2px(getContext(), 40) };
			// Adds 20 before counting digits, so a max of 985 becomes "1005", and four digits give
			// 60 dp of left padding.
			float left = org.xclcharts.common.DensityUtil.dip2px(getContext(), getLeftPadding(""
					+ ((int) getMaxValue() + 20)));
			float right = org.xclcharts.common.DensityUtil.dip2px(getContext(), 12);
			// Only the top (20 dp) and bottom (40 dp) entries of ltrb are used; left and right
			// come from the computed values.
			chart.setPadding(left, ltrb[1], right, ltrb[3]);

			/** 设置数据源 */
			chart.setCategories(categoryLabels);
			chart.setDataSource(dataSeries);

			/** 数据轴最大值 */
			chart.getDataAxis().setAxisMax(axisMax);
			chart.getDataAxis().hide();
			// Splits the axis into five steps: an axisMax of 300 gives ticks every 60.
			chart.getDataAxis().setAxisSteps(axisMax / 5);

			chart.setPlotPanMode(org.xclcharts.renderer.XEnum.PanMode.HORIZONTAL);

			chart.getPlotGrid().hideEvenRowBgColor();
			chart.getPlotGrid().hideOddRowBgColor(); 
			chart.getPlotGrid().hideVerticalLines(); // 隐藏垂直线条
			chart.getPlotGrid().hideHorizontalLines(); // 隐藏水平线条
			chart.getPlotGrid().getHorizontalLinePaint()
					.setColor(getContext().getResources().getColor(R.color.apps_product_add_car_dialog)); // 更改水平网格的颜色
			chart.getPlotGrid().getHorizontalLinePaint()
					.setStrokeWidth(org.xclcharts.common.DensityUtil.dip2px(getContext(), 0));
			chart.getDataAxis().hideAxisLine();
			chart.getDataAxis().hideTickMarks();
			chart.getCategoryAxis().hideTickMarks();
			chart.getCategoryAxis().getAxisPaint()
					.setColor(getContext().getResources().getColor(R.color.apps_product_add_car_dialog)); // 类别轴颜色
			// Turns on point hit-testing with a widened click range of 10; onTouchEvent relies on
			// this to find tapped points.
			chart.ActiveListenItemClick();
			chart.extPointClickRange(10);
			// 显示选中数据的提示焦点框
			chart.showClikedFocus();
			chart.getDataAxis().getTickLabelPaint()
					.setColor(getContext().getResources().getColor(R.color.apps_product_add_car_dialog_2));
			chart.getCategoryAxis().getTickLabelPaint()
					.setColor(getContext().getResources().getColor(R.color.apps_product_add_car_dialog_2));
			chart.getCategoryAxis()
					.getTickLabelPaint()
					.setTextSize(
							org.xclcharts.common.DensityUtil.dip2px(getContext(), 12));
			chart.getCategoryAxis()
					.setTickLabelMargin(
							org.xclcharts.common.DensityUtil.dip2px(getContext(), 20)); // 标签距离轴线的距离
			chart.getDataAxis().setTickLabelMargin(org.xclcharts.common.DensityUtil.dip2px(getContext(), 15));
			chart.getDataAxis().getTickLabelPaint()
					.setColor(getContext().getResources().getColor(R.color.apps_product_add_car_dialog_2)); // 刻度值轴颜色
			chart.getDataAxis()
					.getTickLabelPaint()
					.setTextSize(
							org.xclcharts.common.DensityUtil.dip2px(getContext(), 12)); // 刻度值轴字体大小
			chart.setDataAxisLocation(org.xclcharts.renderer.XEnum.AxisLocation.LEFT);
			chart.setCategoryAxisLocation(org.xclcharts.renderer.XEnum.AxisLocation.BOTTOM);
			chart.getPlotLegend().hide();
		} catch (Exception ex) {
			// A failure part-way leaves the settings applied so far in place; the error is only
			// logged.
			Log.e(tag, ex.toString());
		}
	}

	private void buildDataSeries() {
		LinkedList<Double> valuesTemp = new LinkedList<Double>();
		for (int i = 0; i < values.size(); i++) {
			valuesTemp.add(values.get(i));
		}
		org.xclcharts.chart.LineData series = new org.xclcharts.chart.LineData("圆环",
				valuesTemp,
				getContext().getResources().getColor(R.color.multi_axis_chart03_view));
		series.setDotStyle(org.xclcharts.renderer.XEnum.DotStyle.RING);
		series.getLinePaint().setStrokeWidth(org.xclcharts.common.DensityUtil.dip2px(getContext(), 3));
		series.getPlotLine().getDotPaint()
				.setColor(getContext().getResources().getColor(R.color.multi_axis_chart03_view));
		series.getPlotLine()
				.getPlotDot()
				.setDotRadius(org.xclcharts.common.DensityUtil.dip2px(getContext(), 5));
		series.getPlotLine().getPlotDot().setRingInnerColor(Color.WHITE);
		series.getPlotLine().getDotPaint()
				.setStyle(Paint.Style.FILL_AND_STROKE);
		series.getLabelOptions().setLabelBoxStyle(org.xclcharts.renderer.XEnum.LabelBoxStyle.CAPRECT);
		// Clearing first keeps a single series across repeated setData calls.
		dataSeries.clear();
		dataSeries.add(series);
	}

	private void fillCategories() {
		categoryLabels.clear();
		// Pads the labels with empty strings up to six slots: 4 names give those 4 plus 2 blanks,
		// while 8 names give all 8.
		for (int i = 0; i < (categoryNames.size() < 6 ? 6 : categoryNames.size()); i++) {
			if (i > categoryNames.size() - 1) {
				categoryLabels.add("");
			} else {
				categoryLabels.add(categoryNames.get(i));
			}
		}
	}

	@Override
	public List<org.xclcharts.renderer.XChart> bindChart() {
		List<org.xclcharts.renderer.XChart> charts = new ArrayList<org.xclcharts.renderer.XChart>();
		charts.add(chart);
		return charts;
	}

	/**
	 * Returns 10 per character plus 20; the caller converts the result from dp to pixels.
	 */
	public int getLeftPadding(String longYMax) {
		return longYMax.length() * 10 + 20;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Keeps the chart's drawing range equal to the view's new size.
		super.onSizeChanged(w, h, oldw, oldh);
		// 图所占范围大小
		chart.setChartRange(w, h);
	}

	// 触发监听
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lift is treated as a tap; other actions go straight to the pointer-count
		// check.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float touchX = event.getX();
			float touchRawX = event.getRawX();
			float touchY = event.getY();
			float touchRawY = event.getRawY();
			/**
			 * 当十字交叉线显示时， 或增长十字交叉线
			 * */
			if (true == chart.getDyLineVisible()) {
				// Moves the crosshair line to the tap point while it is visible.
				chart.getDyLine().setCurrentXY(touchX, touchY);
			}
			if (!chart.getListenItemClickStatus()) {
				if (true == chart.getDyLineVisible())
					invalidate();
			} else {
				// Returns null when the tap hits no data point.
				org.xclcharts.event.click.PointPosition record = chart.getPositionRecord(touchX,
						touchY);
				if (null == record) {
					if (true == chart.getDyLineVisible())
						invalidate();
				} else {
					org.xclcharts.chart.LineData line = dataSeries.get(record
							.getDataID());

					// Looks up the tapped point's value in its series by the point's child index.
					double curPos = (Double) line.getLinePoint().get(
							record.getDataChildID());
					int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
					// The toast's x offset is measured from half the screen width: a tap at raw x
					// 700 on a 1080-pixel-wide screen gives 700 - 540 = 160.
					int toastX = screenWidth / 2;
					Toast toast = Toast.makeText(
							getContext(),
							AppHelper.getDoubleDigit(curPos + ""),
							Toast.LENGTH_SHORT);
					TextView v = (TextView) toast.getView().findViewById(
							android.R.id.message);
					v.setTextColor(getResources().getColor(R.color.black));
					// The y offset places the toast 54 dp above the raw touch point.
					toast.setGravity(Gravity.TOP, (int) (touchRawX - toastX),
							(int) (touchRawY - org.xclcharts.common.DensityUtil.dip2px(getContext(), 54)));
					// Removes the default toast background, leaving only the black text set above.
					toast.getView().setBackgroundDrawable(null);
					toast.show();
					invalidate();
				}
			}
			Log.i("onTouchEvent", event.getX() + "--" + event.getRawX());
		}
		// Only single-pointer events reach the base class. The method returns true for every
		// event, so the view keeps receiving the gesture.
		switch (event.getPointerCount() ) {
		case 1:
			super.onTouchEvent(event);
			break;
		case 2:
		}
		return true;
	}

	/**
	 * Empties the labels and the series, then redraws; axisMax and the padding stay as last
	 * configured.
	 */
	public void reloadView() {
		dataSeries.clear();
		categoryLabels.clear();
		invalidate();
	}

	@Override
	public void render(Canvas canvas) {
		try {
			chart.render(canvas);
		} catch (Exception ex) {
			Log.e(tag, ex.toString());
		}
	}

	public void setData(List<String> categoryNames, List<Double> values) {
		// Uses a software layer here; the three-argument overload uses a hardware layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		/** 反转类别与数值的顺序 */
		if (categoryNames != null) Collections.reverse(categoryNames);
		if (values != null) Collections.reverse(values);
		this.categoryNames = categoryNames;
		this.values = values;

		// Null or empty input stops here, after the fields are updated, so the previous labels and
		// series stay drawn.
		if (categoryNames == null || categoryNames.size() <= 0 || values == null
				|| values.size() <= 0) {
			return;
		}
		fillCategories();
		buildDataSeries();
		configureChart();
		invalidate();
	}
	
	/**
	 * Reverses the lists only on request. With reverseList true both lists must be non-null,
	 * because Collections.reverse throws on null.
	 */
	public void setData(List<String> categoryNames, List<Double> values, boolean reverseList) {
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		/** 按需反转类别与数值的顺序 */
		if (reverseList) {
			Collections.reverse(categoryNames);
			Collections.reverse(values);
		}
		this.categoryNames = categoryNames;
		this.values = values;

		if (categoryNames == null || categoryNames.size() <= 0 || values == null
				|| values.size() <= 0) {
			return;
		}
		fillCategories();
		buildDataSeries();
		configureChart();
		invalidate();
	}
}
