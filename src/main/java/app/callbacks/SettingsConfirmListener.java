package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.lanlevio.languages.translatorfree.Settings_Activity;

/**
 * Button handler for a Settings_Activity alert dialog that applies the confirmed action through
 * the activity's static handler and then closes the dialog.
 */
public class SettingsConfirmListener implements View.OnClickListener
{
    public final Settings_Activity activity;
    public final AlertDialog dialog;

    public SettingsConfirmListener(Settings_Activity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // The action runs first, while the dialog is still showing; it closes only after
        // onDialogConfirmed returns.
        Settings_Activity.onDialogConfirmed(this.activity);
        this.dialog.dismiss();
    }
}
