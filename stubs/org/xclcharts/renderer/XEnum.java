// Stand-in for XCL-Charts org.xclcharts.renderer.XEnum (not served): the enum values the app uses.
package org.xclcharts.renderer;

public class XEnum {

	/** 数据点的样式 */
	public enum DotStyle {
		DOT, RING, PRISMATIC
	}

	/** 平移方向 */
	public enum PanMode {
		HORIZONTAL
	}

	/** 坐标轴的位置 */
	public enum AxisLocation {
		LEFT, BOTTOM
	}

	/** 标签框的样式 */
	public enum LabelBoxStyle {
		CAPRECT
	}
}
