// Stand-in for the permissions library's fragment helper: asks through the fragment, whose
// onRequestPermissionsResult gets the answer.
package permission.request.core.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class FragmentPermissionRequester extends PermissionRequester<Fragment> {

    public FragmentPermissionRequester(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Context getContext() {
        return host.getActivity();
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        return host.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void requestPermissions(int requestCode, String... permissions) {
        host.requestPermissions(permissions, requestCode);
    }
}
