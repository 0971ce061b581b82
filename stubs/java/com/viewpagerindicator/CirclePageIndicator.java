/*
 * Stand-in for ViewPagerIndicator's CirclePageIndicator (only an apklib is served, which Maven
 * cannot build here): one circle a page of the pager's adapter, the current page filled, redrawn
 * when the page or the adapter changes.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };
    private ViewPager viewPager;
    private PagerAdapter adapter;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewPagerIndicator throws IllegalStateException when the pager has no adapter. This stub
     * accepts such a pager and draws no circles until an adapter is set.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != pager) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    invalidate();
                }
            });
            pager.addOnAdapterChangeListener((p, oldAdapter, newAdapter) -> observe(newAdapter));
        }
        viewPager = pager;
        observe(pager.getAdapter());
    }

    private void observe(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        invalidate();
    }

    /** Pages shown: the count of the pager's adapter. */
    public int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // The radius is fixed at 4 dp, the colour at white and the spacing at three radii. The
        // library reads its radius and its fill and stroke colours from attributes, which this
        // stub ignores.
        float radius = 4 * getResources().getDisplayMetrics().density;
        float start = getWidth() / 2f - (count - 1) * 3 * radius / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(Color.WHITE);
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(start + i * 3 * radius, getHeight() / 2f, radius, paint);
        }
    }
}
