// Stand-in for the ad-mediation SDK's rewarded-video manager (obfuscated name as in the code).
package c.f.d;

import android.app.Activity;

public class g2 {

    /** Whether it follows the network state. */
    public boolean a;

    public void w(Activity activity, boolean trackNetworkState) {
        a = trackNetworkState;
    }
}
