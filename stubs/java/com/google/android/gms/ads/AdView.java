/*
 * Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt): an empty banner that is
 * asked for an ad with a(request) and never shows one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.d.b.b.a.b_2;
import c.d.b.b.a.d_2;

public class AdView extends FrameLayout {
    public d_2 lastRequest;
    public b_2 adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(d_2 request) {
        lastRequest = request;
    }

    public void setAdListener(b_2 listener) {
        adListener = listener;
    }
}
