// Stand-in for an obfuscated ads-SDK helper the mediation setup calls (name as in the code):
// no Kotlin app, no network tracking, and nothing is ever capped.
package c.d.b.c.g.a;

import android.content.Context;
import android.util.Log;

import c.f.d.u2.i_2;
import c.f.d.y2.b_2;

public final class om {

    private om() {
    }

    /** Whether the app is written in Kotlin. */
    public static boolean a0() {
        return false;
    }

    /** Starts tracking the network state; here it only logs. */
    public static void A0(Context context) {
        Log.d("MediationSDK", "network state tracking requested");
    }

    /** The capping status of a placement: none is capped. */
    public static b_2 f0(Context context, i_2 placement) {
        return b_2.NOT_CAPPED;
    }
}
