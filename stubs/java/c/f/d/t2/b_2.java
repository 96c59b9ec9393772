// Stand-in for the ad-mediation SDK's tagged log (obfuscated names as in the code).
package c.f.d.t2;

import android.util.Log;

public enum b_2 {
    INTERNAL;

    /** Verbose log line. */
    public void j(String message) {
        Log.v(e_2.TAG, name() + ": " + message);
    }
}
