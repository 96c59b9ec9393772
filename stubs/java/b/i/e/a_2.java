// Stand-in for androidx's ActivityCompat (obfuscated name): the framework permission calls.
package b.i.e;

import android.app.Activity;

public class a_2 {
    // requestPermissions
    public static void l(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    // shouldShowRequestPermissionRationale
    public static boolean m(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
