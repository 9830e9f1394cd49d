// Stand-in for XCL-Charts org.xclcharts.renderer.plot.PlotLabel (not served).
package org.xclcharts.renderer.plot;

import org.xclcharts.renderer.XEnum;

public class PlotLabel {

	/** 本实现的数值标签不带框 */
	public void setLabelBoxStyle(XEnum.LabelBoxStyle style) {
	}
}
