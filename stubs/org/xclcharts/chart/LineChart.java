// Stand-in for XCL-Charts org.xclcharts.chart.LineChart (not served): draws the value axis labels, the horizontal
// grid, the category axis with its labels and each series as a polyline with points, on a plain Canvas; remembers
// the drawn points so a touch can be matched to one (getPositionRecord).
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.event.click.PointPosition;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.axis.Axis;
import org.xclcharts.renderer.axis.DataAxis;
import org.xclcharts.renderer.info.DyLine;
import org.xclcharts.renderer.line.PlotDot;
import org.xclcharts.renderer.plot.PlotGrid;

public class LineChart extends XChart {

	private List<String> categories;
	private List<LineData> dataSet;
	private final DataAxis dataAxis = new DataAxis();
	private final Axis categoryAxis = new Axis();
	private final PlotGrid plotGrid = new PlotGrid();
	private final DyLine dyLine = new DyLine();
	private boolean listenItemClick = false;
	private int clickRange = 0;
	private boolean showClickedFocus = false;
	// 上次绘制的数据点，以及被点中的点
	private final List<PointPosition> positions = new ArrayList<PointPosition>();
	private PointPosition clickedPosition;

	public void setCategories(List<String> categories) {
		this.categories = categories;
	}

	public void setDataSource(List<LineData> dataSet) {
		this.dataSet = dataSet;
	}

	public DataAxis getDataAxis() {
		return dataAxis;
	}

	public Axis getCategoryAxis() {
		return categoryAxis;
	}

	public PlotGrid getPlotGrid() {
		return plotGrid;
	}

	/** 本实现按double计算，无需切换精度 */
	public void disableHighPrecision() {
	}

	/** 本实现不平移 */
	public void setPlotPanMode(XEnum.PanMode mode) {
	}

	/** 本实现的数据轴总在左边 */
	public void setDataAxisLocation(XEnum.AxisLocation location) {
	}

	/** 本实现的分类轴总在底部 */
	public void setCategoryAxisLocation(XEnum.AxisLocation location) {
	}

	public void ActiveListenItemClick() {
		listenItemClick = true;
	}

	public boolean getListenItemClickStatus() {
		return listenItemClick;
	}

	/** 点击判定向外扩展的像素 */
	public void extPointClickRange(int range) {
		clickRange = range;
	}

	/** 点中数据点后在该点画焦点圈 */
	public void showClikedFocus() {
		showClickedFocus = true;
	}

	/** 本实现不显示十字交叉线 */
	public boolean getDyLineVisible() {
		return false;
	}

	public DyLine getDyLine() {
		return dyLine;
	}

	/**
	 * 返回(x, y)处的数据点，没有则返回null
	 */
	public PointPosition getPositionRecord(float x, float y) {
		clickedPosition = null;
		for (PointPosition p : positions) {
			float r = clickRange + 10;
			if (Math.abs(p.getX() - x) <= r && Math.abs(p.getY() - y) <= r) {
				clickedPosition = p;
				break;
			}
		}
		return clickedPosition;
	}

	@Override
	public boolean render(Canvas canvas) {
		float plotLeft = left + paddingLeft;
		float plotTop = top + paddingTop;
		float plotRight = left + width - paddingRight;
		float plotBottom = top + height - paddingBottom;
		float plotWidth = plotRight - plotLeft;
		float plotHeight = plotBottom - plotTop;
		if (plotWidth <= 0 || plotHeight <= 0) {
			return false;
		}
		super.render(canvas);
		double max = dataAxis.getAxisMax();
		double steps = dataAxis.getAxisSteps();
		int rows = steps > 0 ? (int) Math.round(max / steps) : 0;

		// 数据轴标签与水平网格线
		Paint dataLabelPaint = dataAxis.getTickLabelPaint();
		dataLabelPaint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i <= rows && rows > 0; i++) {
			float y = plotBottom - i * plotHeight / rows;
			if (plotGrid.isShowHorizontalLines() && i > 0) {
				canvas.drawLine(plotLeft, y, plotRight, y, plotGrid.getHorizontalLinePaint());
			}
			if (dataAxis.isShow()) {
				if (dataAxis.isShowTickMarks()) {
					canvas.drawLine(plotLeft - 5, y, plotLeft, y, dataAxis.getAxisPaint());
				}
				canvas.drawText(format(i * steps), plotLeft - dataAxis.getTickLabelMargin(),
						y + dataLabelPaint.getTextSize() / 3, dataLabelPaint);
			}
		}
		if (dataAxis.isShow() && dataAxis.isShowAxisLine()) {
			canvas.drawLine(plotLeft, plotTop, plotLeft, plotBottom, dataAxis.getAxisPaint());
		}

		// 分类轴与标签
		int count = categories == null ? 0 : categories.size();
		if (dataSet != null) {
			for (LineData data : dataSet) {
				count = Math.max(count, data.getLinePoint().size());
			}
		}
		if (categoryAxis.isShow()) {
			if (categoryAxis.isShowAxisLine()) {
				canvas.drawLine(plotLeft, plotBottom, plotRight, plotBottom, categoryAxis.getAxisPaint());
			}
			Paint categoryLabelPaint = categoryAxis.getTickLabelPaint();
			categoryLabelPaint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; categories != null && i < categories.size(); i++) {
				float x = xOf(i, count, plotLeft, plotWidth);
				if (categoryAxis.isShowTickMarks()) {
					canvas.drawLine(x, plotBottom, x, plotBottom + 5, categoryAxis.getAxisPaint());
				}
				canvas.drawText(categories.get(i), x, plotBottom + categoryAxis.getTickLabelMargin(), categoryLabelPaint);
			}
		}

		// 折线与数据点（只画在绘图区内）
		positions.clear();
		if (dataSet == null || max <= 0) {
			return true;
		}
		canvas.save();
		canvas.clipRect(plotLeft - 20, plotTop - 20, plotRight + 20, plotBottom + 20);
		for (int d = 0; d < dataSet.size(); d++) {
			LineData data = dataSet.get(d);
			List<Double> values = data.getLinePoint();
			Path path = new Path();
			for (int j = 0; j < values.size(); j++) {
				float x = xOf(j, count, plotLeft, plotWidth);
				float y = (float) (plotBottom - values.get(j) / max * plotHeight);
				if (j == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
				positions.add(new PointPosition(d, j, x, y));
			}
			canvas.drawPath(path, data.getLinePaint());
			for (PointPosition p : positions) {
				if (p.getDataID() == d) {
					drawDot(canvas, data, p.getX(), p.getY());
					if (data.getLabelVisible()) {
						canvas.drawText(format(values.get(p.getDataChildID())), p.getX(), p.getY() - 15, categoryAxis.getTickLabelPaint());
					}
				}
			}
		}
		canvas.restore();
		if (showClickedFocus && clickedPosition != null) {
			Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			focusPaint.setStyle(Paint.Style.STROKE);
			focusPaint.setStrokeWidth(3);
			focusPaint.setColor(dataSet.get(clickedPosition.getDataID()).getLinePaint().getColor());
			canvas.drawCircle(clickedPosition.getX(), clickedPosition.getY(), 20, focusPaint);
		}
		return true;
	}

	// 第i个分类的横坐标：首尾分别在绘图区的左右边
	private static float xOf(int i, int count, float plotLeft, float plotWidth) {
		return count <= 1 ? plotLeft + plotWidth / 2 : plotLeft + i * plotWidth / (count - 1);
	}

	private static void drawDot(Canvas canvas, LineData data, float x, float y) {
		PlotDot dot = data.getPlotLine().getPlotDot();
		Paint paint = data.getPlotLine().getDotPaint();
		float r = dot.getDotRadius();
		switch (dot.getDotStyle()) {
		case RING:
			canvas.drawCircle(x, y, r, paint);
			Paint inner = new Paint(Paint.ANTI_ALIAS_FLAG);
			inner.setColor(dot.getRingInnerColor());
			canvas.drawCircle(x, y, r * 0.6f, inner);
			break;
		case PRISMATIC:
			Path diamond = new Path();
			diamond.moveTo(x, y - r);
			diamond.lineTo(x + r, y);
			diamond.lineTo(x, y + r);
			diamond.lineTo(x - r, y);
			diamond.close();
			canvas.drawPath(diamond, paint);
			break;
		default:
			canvas.drawCircle(x, y, r, paint);
			break;
		}
	}

	private static String format(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
