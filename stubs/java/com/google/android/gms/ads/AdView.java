// Stand-in for the Google Mobile Ads SDK (not served here): an empty banner view that never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No banner is served: the failure is logged on the main thread and the view stays empty. */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> Log.d("Ads", "Banner " + adUnitId + ": no fill (error "
                        + AdRequest.ERROR_CODE_NO_FILL + ")"));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
