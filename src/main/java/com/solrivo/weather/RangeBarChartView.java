/*
 * Draws a range bar chart with the XCL-Charts library, filled with nine fixed bars built when the
 * view is constructed. Both constructors call initView, which fills chartData and configures axes,
 * labels and paints on the one RangeBarChart; onSizeChanged passes the view size to the chart and
 * render hands the canvas to it.
 */
package com.solrivo.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import app.weather.forecast.RangeBarLabelFormatter;

import org.xclcharts.chart.RangeBarChart;
import org.xclcharts.chart.RangeBarData;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.view.ChartView;

public class RangeBarChartView extends ChartView {
    public String TAG = "RangeBarChart01View";
    public List<RangeBarData> chartData = new LinkedList();
    public RangeBarChart chart = new RangeBarChart();
    /**
     * Category labels passed to the chart; nothing adds to this list, so the category axis gets no
     * labels.
     */
    public List<String> chartLables = new LinkedList();

    public RangeBarChartView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView();
    }

    public RangeBarChartView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public final void initView() {
        // The first argument steps by 15 from 10 to 130; the other two values of each bar stay
        // within the -15 to 15 data axis set below, the last four lying wholly below zero.
        RangeBarData chartCategory = new RangeBarData(10.0d, 2.0d, 10.0d);
        this.chartData.add(chartCategory);
        RangeBarData chartCategory2 = new RangeBarData(25.0d, 4.0d, 10.0d);
        this.chartData.add(chartCategory2);
        RangeBarData chartCategory3 = new RangeBarData(40.0d, 0.0d, 8.0d);
        this.chartData.add(chartCategory3);
        RangeBarData chartCategory4 = new RangeBarData(55.0d, 2.0d, 9.0d);
        this.chartData.add(chartCategory4);
        RangeBarData chartCategory5 = new RangeBarData(70.0d, 1.0d, 10.0d);
        this.chartData.add(chartCategory5);
        RangeBarData chartCategory6 = new RangeBarData(85.0d, -10.0d, -3.0d);
        this.chartData.add(chartCategory6);
        RangeBarData chartCategory7 = new RangeBarData(100.0d, -8.0d, -3.0d);
        this.chartData.add(chartCategory7);
        RangeBarData chartCategory8 = new RangeBarData(115.0d, -8.0d, -3.0d);
        this.chartData.add(chartCategory8);
        RangeBarData chartCategory9 = new RangeBarData(130.0d, -8.0d, -3.0d);
        this.chartData.add(chartCategory9);
        // Any library exception during setup is logged under TAG and the view is still built,
        // keeping whatever was configured before the failure.
        try {
            this.chart.setCategories(this.chartLables);
            this.chart.setDataSource(this.chartData);
            this.chart.getDataAxis().setAxisMax(15.0d);
            this.chart.getDataAxis().setAxisMin(-15.0d);
            this.chart.getDataAxis().setAxisSteps(64.0d);
            this.chart.getDataAxis().setAxisLineVisible(false);
            this.chart.getCategoryAxis().setAxisLineVisible(false);
            this.chart.setCategoryAxisMax(100.0d);
            this.chart.setCategoryAxisMin(0.0d);
            this.chart.setBarWidth(100.0f);
            this.chart.getBar().setItemLabelVisible(true);
            this.chart.setItemLabelFormatter(new RangeBarLabelFormatter(this));
            this.chart.getBar().getItemLabelPaint().setColor(Color.rgb(255, 255, 255));
            this.chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
            this.chart.getBar().getItemLabelPaint().setTextSize(25.0f);
            this.chart.getBar().getBarPaint().setColor(getResources().getColor(R.color.colorGreen));
            this.chart.getBar().getBarPaint().setStrokeWidth(80.0f);
        } catch (Exception e) {
            Log.e(this.TAG, e.toString());
        }
    }

    @Override
    public void render(Canvas canvas) {
        try {
            // A render failure is logged instead of propagating out of the drawing pass.
            this.chart.render(canvas);
        } catch (Exception e) {
            Log.e(this.TAG, e.toString());
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The chart draws into the range set here, so it follows every size change of the view.
        this.chart.setChartRange(width, height);
    }
}
