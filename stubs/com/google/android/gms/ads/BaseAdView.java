// Stand-in for the Google Mobile Ads SDK (no registry serves it): banner view base;
// "loading" shows a grey "Ad" placeholder at once, with no network.
package m2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdListener;

public class i_2 extends FrameLayout {
    private String adUnitId;
    private f_2 adSize;
    private AdListener listener;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) { adUnitId = id; }
    public void setAdSize(f_2 size) { adSize = size; }
    public f_2 getAdSize() { return adSize; }
    public void setAdListener(AdListener l) { listener = l; }

    public void a(e_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adSize == null) {
                listener.onAdFailedToLoad(1);
                return;
            }
            float dp = getResources().getDisplayMetrics().density;
            TextView tv = new TextView(getContext());
            tv.setText("Ad");
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(tv, new LayoutParams((int) (adSize.width * dp),
                    (int) (adSize.height * dp), Gravity.CENTER));
            listener.onAdLoaded();
        });
    }
}
