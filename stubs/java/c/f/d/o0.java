// Stand-in for the ad-mediation SDK's interstitial manager (obfuscated name as in the code): loads never fill.
package c.f.d;

import c.f.d.y2.f_2;

public class o0 {

    /** Whether it follows the network state. */
    public boolean a;

    /** Loads an interstitial: nothing is served. */
    public void k() {
        q.a().d(f_2.i("No fill", "Interstitial"));
    }

    public void q(boolean trackNetworkState) {
        a = trackNetworkState;
    }
}
