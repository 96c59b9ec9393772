// Stand-in for the ad-mediation SDK's init manager (obfuscated name as in the code): records its status.
package c.f.d;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class f1 {

    /** Init status. */
    public enum b_2 {
        NOT_INIT,
        INIT_IN_PROGRESS,
        INIT_FAILED,
        INITIATED
    }

    private static final f1 INSTANCE = new f1();

    /** Init listeners (the managers and the SDK object); kept, none is called here. */
    public final List<Object> o = new ArrayList<>();

    private b_2 status = b_2.NOT_INIT;
    private boolean failedBefore;

    public static f1 c() {
        return INSTANCE;
    }

    public synchronized b_2 a() {
        return status;
    }

    /** Whether an earlier init attempt failed. */
    public synchronized boolean e() {
        return failedBefore;
    }

    public synchronized void f(b_2 newStatus) {
        if (newStatus == b_2.INIT_FAILED) {
            failedBefore = true;
        }
        status = newStatus;
    }

    /** Starts init with the app key; no server is asked, so init completes at once. */
    public void d(Context context, String appKey, String userId) {
        Log.i("MediationSDK", "init with app key " + appKey);
        f(b_2.INITIATED);
    }
}
