// Stand-in for XCL-Charts org.xclcharts.event.click.PointPosition (not served): which series and which point was hit.
package org.xclcharts.event.click;

public class PointPosition {

	private final int dataID;
	private final int dataChildID;
	private final float x, y;

	public PointPosition(int dataID, int dataChildID, float x, float y) {
		this.dataID = dataID;
		this.dataChildID = dataChildID;
		this.x = x;
		this.y = y;
	}

	/** 数据序列的位置 */
	public int getDataID() {
		return dataID;
	}

	/** 点在序列中的位置 */
	public int getDataChildID() {
		return dataChildID;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
