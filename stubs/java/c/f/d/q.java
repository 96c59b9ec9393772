// Stand-in for the ad-mediation SDK's interstitial callback relay (obfuscated name as in the code).
package c.f.d;

import android.os.Handler;
import android.os.Looper;

import c.f.d.t2.c_2;

public class q {

    private static final q INSTANCE = new q();

    /** The interstitial listener, may be null. */
    public InterstitialListener c_4;

    public static q a() {
        return INSTANCE;
    }

    /**
     * Reports a failed load on the main thread to the listener set by then (callers may set it
     * after loading); with no listener it is dropped.
     */
    public void d(c_2 error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialListener listener = c_4;
            if (listener != null) {
                listener.onInterstitialAdLoadFailed(error);
            }
        });
    }
}
