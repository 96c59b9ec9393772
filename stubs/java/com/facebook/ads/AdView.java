// Stand-in for the Facebook Audience Network SDK (not served here): an empty banner view that never fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private String placementId;
    private AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No banner is served: the failure is logged on the main thread and the view stays empty. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(
                () -> Log.d("Ads", "Banner " + placementId + ": " + AdError.NO_FILL.getErrorMessage()));
    }

    /** Releases the banner: the view is emptied. */
    public void destroy() {
        removeAllViews();
    }
}
