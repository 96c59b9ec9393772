// Stand-in for an ad-mediation SDK component set up on the UI thread at init (obfuscated name as in the code).
package c.f.d;

import android.content.Context;

public class g_2 {

    /** The shared instance. */
    public static final g_2 b = new g_2();

    /** The application context, once set up. */
    public Context a;
}
