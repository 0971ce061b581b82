/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt): built with
 * new d_2.a_2().a(); its field a is the request handed to the loaders.
 */
package c.d.b.b.a;

public class d_2 {
    public final d_2 a = this;

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
