/*
 * Stand-in for XCL-Charts' RangeBarChart (XCL-Charts is served by no registry here): draws each
 * range as a vertical bar from its low to its high value on the data axis (min to max), at its
 * position on the category axis, in the bar paint (rounded for ROUNDBAR), with the low and high
 * labels written through the formatter.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.renderer.AxesChart;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class RangeBarChart extends AxesChart {
    /** The bars: whether their labels show, the label paint, the bar paint and the style. */
    public static class Bar {
        private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public boolean labelVisible;
        public XEnum.BarStyle style = XEnum.BarStyle.FILL;

        public Bar() {
            labelPaint.setColor(Color.BLACK);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            barPaint.setColor(Color.BLUE);
        }

        public void setItemLabelVisible(boolean visible) {
            labelVisible = visible;
        }

        public Paint getItemLabelPaint() {
            return labelPaint;
        }

        public Paint getBarPaint() {
            return barPaint;
        }

        public void setBarStyle(XEnum.BarStyle style) {
            this.style = style;
        }
    }

    private final Bar bar = new Bar();
    public List<String> categories = new ArrayList<>();
    public List<RangeBarData> data = new ArrayList<>();
    public IFormatterDoubleCallBack formatter;
    public float barWidth = 50f;

    public Bar getBar() {
        return bar;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDataSource(List<RangeBarData> data) {
        this.data = data;
    }

    public void setCategoryAxisMax(double max) {
        getCategoryAxis().setAxisMax(max);
    }

    public void setCategoryAxisMin(double min) {
        getCategoryAxis().setAxisMin(min);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) {
        this.formatter = formatter;
    }

    /** Renders every range on the canvas. */
    public void render(Canvas canvas) {
        // Only the bars and their labels are drawn, from the canvas origin over width × height,
        // with no axes or category names, unlike XCL-Charts. For example, with a data axis of
        // 0..100 and a height of 200, a high of 75 gives a top of 50.
        Axis values = getDataAxis(), categoryAxis = getCategoryAxis();
        double valueSpan = values.max - values.min, categorySpan = categoryAxis.max - categoryAxis.min;
        if (valueSpan <= 0 || categorySpan <= 0) {
            return;
        }
        Paint paint = bar.getBarPaint();
        float half = barWidth / 2;
        for (RangeBarData range : data) {
            float x = (float) ((range.position - categoryAxis.min) / categorySpan * width);
            float top = (float) ((values.max - range.high) / valueSpan * height);
            float bottom = (float) ((values.max - range.low) / valueSpan * height);
            RectF rect = new RectF(x - half, top, x + half, bottom);
            paint.setStyle(Paint.Style.FILL);
            if (bar.style == XEnum.BarStyle.ROUNDBAR) {
                canvas.drawRoundRect(rect, half, half, paint);
            } else {
                canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint);
            }
            if (bar.labelVisible && formatter != null) {
                Paint label = bar.getItemLabelPaint();
                label.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(formatter.doubleFormatter(range.high), x, top + label.getTextSize(), label);
                canvas.drawText(formatter.doubleFormatter(range.low), x, bottom - label.getTextSize() / 4, label);
            }
        }
    }
}
