/*
 * Stand-in for XCL-Charts' RangeBarData (XCL-Charts is served by no registry here): one range, its
 * position on the category axis and its low and high values.
 */
package org.xclcharts.chart;

public class RangeBarData {
    public final double position;
    public final double low;
    public final double high;

    public RangeBarData(double position, double low, double high) {
        this.position = position;
        this.low = low;
        this.high = high;
    }
}
