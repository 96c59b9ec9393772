// Stand-in for the ad-mediation SDK's logger (obfuscated name as in the code): logs through android.util.Log.
package c.f.d.t2;

import android.util.Log;

public class e_2 extends d_2 {

    public static final String TAG = "MediationSDK";

    private static final e_2 INSTANCE = new e_2();

    public static e_2 c() {
        return INSTANCE;
    }

    @Override
    public void a(a_2 tag, String message, int level) {
        int priority;
        switch (level) {
            case 0: priority = Log.VERBOSE; break;
            case 1: priority = Log.INFO; break;
            case 2: priority = Log.WARN; break;
            default: priority = Log.ERROR; break;
        }
        Log.println(priority, TAG, tag + ": " + message);
    }

    @Override
    public void b(a_2 tag, String message, Throwable error) {
        Log.e(TAG, tag + ": " + message, error);
    }
}
