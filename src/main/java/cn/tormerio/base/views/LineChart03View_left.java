/*
 * Draws a line chart with XCL-Charts. setData stores the category labels and values, pads the
 * labels to six, adds five styled series that each hold a single -100 point, configures the axes
 * and styling, and then invalidates. The axis maximum is the next multiple of 100 above the
 * largest value, never below 100, and it is split into five steps. render sets the plot area and a
 * left padding sized from the digit count of the largest value, then draws.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import cn.tormerio.weishang.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.GraphicalView;

public class LineChart03View_left extends GraphicalView {
	

	private int axisMax = 100;
	private String TAG = "LineChart03View_left";
	private LineChart chart = new LineChart();

	// 分类轴标签集合
	private LinkedList<String> categoryLabels = new LinkedList<String>();
	private List<String> categories;
	private List<Double> values;

	// 数据系列
	private LinkedList<LineData> dataSeries = new LinkedList<LineData>();

	public LineChart03View_left(Context context) {
		super(context);
	}

	public LineChart03View_left(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineChart03View_left(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Starts from 0, so a null, empty or all-negative list gives 0; each value is logged on the
	 * way.
	 */
	private double getMaxValue() {
		double max = 0;
		if (values != null) {
			for (int i = 0; i < values.size(); i++) {
				Log.i("list_y.get(i)", "" + values.get(i));
				if (values.get(i) > max) {
					max = values.get(i);
				}
			}
		}
		return max;
	}

	private void setupChart() {

		try {

			// 设置分类标签
			chart.setCategories(null);
			// 数据源
			chart.setDataSource(dataSeries);

			// 轴最大值取整到100的倍数
			int maxInt = (int) getMaxValue();
			// For example, a max of 250 gives (2 + 1) * 100 = 300 with steps of 60. A max of
			// exactly 300 gives 400, and any max under 100 gives 100 with steps of 20.
			if (maxInt >= 100) {
				axisMax = ((int) (getMaxValue() / 100) + 1) * 100;
			} else {
				axisMax = 100;
			}
			Log.i("MAX", "" + axisMax);
			chart.getDataAxis().setAxisMax((axisMax));
			// axisMax is always a multiple of 100, so the integer division by 5 is exact.
			chart.getDataAxis().setAxisSteps(axisMax / 5);

			// 标题
			chart.setTitle("");
			chart.addSubtitle("");
			chart.getPlotGrid().showHorizontalLines();
			chart.getPlotGrid().getHorizontalLinePaint()
					.setColor(getContext().getResources().getColor(R.color.list_item_bg_color));//背景网格线颜色
			chart.getPlotGrid().getHorizontalLinePaint()
					.setStrokeWidth(DensityUtil.dip2px(getContext(), 0));//背景网格线宽度
			chart.getCategoryAxis().hideTickMarks();//底部刻度线是否显示
			chart.getCategoryAxis().getAxisPaint()
					.setColor(getContext().getResources().getColor(R.color.list_item_bg_color));//左边背景线颜色
			chart.getDataAxis().getTickLabelPaint()
					.setColor(getContext().getResources().getColor(R.color.line_graph_left_Label));//左边标签的颜色
			chart.getCategoryAxis().getTickLabelPaint()
					.setColor(getContext().getResources().getColor(R.color.line_graph_left_Label));//底部标签的颜色
			chart.getCategoryAxis().getTickLabelPaint()
					.setTextSize(DensityUtil.dip2px(getContext(), 12));//底部标签字体的大小
			chart.getCategoryAxis().setTickLabelMargin(DensityUtil.dip2px(getContext(), 20));//底部标签到背景线的距离
			chart.getDataAxis().hideAxisLine();//轴线是否显示
			chart.getDataAxis().hideTickMarks();//是否显示左边标签的轴线刻度
			chart.getDataAxis().setTickLabelMargin(DensityUtil.dip2px(getContext(), 15));//左边标签到背景线的距离
			chart.getDataAxis().getTickLabelPaint()
			.setColor(getContext().getResources().getColor(R.color.line_graph_left_Label));//左边标签的颜色
			chart.getDataAxis().getTickLabelPaint()
					.setTextSize(DensityUtil.dip2px(getContext(), 12));//左边标签字体的大小
			chart.disableHighPrecision();
			//是否显示图例
			chart.getPlotLegend().hide();
		} catch (Exception e) {
			// A failure while configuring is logged and swallowed, which can leave the chart only
			// partly configured instead of crashing the view.
			Log.e(TAG, e.toString());
		}
	}

	private void addDataSeries() {
		//方块
		LinkedList<Double> dataSeries2 = new LinkedList<Double>();
		// Every series gets one -100 point, its own colour and dot style, and hidden labels.
		dataSeries2.add(-100d);
		LineData dataSeries3 = new LineData("方块", dataSeries2, Color.rgb(234, 83, 71));
		dataSeries3.setLabelVisible(false);
		
		LinkedList<Double> dataSeries4 = new LinkedList<Double>();
		dataSeries4.add(-100d);
		LineData dataSeries5 = new LineData("圆环", dataSeries4, Color.rgb(75, 166, 51));
		// 数据项点的样式
		dataSeries5.setDotStyle(XEnum.DotStyle.RING);
		// 数据项点的颜色
		dataSeries5.getPlotLine().getDotPaint().setColor(Color.BLACK);
		dataSeries5.setLabelVisible(false);
		
		LinkedList<Double> dataSeries6 = new LinkedList<Double>();
		dataSeries6.add(-100d);
		LineData dataSeries7 = new LineData("圆点", dataSeries6, Color.rgb(123, 89, 168));
		// 数据项点的样式
		dataSeries7.setDotStyle(XEnum.DotStyle.DOT);
		dataSeries7.setLabelVisible(false);
		
		LinkedList<Double> dataSeries8 = new LinkedList<Double>();
		dataSeries8.add(-100d);
		LineData dataSeries9 = new LineData("菱形", dataSeries8, Color.rgb(84, 206, 231));
		// 数据项点的样式
		dataSeries9.setDotStyle(XEnum.DotStyle.PRISMATIC);
				dataSeries9.setLabelVisible(false);
		
		LinkedList<Double> dataSeries10 = new LinkedList<Double>();
		dataSeries10.add(-100d);
		LineData dataSeries11 = new LineData("定制", dataSeries10, Color.rgb(234, 142, 43));
		// 数据项点的半径
		dataSeries11.setDotRadius(15);
		dataSeries11.setLabelVisible(false);
		
		
		// Only reloadView clears dataSeries, so each setData call that has data adds five more
		// series.
		dataSeries.add(dataSeries3);
		dataSeries.add(dataSeries5);
		dataSeries.add(dataSeries7);
		dataSeries.add(dataSeries9);
		dataSeries.add(dataSeries11);
	}

	private void buildCategories() {
		categoryLabels.clear();
		// 至少6个标签，不足的补空串
		int size = categories.size()<6 ? 6:categories.size();
		for (int i = 0; i < size; i++) {
			if(i>categories.size()-1){
				categoryLabels.add("");
			}else{
				categoryLabels.add(categories.get(i));
			}
		}
	}

	public int getLeftPadding(String maxlable) {
		// Estimates ten units per character plus 20; for example, "120" gives 50, and render
		// treats the result as dp.
		return  maxlable.length()*10+20;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// render resets the range on every draw anyway.
		chart.setChartRange(w, h);
	}

	@Override
	public void render(Canvas canvas) {
		try {
			// The plot area spans the whole view except 10 pixels on the right.
			chart.setChartRange(0f, 0f, this.getWidth() - 10,
					this.getHeight());
			// The padding is sized for the largest value plus 20 written as text. A max of 250
			// gives "270", which is 3*10+20 = 50 dp, plus 10 dp more; the top gets 20 dp and the
			// bottom 40 dp.
			float temp = DensityUtil.dip2px(getContext(),
					getLeftPadding(""+((int)getMaxValue()+20)));
			chart.setPadding(temp + DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(
					getContext(), 20), 0, DensityUtil.dip2px(getContext(), 40));
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Only the series and labels are cleared; the stored categories and values stay for
	 * getMaxValue.
	 */
	public void reloadView() {
		dataSeries.clear();
		categoryLabels.clear();
		this.invalidate();
	}

	/**
	 * @param categories
	 *            分类轴标签集合
	 * @param values
	 *            对应的数值集合
	 */
	public void setData(List<String> categories, List<Double> values) {
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		// Collections.reverse works in place, so the caller's own lists change order.
		if (categories != null) {
			Collections.reverse(categories);
		}
		if (values != null) {
			Collections.reverse(values);
		}
		this.categories = categories;
		this.values = values;
		// The fields are replaced even when nothing is built, so a later render uses the new
		// values for padding.
		if (categories != null && categories.size() > 0 && values != null && values.size() > 0) {
			buildCategories();
			addDataSeries();
			setupChart();
			invalidate();
		}
	}

	/**
	 * @param categories
	 *            分类轴标签集合
	 * @param values
	 *            对应的数值集合
	 * @param reverse
	 *            是否倒序
	 */
	public void setData(List<String> categories, List<Double> values, boolean reverse) {
		// Like the two-argument form, except it reverses only when asked and uses a hardware
		// layer.
		setLayerType(LAYER_TYPE_HARDWARE, null);
		if (reverse) {
			if (categories != null) {
				Collections.reverse(categories);
			}
			if (values != null) {
				Collections.reverse(values);
			}
		}
		this.categories = categories;
		this.values = values;
		if (categories != null && categories.size() > 0 && values != null && values.size() > 0) {
			buildCategories();
			addDataSeries();
			setupChart();
			invalidate();
		}
	}
}
