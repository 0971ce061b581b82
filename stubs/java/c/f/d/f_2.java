/*
 * Stand-in for the Mapbox singleton (mapbox-android-sdk's Mapbox.getInstance fails here: its
 * accounts library is served by no registry): a(context, token) keeps the application context and
 * the access token, a() gives the token, b() the application context.
 */
package c.f.d;

import android.content.Context;

public class f_2 {
    private static Context context;
    private static String accessToken;

    public static synchronized void a(Context ctx, String token) {
        context = ctx.getApplicationContext();
        accessToken = token;
    }

    public static String a() {
        return accessToken;
    }

    public static Context b() {
        return context;
    }
}
