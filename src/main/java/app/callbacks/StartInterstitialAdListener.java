/*
 * Listens to StartActivity's Audience Network interstitial ad. Loading, clicks, impressions and
 * display are only logged under the activity's tag. When the ad is dismissed it opens
 * EditProfileActivity and reloads the same ad object for the next showing.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;

import com.lanlevio.languages.translatorfree.EditProfileActivity;
import com.lanlevio.languages.translatorfree.StartActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class StartInterstitialAdListener implements InterstitialAdListener
{
    public final StartActivity activity;

    public StartInterstitialAdListener(StartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load is only logged; no retry is made here, and the profile screen is not
        // opened.
        Log.e(
            this.activity.tag,
            "Interstitial ad failed to load: " + adError.getErrorMessage()
        );
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(this.activity.tag, "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(this.activity.tag, "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(this.activity.tag, "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e(this.activity.tag, "Interstitial ad dismissed.");
        // Moving to the profile screen is tied to dismissal, so it does not happen until the user
        // closes the ad.
        Intent intent = new Intent(this.activity, EditProfileActivity.class);
        this.activity.startActivity(intent);
        // Reloads after the navigation has started so a new ad is ready if StartActivity shows one
        // again.
        this.activity.interstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(this.activity.tag, "Interstitial ad displayed.");
    }
}
