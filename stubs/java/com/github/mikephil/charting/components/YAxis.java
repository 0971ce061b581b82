/* Stand-in for MPAndroidChart's YAxis (MPAndroidChart is served by no registry here). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
