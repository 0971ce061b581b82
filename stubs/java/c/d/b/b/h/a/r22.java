/*
 * Stand-in for Google Mobile Ads' initialiser (an ad service, not rebuilt): a() is the instance,
 * a(Context, String, c_2) reports completion to the listener at once.
 */
package c.d.b.b.h.a;

import android.content.Context;

import c.d.b.b.a.q.b_2;
import c.d.b.b.a.q.c_2;

public class r22 {
    private static final r22 INSTANCE = new r22();

    public static r22 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }
}
