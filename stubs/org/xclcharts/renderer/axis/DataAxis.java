// Stand-in for XCL-Charts org.xclcharts.renderer.axis.DataAxis (not served): value axis from 0 to max in steps.
package org.xclcharts.renderer.axis;

public class DataAxis extends Axis {

	private double axisMax = 100;
	private double axisSteps = 20;

	public void setAxisMax(double max) {
		axisMax = max;
	}

	public double getAxisMax() {
		return axisMax;
	}

	public void setAxisSteps(double steps) {
		axisSteps = steps;
	}

	public double getAxisSteps() {
		return axisSteps;
	}
}
