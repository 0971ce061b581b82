/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt): closed a(), failed
 * a(int), left the app c(), loaded d(), opened e(), clicked k().
 */
package c.d.b.b.a;

public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void k() {
    }
}
