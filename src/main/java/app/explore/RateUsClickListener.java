/*
 * Sends the user from the review dialog to this app's store listing, then closes the dialog.
 */
package app.explore;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateUsClickListener implements View.OnClickListener {
    public final SettingsFragment settingsFragment;
    public final AlertDialog dialog;

    public RateUsClickListener(SettingsFragment settingsFragment, AlertDialog dialog) {
        this.settingsFragment = settingsFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The market: scheme with the running package name points at this app's own listing.
            // If no activity can handle it, the ActivityNotFoundException is swallowed and the
            // dialog is still dismissed below.
            Uri uri = Uri.parse("market://details?id=" + settingsFragment.requireActivity().getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

            settingsFragment.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException ignored) {
            /*NOP*/
        }
        dialog.dismiss();
    }
}
