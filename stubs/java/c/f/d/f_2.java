// Stand-in for the ad-mediation SDK's UI-thread setup task (obfuscated name as in the code).
package c.f.d;

import android.content.Context;

public class f_2 implements Runnable {

    public final g_2 a;
    public final Context b;

    public f_2(g_2 target, Context context) {
        this.a = target;
        this.b = context;
    }

    /** Hands the context to the component. */
    @Override
    public void run() {
        a.a = b;
    }
}
