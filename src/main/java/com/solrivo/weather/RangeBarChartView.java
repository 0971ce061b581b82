package com.solrivo.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import app.weather.forecast.RangeBarLabelFormatter;

import h.b.a.a_2;
import h.b.a.b_2;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.view.ChartView;

/**
 * Range bar chart filled with fixed sample categories; each entry holds a position and a low and
 * high value.
 */
public class RangeBarChartView extends ChartView {
    public String TAG = "RangeBarChart01View";
    public List<b_2> chartData = new LinkedList();
    public a_2 chart = new a_2();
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
        // The first value steps by 15 from 10 to 130, and low is at most high in every entry; the
        // last four ranges lie below zero.
        b_2 chartCategory = new b_2(10.0d, 2.0d, 10.0d);
        this.chartData.add(chartCategory);
        b_2 chartCategory2 = new b_2(25.0d, 4.0d, 10.0d);
        this.chartData.add(chartCategory2);
        b_2 chartCategory3 = new b_2(40.0d, 0.0d, 8.0d);
        this.chartData.add(chartCategory3);
        b_2 chartCategory4 = new b_2(55.0d, 2.0d, 9.0d);
        this.chartData.add(chartCategory4);
        b_2 chartCategory5 = new b_2(70.0d, 1.0d, 10.0d);
        this.chartData.add(chartCategory5);
        b_2 chartCategory6 = new b_2(85.0d, -10.0d, -3.0d);
        this.chartData.add(chartCategory6);
        b_2 chartCategory7 = new b_2(100.0d, -8.0d, -3.0d);
        this.chartData.add(chartCategory7);
        b_2 chartCategory8 = new b_2(115.0d, -8.0d, -3.0d);
        this.chartData.add(chartCategory8);
        b_2 chartCategory9 = new b_2(130.0d, -8.0d, -3.0d);
        this.chartData.add(chartCategory9);
        // Any setup error is only logged, so a bad setting leaves a partly configured chart
        // instead of crashing the view.
        try {
            this.chart.a(this.chartLables);
            this.chart.b(this.chartData);
            h.b.d.a_2 baseChart = this.chart;
            baseChart.m();
            // Axis spans -15 to 15 with a step of 64, so every sample range fits inside it.
            baseChart.O.a(15.0d);
            h.b.d.a_2 baseChart2 = this.chart;
            baseChart2.m();
            baseChart2.O.b(-15.0d);
            h.b.d.a_2 baseChart3 = this.chart;
            baseChart3.m();
            baseChart3.O.c(64.0d);
            h.b.d.a_2 baseChart4 = this.chart;
            baseChart4.m();
            baseChart4.O.h_4 = false;
            this.chart.i().h_4 = false;
            this.chart.b(100.0d);
            this.chart.c(0.0d);
            this.chart.a(100.0f);
            this.chart.c0.a(true);
            this.chart.a(new RangeBarLabelFormatter(this));
            this.chart.c0.e().setColor(Color.rgb(255, 255, 255));
            this.chart.c0.e().setTypeface(Typeface.DEFAULT_BOLD);
            this.chart.c0.e().setTextSize(25.0f);
            this.chart.c0.b().setColor(getResources().getColor(R.color.colorGreen));
            // The 80 px stroke sets the visual bar width; the 25 px label text is drawn on top in
            // bold white.
            this.chart.c0.b().setStrokeWidth(80.0f);
        } catch (Exception e) {
            Log.e(this.TAG, e.toString());
        }
    }

    @Override
    public void a(Canvas canvas) {
        try {
            this.chart.c(canvas);
        } catch (Exception e) {
            Log.e(this.TAG, e.toString());
        }
    }

    /**
     * The chart must be told the new size each time, or it keeps drawing at the old dimensions.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.chart.d(width, height);
    }
}
