/*
 * Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt): an empty banner that is
 * asked for an ad with loadAd(request) and never shows one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdRequest lastRequest;
    public AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the request: no ad loads and adListener is never called, unlike the real AdView.
     */
    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
