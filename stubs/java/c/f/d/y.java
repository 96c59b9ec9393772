// Stand-in for the ad-mediation SDK's programmatic rewarded-video manager (obfuscated name as in the code).
package c.f.d;

import android.app.Activity;

public class y {

    /** Whether it follows the network state. */
    public boolean a;

    public void d(Activity activity, boolean trackNetworkState) {
        a = trackNetworkState;
    }
}
