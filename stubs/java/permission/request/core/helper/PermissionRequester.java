// Stand-in for the permissions library's PermissionHelper: asks for permissions on behalf of a host.
package permission.request.core.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class PermissionRequester<T> {
    public final T host;

    public PermissionRequester(T host) {
        this.host = host;
    }

    public abstract Context getContext();

    public abstract boolean shouldShowRationale(String permission);

    public abstract void requestPermissions(int requestCode, String... permissions);

    // A dialog showing the rationale; OK asks for the permissions, cancel only closes it.
    public void showRationaleDialog(String rationale, String positiveButton, String negativeButton,
                                    int theme, final int requestCode, final String... permissions) {
        AlertDialog.Builder builder = theme > 0
                ? new AlertDialog.Builder(getContext(), theme)
                : new AlertDialog.Builder(getContext());
        builder.setMessage(rationale);
        builder.setCancelable(false);
        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(requestCode, permissions);
            }
        });
        builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
