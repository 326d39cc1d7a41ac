// Stand-in for the Google Mobile Ads SDK (no registry serves it): holds an opaque value.
package x3;

public class j30 {
    public static final yo1 b = new yo1();
}
