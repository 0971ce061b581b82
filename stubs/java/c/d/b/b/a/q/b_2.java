/* Stand-in for Google Mobile Ads' InitializationStatus (an ad service, not rebuilt). */
package c.d.b.b.a.q;

public class b_2 {
}
