/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt): it is asked for an
 * ad and never loads one, so b() is false and c() shows nothing.
 */
package c.d.b.b.a;

import android.content.Context;

public class g_2 {
    public final Loader a = new Loader();
    public String adUnitId;
    public b_2 listener;

    public g_2(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public static class Loader {
        public d_2 lastRequest;

        public void a(d_2 request) {
            lastRequest = request;
        }

        public boolean b() {
            return false;
        }

        public void c() {
        }
    }
}
