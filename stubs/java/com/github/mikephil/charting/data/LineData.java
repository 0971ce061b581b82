/*
 * Stand-in for MPAndroidChart's LineData (MPAndroidChart is served by no registry here): the data
 * sets of one line chart.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<? extends ILineDataSet> dataSets;

    public LineData(List<? extends ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<? extends ILineDataSet> getDataSets() {
        return dataSets;
    }
}
