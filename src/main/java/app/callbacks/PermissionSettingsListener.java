package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lanlevio.languages.translatorfree.StartActivity;

/**
 * Opens this app's page in the system settings, where denied permissions can be granted by hand.
 */
public class PermissionSettingsListener implements DialogInterface.OnClickListener
{
    public final StartActivity activity;

    public PermissionSettingsListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + this.activity.getPackageName()));
        this.activity.startActivity(intent);
    }
}
