/* Stand-in for XCL-Charts' XEnum (XCL-Charts is served by no registry here): the bar styles. */
package org.xclcharts.renderer;

public class XEnum {
    public enum BarStyle {
        FILL, ROUNDBAR
    }
}
