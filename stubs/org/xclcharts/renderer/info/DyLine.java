// Stand-in for XCL-Charts org.xclcharts.renderer.info.DyLine (not served): the cross line that follows a touch.
package org.xclcharts.renderer.info;

public class DyLine {

	private float currentX, currentY;

	/**
	 * Only stores the point, and nothing reads it back, so no cross line is drawn, unlike
	 * XCL-Charts.
	 */
	public void setCurrentXY(float x, float y) {
		currentX = x;
		currentY = y;
	}
}
