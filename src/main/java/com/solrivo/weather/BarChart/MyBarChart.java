/*
 * Draws a bar chart itself in onDraw. setBarEntries swaps the list and asks for a redraw; each
 * draw first scans all entries for the column count and the largest absolute value, then places
 * every bar and its label against a zero line at mid-height.
 */
package com.solrivo.weather.BarChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.weather.chart.BarEntryHolder;

import com.github.mikephil.charting.data.BarEntry;
import com.solrivo.weather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the entries it is given as bars from a zero line, up for positive values and down for
 * negative ones, each with its value. Entries sharing an x share a column (x from 1).
 */
public class MyBarChart extends View {
    public List<BarEntryHolder> entries = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarEntries(List<BarEntryHolder> entries) {
        this.entries = entries;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both start at 1, so an empty list or all-zero values never divide by zero below.
        float columns = 1, extent = 1;
        for (BarEntryHolder holder : entries) {
            columns = Math.max(columns, holder.barEntry.getX());
            extent = Math.max(extent, Math.abs(holder.barEntry.getY()));
        }
        float density = getResources().getDisplayMetrics().density;
        float textSize = 12 * density;
        float columnWidth = getWidth() / columns;
        float zero = getHeight() / 2f;
        // Leaves one and a half text heights at each end for labels: with height 400 and textSize
        // 24, zero sits at 200 and the largest value reaches 164 pixels from it.
        float scale = (zero - textSize * 1.5f) / extent;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarEntryHolder holder : entries) {
            BarEntry entry = holder.barEntry;
            // With width 700 and 7 columns, x 3 centres at 250 and its bar spans 225 to 275, half
            // the column.
            float centre = (entry.getX() - 0.5f) * columnWidth;
            float end = zero - entry.getY() * scale;
            paint.setColor(getResources().getColor(R.color.barChartColor));
            canvas.drawRect(centre - columnWidth / 4, Math.min(zero, end), centre + columnWidth / 4, Math.max(zero, end), paint);
            paint.setColor(getResources().getColor(R.color.chartColor));
            // Positive labels sit just above the bar's top, negative ones a text height below its
            // bottom; the value is cut toward zero, so -2.7 shows -2.
            float label = entry.getY() >= 0 ? end - textSize / 3 : end + textSize;
            canvas.drawText(String.valueOf((int) entry.getY()), centre, label, paint);
        }
        // Drawn last, the line takes the paint's last colour, chartColor once any entry was drawn.
        canvas.drawLine(0, zero, getWidth(), zero, paint);
    }
}
