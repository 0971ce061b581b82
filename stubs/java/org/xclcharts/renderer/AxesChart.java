/*
 * Stand-in for XCL-Charts' AxesChart (XCL-Charts is served by no registry here): the data axis and
 * the category axis, and the size of the plot.
 */
package org.xclcharts.renderer;

public class AxesChart {
    /** One axis: its maximum, minimum and step, and whether its line shows. */
    public static class Axis {
        public double max = 100;
        public double min;
        /**
         * Only stored: nothing here draws steps or the axis line.
         */
        public double step = 10;
        public boolean lineVisible = true;

        public void setAxisMax(double max) {
            this.max = max;
        }

        public void setAxisMin(double min) {
            this.min = min;
        }

        public void setAxisSteps(double step) {
            this.step = step;
        }

        public void setAxisLineVisible(boolean visible) {
            this.lineVisible = visible;
        }
    }

    private final Axis dataAxis = new Axis();
    private final Axis categoryAxis = new Axis();
    public float width;
    public float height;

    public Axis getDataAxis() {
        return dataAxis;
    }

    public Axis getCategoryAxis() {
        return categoryAxis;
    }

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
