// Stand-in for the ad-mediation SDK's main object (obfuscated name as in the code): plain fields
// the setup code drives; the server config is never fetched, so it stays null.
package c.f.d;

import android.app.Activity;
import android.content.Context;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import c.f.d.t2.c_2;
import c.f.d.t2.e_2;
import c.f.d.y2.j_2;

public class w0 {

    private static final w0 INSTANCE = new w0();

    /** True until the first init without ad units. */
    public final AtomicBoolean r = new AtomicBoolean(true);
    /** Ad units to init. */
    public final Set<s0> y = EnumSet.noneOf(s0.class);
    public final e_2 f = e_2.c();
    public final ListenersWrapper g = new ListenersWrapper();

    /** Report the init event once. */
    public boolean A = true;
    /** Session depth. */
    public int B;
    /** Demand-only mode. */
    public boolean D;
    /** Init was called. */
    public boolean E;
    public boolean F;
    /** Programmatic rewarded video. */
    public boolean N;
    /** Programmatic interstitial. */
    public boolean O;
    /** Load the interstitial once init finishes. */
    public boolean P;

    public Activity x;
    public Activity v;
    public Boolean w;
    /** App key and user id. */
    public String l;
    public String m;

    public o0 c_4;
    public o1 L;
    public y K;
    public g2 b;
    /** Server config. */
    public j_2 k;

    public static w0 j() {
        return INSTANCE;
    }

    /** Hands the application context to the event managers. */
    public void u(Activity activity) {
        Context context = activity.getApplicationContext();
        c.f.d.q2.d_2.A().a = context;
        c.f.d.q2.g_2.A().a = context;
    }

    /** Checks the app key: any non-empty key is valid. */
    public c.f.d.p2.b_2 B(String appKey) {
        if (appKey == null || appKey.trim().isEmpty()) {
            return new c.f.d.p2.b_2(false, new c_2(506, "Init Fail - appKey is missing"));
        }
        return new c.f.d.p2.b_2(true, null);
    }
}
