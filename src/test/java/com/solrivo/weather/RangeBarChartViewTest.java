/*
 * Builds the range chart from an empty attribute set, lays it out at 1000 by 600, draws it onto a
 * bitmap canvas and checks the shadow canvas's recorded history of drawRect and drawText calls, in
 * call order, for bar count, colour, height and labels.
 */
package com.solrivo.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/** The sample range chart, made as a layout makes it, draws its nine ranges. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class RangeBarChartViewTest {

    @Test
    public void drawsNineGreenBarsWithTheirLabels() {
        RangeBarChartView view = new RangeBarChartView(TestSupport.app(), Robolectric.buildAttributeSet().build());
        // Layout fixes the view's size; bar heights are fractions of this 600 pixel height.
        view.layout(0, 0, 1000, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(9, drawn.getRectPaintHistoryCount());
        int green = TestSupport.app().getResources().getColor(R.color.colorGreen);
        for (int i = 0; i < 9; i++) {
            assertEquals(green, drawn.getDrawnRect(i).paint.getColor());
        }
        // The first range, 2 to 10 on an axis from -15 to 15, fills 8/30 of the height.
        assertEquals(600 * 8 / 30f, drawn.getDrawnRect(0).rect.height(), 0.5);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            labels.add(drawn.getDrawnTextEvent(i).text);
        }
        // Eighteen texts are two labels for each of the nine bars.
        assertEquals(18, labels.size());
        // Labels come upper then lower for each bar, so 10° and 2° belong to the first range, 2 to
        // 10.
        assertEquals("[10°, 2°, 10°, 4°, 8°, 0°]", labels.subList(0, 6).toString());
        // Index 10 is the upper label of the sixth bar.
        assertEquals("-3°", labels.get(10));
    }
}
