// Stand-in for the Google Mobile Ads SDK (no registry serves it):
// the initialisation-complete callback.
package r2;

public interface b_2 {
    void a();
}
