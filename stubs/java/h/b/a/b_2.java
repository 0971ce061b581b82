/*
 * Stand-in for XCL-Charts' RangeBarData (XCL-Charts is served by no registry here): one range, its
 * position on the category axis and its low and high values.
 */
package h.b.a;

public class b_2 {
    public final double position;
    public final double low;
    public final double high;

    public b_2(double position, double low, double high) {
        this.position = position;
        this.low = low;
        this.high = high;
    }
}
