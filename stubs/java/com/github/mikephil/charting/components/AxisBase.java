/*
 * Stand-in for MPAndroidChart's AxisBase (MPAndroidChart is served by no registry here): the flags
 * the app sets, under the names it uses.
 */
package com.github.mikephil.charting.components;

public class AxisBase {
    /** Draw the grid lines. */
    public boolean t = true;
    /** Draw the axis line. */
    public boolean u = true;
    /** Draw the labels. */
    public boolean v = true;
}
