// Stand-in for the Google Mobile Ads SDK (no registry serves it): AdRequest and its builder.
package m2;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
        public a_2() {
        }
    }
}
