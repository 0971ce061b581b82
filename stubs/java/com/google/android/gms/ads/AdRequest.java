/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt): built with
 * new AdRequest.Builder().build() and handed to the loaders.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
