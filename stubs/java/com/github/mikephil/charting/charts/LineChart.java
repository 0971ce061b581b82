/*
 * Stand-in for MPAndroidChart's LineChart (MPAndroidChart is served by no registry here): a view
 * that draws the line through the entries of each data set, scaled to the view, in the set's colour
 * and width, with each value printed where the set asks for it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Unlike MPAndroidChart's LineChart, this stub extends View directly and draws only lines, point
 * circles and values; the axes it returns are never drawn.
 */
public class LineChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    /**
     * These flags are stored but nothing reads them, and the stub handles no touch gestures,
     * whereas the library uses them to enable dragging, scaling and touch.
     */
    private boolean dragEnabled;
    private boolean scaleEnabled = true;
    private boolean touchEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            // With no data this stub draws nothing, while the library's chart shows a no-data
            // message.
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float density = getResources().getDisplayMetrics().density;
        float pad = 16 * density;
        float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        float spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        for (ILineDataSet set : data.getDataSets()) {
            LineDataSet line = (LineDataSet) set;
            List<Entry> entries = line.getEntries();
            float lastX = 0, lastY = 0;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float px = pad + (e.getX() - minX) / spanX * w;
                float py = pad + h - (e.getY() - minY) / spanY * h;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.color);
                paint.setStrokeWidth(line.lineWidth * density);
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, px, py, paint);
                }
                if (line.z) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(line.circleColor);
                    canvas.drawCircle(px, py, 3 * density, paint);
                }
                if (line.y) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(line.valueTextColor);
                    paint.setTextSize(line.valueTextSize * density);
                    canvas.drawText(String.valueOf((int) e.getY()), px, py - 5 * density, paint);
                }
                lastX = px;
                lastY = py;
            }
        }
    }
}
