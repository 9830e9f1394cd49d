// Stand-in for XCL-Charts org.xclcharts.renderer.plot.PlotLegend (not served).
package org.xclcharts.renderer.plot;

public class PlotLegend {

	/** 本实现不画图例 */
	public void hide() {
	}
}
