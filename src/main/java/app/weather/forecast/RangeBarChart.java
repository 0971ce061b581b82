/*
 * Draws one rounded range bar as an Android view, using the XCL-Charts RangeBarChart. The
 * constructor puts the caller's range in the data list and styles the axes, the bar and the value
 * labels once. onSizeChanged passes the view's pixel size to the chart, and render draws the chart
 * on each frame. Errors in setup or drawing are logged under TAG instead of thrown.
 */
package app.weather.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.solrivo.weather.R;

import org.xclcharts.chart.RangeBarData;
import org.xclcharts.renderer.XEnum;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.view.ChartView;

public class RangeBarChart extends ChartView {
    public String TAG = "RangeBarChart01View";

    public org.xclcharts.chart.RangeBarChart chart = new org.xclcharts.chart.RangeBarChart();
    public List<String> categories = new LinkedList<String>();
    public List<RangeBarData> ranges = new LinkedList<RangeBarData>();

    /**
     * The axis bounds come from these values with 3 units of padding: 12 and 25 give a data axis
     * from 9 to 28.
     */
    public double minValue;
    public double maxValue;


    public RangeBarChart(Context context, RangeBarData range, double minV, double maxV) {
        super(context);

        // The range list is filled before it is handed to the chart, so the chart is set up
        // with the caller's range already in it.
        ranges.add(range);

        this.minValue = minV;
        this.maxValue = maxV;

        // Nothing in this class adds to categories, so the chart receives an empty label list for
        // the category axis.
        try {
            // 设定分类标签
            chart.setCategories(categories);
            chart.setDataSource(ranges);


            chart.getDataAxis().setAxisMax(maxValue+3);

            chart.getDataAxis().setAxisMin(minValue-3);

            chart.getDataAxis().setAxisSteps(30);
            chart.getDataAxis().setAxisLineVisible(false);

            chart.getCategoryAxis().setAxisLineVisible(false);

            chart.setCategoryAxisMax(2);
            chart.setCategoryAxisMin(0f);
            chart.setBarWidth(50f);

            chart.getBar().setItemLabelVisible(true);

            // 标签顯式格式調整

            chart.setItemLabelFormatter(new TemperatureLabelFormatter(this));

            //柱狀圖-文字-大小與颜色
            chart.getBar().getItemLabelPaint().setColor(Color.rgb(255, 255, 255));
            chart.getBar().getItemLabelPaint().setTypeface(Typeface.DEFAULT_BOLD);
            chart.getBar().getItemLabelPaint().setTextSize(40f);


            //柱形的颜色
            chart.getBar().getBarPaint().setColor(getResources().getColor(R.color.barChartColor));
            chart.getBar().getBarPaint().setStrokeWidth(80);
            chart.getBar().setBarStyle(XEnum.BarStyle.ROUNDBAR);

        } catch (Exception e) {
            // If a call fails, the chart keeps whatever settings were applied before the
            // exception.
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void render(Canvas canvas) {
        try {
            chart.render(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The chart draws within the width and height given here, so it has to follow every size
        // change before render.
        chart.setChartRange(w,h);

    }


}
