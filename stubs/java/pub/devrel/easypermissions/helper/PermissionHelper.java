// Stand-in for EasyPermissions' PermissionHelper (not served here): asks for permissions on behalf of a host.
package pub.devrel.easypermissions.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class PermissionHelper<T> {
    public final T mHost;

    public PermissionHelper(T host) {
        this.mHost = host;
    }

    public abstract Context getContext();

    public abstract boolean shouldShowRequestPermissionRationale(String permission);

    public abstract void directRequestPermissions(int requestCode, String... permissions);

    // A dialog showing the rationale; OK asks for the permissions, cancel only closes it.
    public void showRequestPermissionRationale(String rationale, String positiveButton, String negativeButton,
                                               int theme, final int requestCode, final String... permissions) {
        AlertDialog.Builder builder = theme > 0
                ? new AlertDialog.Builder(getContext(), theme)
                : new AlertDialog.Builder(getContext());
        builder.setMessage(rationale);
        builder.setCancelable(false);
        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                directRequestPermissions(requestCode, permissions);
            }
        });
        // In the library, declining also reports the permissions as denied to the host's
        // callbacks; here nothing is reported.
        builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
