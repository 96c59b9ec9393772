// Stand-in for the Play install-referrer client (the store's service is not here): every connection
// answers 2, FEATURE_NOT_SUPPORTED, on the main thread.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InstallReferrerClientImpl {
    public static final int FEATURE_NOT_SUPPORTED = 2;

    public final Context context;

    public InstallReferrerClientImpl(Context context) {
        this.context = context;
    }

    public void startConnection(final InstallReferrerStateListener callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInstallReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
            }
        });
    }
}
