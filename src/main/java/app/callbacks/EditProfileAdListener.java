/*
 * Reacts to the edit profile screen's interstitial ad. After the ad closes, it saves the typed
 * first name, moves to AgeActivity and requests a new ad when none is loaded.
 */
package app.callbacks;

import android.content.Intent;

import com.lanlevio.languages.translatorfree.AgeActivity;
import com.lanlevio.languages.translatorfree.Constant;
import com.lanlevio.languages.translatorfree.EditProfileActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class EditProfileAdListener extends AdListener
{
    public final EditProfileActivity activity;

    public EditProfileAdListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdClosed() {
        // Reads the field when the ad closes, not when it was shown, and trims surrounding spaces
        // before saving.
        Constant.saveName(
            this.activity,
                this.activity.firstNameInput.getText().toString().trim()
        );

        // Navigation follows the save, so AgeActivity starts after the name has been passed to
        // Constant.saveName.
        Intent intent = new Intent(this.activity, AgeActivity.class);
        this.activity.startActivity(intent);

        // Skipped when there is no ad object or an ad is already loaded.
        if (this.activity.interstitialAd != null && !this.activity.interstitialAd.isLoaded())
        {
            this.activity.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
