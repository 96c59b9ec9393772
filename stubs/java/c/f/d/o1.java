// Stand-in for the ad-mediation SDK's programmatic interstitial manager (obfuscated name as in the code):
// loads never fill.
package c.f.d;

import c.f.d.y2.f_2;

public class o1 {

    /** Whether it follows the network state. */
    public boolean a;

    /** Loads an interstitial: nothing is served. */
    public void h() {
        q.a().d(f_2.i("No fill", "Interstitial"));
    }

    public void s(boolean trackNetworkState) {
        a = trackNetworkState;
    }
}
