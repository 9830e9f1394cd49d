// Stand-in for XCL-Charts org.xclcharts.renderer.info.AnchorDataPoint (not served): an annotation anchor; the app only keeps an empty list of them.
package org.xclcharts.renderer.info;

public class AnchorDataPoint {
}
