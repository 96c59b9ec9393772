// Stand-in for the ad-mediation SDK's rewarded-video event manager (obfuscated name as in the code):
// events are dropped, with a log line.
package c.f.d.q2;

import android.content.Context;
import android.util.Log;

import c.f.c.b_2;

public class g_2 {

    private static final g_2 INSTANCE = new g_2();

    /** The application context, set when the SDK starts. */
    public Context a;

    public static g_2 A() {
        return INSTANCE;
    }

    public void k(b_2 event) {
        Log.d("MediationSDK", "event " + event.a + " dropped: " + event.b);
    }
}
