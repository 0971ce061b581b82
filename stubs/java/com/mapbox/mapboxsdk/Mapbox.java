/*
 * Stand-in for the Mapbox singleton (mapbox-android-sdk's Mapbox.getInstance fails here: its
 * accounts library is served by no registry): getInstance keeps the application context and the
 * access token, getAccessToken and getApplicationContext give them back.
 */
package com.mapbox.mapboxsdk;

import android.content.Context;

public class Mapbox {
    private static final Mapbox INSTANCE = new Mapbox();
    private static Context context;
    private static String accessToken;

    public static synchronized Mapbox getInstance(Context ctx, String token) {
        context = ctx.getApplicationContext();
        accessToken = token;
        return INSTANCE;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static Context getApplicationContext() {
        return context;
    }
}
