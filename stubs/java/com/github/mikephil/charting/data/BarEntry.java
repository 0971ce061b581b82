/*
 * Stand-in for MPAndroidChart's BarEntry (MPAndroidChart is served by no registry here): one bar,
 * its x position and its value.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
