/*
 * Holds one chart BarEntry in a public field for other code to read.
 */
package app.weather.chart;

import com.github.mikephil.charting.data.BarEntry;

public class BarEntryHolder {

    public BarEntry barEntry;

    public BarEntryHolder(String label, BarEntry barEntry) {
        this.barEntry = barEntry;
    }



}
