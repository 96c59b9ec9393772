/*
 * Closes the review dialog built in SettingsFragment when its cancel text is tapped, by cancelling
 * and then dismissing the given AlertDialog.
 */
package app.explore;

import android.app.AlertDialog;
import android.view.View;

public class CancelDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDialogClickListener(SettingsFragment settingsFragment, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        dialog.dismiss();
    }
}
