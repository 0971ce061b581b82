/* Stand-in for Google Mobile Ads' OnInitializationCompleteListener (an ad service, not rebuilt). */
package c.d.b.b.a.q;

public interface c_2 {
    void a(b_2 status);
}
