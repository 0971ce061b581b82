/*
 * Stand-in for XCL-Charts' IFormatterDoubleCallBack (XCL-Charts is served by no registry here):
 * the text of a label for a value.
 */
package org.xclcharts.common;

public interface IFormatterDoubleCallBack {
    String doubleFormatter(Double value);
}
