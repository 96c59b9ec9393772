// Stand-in for the Google Mobile Ads SDK (not served here): interstitials never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "Ads";

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad is ever served. The failure is posted to the main thread and goes to the listener set
     * by then, since callers may set it after loadAd.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d(TAG, "Interstitial " + adUnitId + ": no fill");
            if (adListener != null) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing shows. */
    public void show() {
        if (!isLoaded()) {
            Log.w(TAG, "Interstitial " + adUnitId + " not loaded; not shown");
        }
    }
}
