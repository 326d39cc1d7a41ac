// Stand-in for the Google Mobile Ads SDK (no registry serves it): an opaque value the app reads.
package x3;

public class yo1 {
}
