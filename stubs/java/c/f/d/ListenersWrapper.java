// Stand-in for the ad-mediation SDK's listener hub: holds the interstitial listener; the rewarded and
// offerwall events it would pass on have no listener here and are dropped with a log line.
package c.f.d;

import android.util.Log;

import c.f.d.t2.c_2;

public class ListenersWrapper {

    /** The interstitial listener. */
    public InterstitialListener b;

    /** Rewarded-video availability changed. */
    public void u(boolean available) {
        Log.d("MediationSDK", "rewarded video available: " + available + " (dropped)");
    }

    /** Offerwall availability changed. */
    public void l(boolean available, c_2 error) {
        Log.d("MediationSDK", "offerwall available: " + available + ", " + error + " (dropped)");
    }
}
