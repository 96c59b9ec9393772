// Stand-in for EasyPermissions' pre-M LowApiPermissionsHelper (not served here): permissions are
// granted at install, so a request dispatches them all as granted.
package pub.devrel.easypermissions.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

import pub.devrel.easypermissions.EasyPermissions;

public class LowApiPermissionsHelper<T> extends PermissionHelper<T> {

    public LowApiPermissionsHelper(T host) {
        super(host);
    }

    @Override
    public Context getContext() {
        if (mHost instanceof Activity) {
            return (Activity) mHost;
        }
        if (mHost instanceof android.app.Fragment) {
            return ((android.app.Fragment) mHost).getActivity();
        }
        if (mHost instanceof Context) {
            return (Context) mHost;
        }
        throw new IllegalStateException("Unknown host: " + mHost);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return false;
    }

    @Override
    public void directRequestPermissions(int requestCode, String... permissions) {
        // The library throws IllegalStateException here, as no request belongs below M; this stub
        // dispatches all as granted.
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, results, mHost);
    }
}
