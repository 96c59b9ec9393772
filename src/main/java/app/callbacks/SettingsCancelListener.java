package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.lanlevio.languages.translatorfree.Settings_Activity;

/**
 * Button handler for a Settings_Activity alert dialog that cancels it and then dismisses it,
 * without changing settings.
 */
public class SettingsCancelListener implements View.OnClickListener
{
    public final Settings_Activity activity;
    public final AlertDialog dialog;

    public SettingsCancelListener(Settings_Activity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // cancel notifies any cancel listener set on the dialog, which dismiss alone would not do.
        this.dialog.cancel();
        this.dialog.dismiss();
    }
}
