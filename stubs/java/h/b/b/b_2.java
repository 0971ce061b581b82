/*
 * Stand-in for XCL-Charts' label formatter callback (XCL-Charts is served by no registry here),
 * under the name the app's formatters implement: the text of a label for a value.
 */
package h.b.b;

public interface b_2 {
    String a(Double value);
}
