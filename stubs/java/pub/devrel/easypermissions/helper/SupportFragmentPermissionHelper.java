// Stand-in for EasyPermissions' SupportFragmentPermissionHelper (not served here): asks through the
// fragment, whose onRequestPermissionsResult gets the answer.
package pub.devrel.easypermissions.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class SupportFragmentPermissionHelper extends PermissionHelper<Fragment> {

    public SupportFragmentPermissionHelper(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Context getContext() {
        return mHost.getActivity();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return mHost.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void directRequestPermissions(int requestCode, String... permissions) {
        mHost.requestPermissions(permissions, requestCode);
    }
}
