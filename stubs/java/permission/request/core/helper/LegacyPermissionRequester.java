// Stand-in for the permissions library's pre-M helper: permissions are granted at install, so a
// request dispatches them all as granted.
package permission.request.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

import common.framework.device.permissions.PermissionChecks;

public class LegacyPermissionRequester<T> extends PermissionRequester<T> {

    public LegacyPermissionRequester(T host) {
        super(host);
    }

    @Override
    public Context getContext() {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        }
        if (host instanceof Context) {
            return (Context) host;
        }
        throw new IllegalStateException("Unknown host: " + host);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return false;
    }

    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        PermissionChecks.dispatchPermissionResult(requestCode, permissions, results, host);
    }
}
