// Stand-in for XCL-Charts org.xclcharts.renderer.line.PlotDot (not served): style and size of a data point.
package org.xclcharts.renderer.line;

import android.graphics.Color;

import org.xclcharts.renderer.XEnum;

public class PlotDot {

	private XEnum.DotStyle dotStyle = XEnum.DotStyle.DOT;
	private float dotRadius = 5;
	private int ringInnerColor = Color.WHITE;

	public void setDotStyle(XEnum.DotStyle style) {
		dotStyle = style;
	}

	public XEnum.DotStyle getDotStyle() {
		return dotStyle;
	}

	public void setDotRadius(float radius) {
		dotRadius = radius;
	}

	public float getDotRadius() {
		return dotRadius;
	}

	public void setRingInnerColor(int color) {
		ringInnerColor = color;
	}

	public int getRingInnerColor() {
		return ringInnerColor;
	}
}
