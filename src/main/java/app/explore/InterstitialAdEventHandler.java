/*
 * Logs each stage of an Audience Network interstitial under the fragment's logTag. A dismissal
 * also calls the fragment's retryConnect and then loads the fragment's interstitialAd again, so
 * the next show can have an ad ready.
 */
package app.explore;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdEventHandler implements InterstitialAdListener {

    public final ExploreFragment adManager;

    public InterstitialAdEventHandler(ExploreFragment adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failure only logs the SDK's message and starts no reload here.
        Log.e(adManager.logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(adManager.logTag, "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(adManager.logTag, "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(adManager.logTag, "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(adManager.logTag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e(adManager.logTag, "Interstitial ad dismissed.");
        // retryConnect runs before the reload, the same order the AdMob close path uses.
        ExploreFragment.retryConnect(adManager);
        adManager.interstitialAd.loadAd();
    }
}
