// Stand-in for the Google Mobile Ads SDK (no registry serves it): the banner AdView.
package m2;

import android.content.Context;

public class g_2 extends i_2 {
    public g_2(Context context) {
        super(context);
    }
}
