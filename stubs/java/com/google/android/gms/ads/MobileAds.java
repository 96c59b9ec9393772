// Stand-in for the Google Mobile Ads SDK (not served here): initialization only records the app id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
        Log.d("Ads", "MobileAds initialized for " + appId);
    }
}
