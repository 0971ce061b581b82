/* Stand-in for XCL-Charts' bar style (XCL-Charts is served by no registry here). */
package h.b.d;

public enum g_2 {
    FILL, ROUNDBAR
}
