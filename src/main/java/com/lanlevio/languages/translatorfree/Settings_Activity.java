package com.lanlevio.languages.translatorfree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds the review dialog's confirm action. Nothing starts it; it is not a screen of its own.
 */
public class Settings_Activity extends Activity {

    /**
     * Opens this app's store page, as RateUsClickListener does. Without a store app the exception
     * is swallowed.
     */
    public static void onDialogConfirmed(Activity activity) {
        try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
            /*NOP*/
        }
    }
}
