// Stand-in for the Play install-referrer client (the store's service is not here): every connect
// answers 2, FEATURE_NOT_SUPPORTED, on the main thread.
package referrer.client.api.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import lib.install.referrer.api.ReferrerStateCallback;

public class ReferrerClient {
    public static final int FEATURE_NOT_SUPPORTED = 2;

    public final Context context;

    public ReferrerClient(Context context) {
        this.context = context;
    }

    public void connect(final ReferrerStateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSetupFinished(FEATURE_NOT_SUPPORTED);
            }
        });
    }
}
