/* Stand-in for MPAndroidChart's XAxis (MPAndroidChart is served by no registry here). */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
