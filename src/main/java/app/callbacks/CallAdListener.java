/*
 * Listens to the call screen's interstitial ad. Only closing the ad has an effect: it ends the
 * call screen and, when needed, requests a fresh ad.
 */
package app.callbacks;

import com.lanlevio.languages.translatorfree.LiveVideoCallActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class CallAdListener extends AdListener
{
    public final LiveVideoCallActivity activity;

    public CallAdListener(LiveVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Passes the failure to the base listener only; the call screen is not changed.
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdClosed() {
        // Finishing happens before the reload, so the request below runs on the activity's ad
        // object even while the screen is closing.
        LiveVideoCallActivity.finishFromCallback(this.activity);
        // Reloads only when an ad object exists and holds no loaded ad; a null ad is skipped, and
        // one already loaded is kept.
        if (this.activity.interstitialAd != null && !this.activity.interstitialAd.isLoaded())
            this.activity.interstitialAd.loadAd(new AdRequest.Builder().build());

    }
}
