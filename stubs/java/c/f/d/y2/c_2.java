// Stand-in for the ad-mediation SDK's context provider (obfuscated name as in the code).
package c.f.d.y2;

import android.app.Activity;
import android.content.Context;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    /** The current activity. */
    public Activity a;

    public static c_2 b() {
        return INSTANCE;
    }

    /** The application context, or null with no activity. */
    public Context a() {
        return a == null ? null : a.getApplicationContext();
    }
}
