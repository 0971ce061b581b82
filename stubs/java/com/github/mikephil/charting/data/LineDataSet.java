/*
 * Stand-in for MPAndroidChart's LineDataSet (MPAndroidChart is served by no registry here). Its
 * members keep the short names the app's callers use.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> entries;
    public final String label;
    /** Fill alpha. */
    public int E = 85;
    /** Fill below the line. */
    public boolean G;
    /** Highlight colour. */
    public int x = Color.BLACK;
    /** Print each value beside its point. */
    public boolean y = true;
    /** Draw a circle on each point. */
    public boolean z = true;
    /** Circle hole colour. */
    public int J = Color.WHITE;
    public int color = Color.BLUE;
    public float lineWidth = 1f;
    public float valueTextSize = 10f;
    public int circleColor = Color.BLUE;
    public int valueTextColor = Color.BLACK;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    /** Line colour. */
    public void c(int color) {
        this.color = color;
    }

    /** Line width in dp. */
    public void c(float width) {
        // Takes any width, whereas MPAndroidChart's setLineWidth clamps it to between 0.2 and 10.
        this.lineWidth = width;
    }

    /** Value text size in dp. */
    public void a(float size) {
        this.valueTextSize = size;
    }

    /** Circle colour. */
    public void d(int color) {
        this.circleColor = color;
    }

    /** Value text colour. */
    public void f(int color) {
        this.valueTextColor = color;
    }
}
