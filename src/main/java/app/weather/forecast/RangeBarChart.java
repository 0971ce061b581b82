package app.weather.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.solrivo.weather.R;

import h.b.a.a_2;
import h.b.a.b_2;
import h.b.d.g_2;

import java.util.LinkedList;
import java.util.List;

import org.xclcharts.view.ChartView;

/**
 * Range bar chart view whose value axis is padded 3 degrees beyond the given minimum and maximum.
 */
public class RangeBarChart extends ChartView {
    public String TAG = "RangeBarChart01View";

    public a_2 chart = new a_2();
    public List<String> categories = new LinkedList<String>();
    public List<b_2> labelFormatters = new LinkedList<b_2>();

    public double minValue;
    public double maxValue;


    public RangeBarChart(Context context, b_2 labelFormatter, double minV, double maxV) {
        super(context);

        // The formatter list is filled before it is handed to the chart, so the chart is set up
        // with the caller's formatter already in it.
        labelFormatters.add(labelFormatter);

        this.minValue = minV;
        this.maxValue = maxV;

        // Any failure during setup is only logged, which leaves a chart configured up to the point
        // of failure.
        try {
            // 设定分类标签
            chart.a(categories);
            chart.b(labelFormatters);


            chart.m();
            // For a maximum of 25 and a minimum of 10, the axis runs from 28 down to 7.
            chart.O.a(maxValue+3);

            chart.m();
            chart.O.b(minValue-3);

            chart.m();
            chart.O.c(30);
            chart.m();
            chart.O.h_4 = false;

            chart.i().h_4 = false;

            chart.b(2);
            chart.c(0f);
            chart.a(50f);

            chart.c0.a(true);

            // 标签顯式格式調整

            chart.a(new TemperatureLabelFormatter(this));

            //柱狀圖-文字-大小與颜色
            chart.c0.e().setColor(Color.rgb(255, 255, 255));
            chart.c0.e().setTypeface(Typeface.DEFAULT_BOLD);
            chart.c0.e().setTextSize(40f);


            //柱形的颜色
            chart.c0.b().setColor(getResources().getColor(R.color.barChartColor));
            chart.c0.b().setStrokeWidth(80);
            chart.c0.i = g_2.ROUNDBAR;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void a(Canvas canvas) {
        try {
            // Drawing errors are logged and swallowed, so a failed draw leaves the view blank and
            // the app keeps running.
            chart.c(canvas);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The chart is given the new view size on every resize so its layout follows the view.
        chart.d(w,h);

    }


}
