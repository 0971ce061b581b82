/*
 * Stand-in for MPAndroidChart's ILineDataSet (MPAndroidChart is served by no registry here).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();
}
