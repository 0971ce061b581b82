/*
 * Stand-in for XCL-Charts' RangeBarChart (XCL-Charts is served by no registry here): draws each
 * range as a vertical bar from its low to its high value on the data axis (min to max), at its
 * position on the category axis, in the bar paint (rounded for ROUNDBAR), with the low and high
 * labels written through the formatter.
 */
package h.b.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import h.b.d.g_2;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends h.b.d.a_2 {
    /** The bars: label flag a(boolean), label paint e(), bar paint b(), style i. */
    public static class Bar {
        private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public boolean labelVisible;
        public g_2 i = g_2.FILL;

        public Bar() {
            labelPaint.setColor(Color.BLACK);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            barPaint.setColor(Color.BLUE);
        }

        public void a(boolean visible) {
            labelVisible = visible;
        }

        public Paint e() {
            return labelPaint;
        }

        public Paint b() {
            return barPaint;
        }
    }

    public final Bar c0 = new Bar();
    public List<String> categories = new ArrayList<>();
    public List<b_2> data = new ArrayList<>();
    public h.b.b.b_2 formatter;
    public float barWidth = 50f;

    public void a(List<String> categories) {
        this.categories = categories;
    }

    public void b(List<b_2> data) {
        this.data = data;
    }

    /** Category axis maximum. */
    public void b(double max) {
        i().a(max);
    }

    /** Category axis minimum. */
    public void c(double min) {
        i().b(min);
    }

    public void a(float barWidth) {
        this.barWidth = barWidth;
    }

    public void a(h.b.b.b_2 formatter) {
        this.formatter = formatter;
    }

    /** Renders every range on the canvas. */
    public void c(Canvas canvas) {
        double valueSpan = O.max - O.min, categorySpan = i().max - i().min;
        if (valueSpan <= 0 || categorySpan <= 0) {
            return;
        }
        Paint paint = c0.b();
        float half = barWidth / 2;
        for (b_2 range : data) {
            float x = (float) ((range.position - i().min) / categorySpan * width);
            float top = (float) ((O.max - range.high) / valueSpan * height);
            float bottom = (float) ((O.max - range.low) / valueSpan * height);
            RectF bar = new RectF(x - half, top, x + half, bottom);
            paint.setStyle(Paint.Style.FILL);
            if (c0.i == g_2.ROUNDBAR) {
                canvas.drawRoundRect(bar, half, half, paint);
            } else {
                canvas.drawRect(bar.left, bar.top, bar.right, bar.bottom, paint);
            }
            if (c0.labelVisible && formatter != null) {
                Paint label = c0.e();
                label.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(formatter.a(range.high), x, top + label.getTextSize(), label);
                canvas.drawText(formatter.a(range.low), x, bottom - label.getTextSize() / 4, label);
            }
        }
    }
}
