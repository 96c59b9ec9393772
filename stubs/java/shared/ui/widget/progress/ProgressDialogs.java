// Stand-in for the progress-dialog helper library: one framework ProgressDialog shown / dismissed.
package shared.ui.widget.progress;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogs {
    private static ProgressDialog dialog;

    public static void showProgress(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hideProgress(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
