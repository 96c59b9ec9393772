/*
 * Reacts to AdMob interstitial events for an ExploreFragment; only closing the ad does any work,
 * first calling the fragment's retryConnect and then requesting a fresh interstitial.
 */
package app.explore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class AdMobEventListener extends AdListener {

    public final ExploreFragment adManager;

    public AdMobEventListener(ExploreFragment adManager) {
        this.adManager = adManager;

    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {
        ExploreFragment.retryConnect(adManager);

        // The null check covers a fragment with no interstitial, and the isLoaded test keeps a
        // ready ad from being loaded again.
        if (adManager.adMobInterstitial != null){
            if (!adManager.adMobInterstitial.isLoaded()) {
                AdRequest adMobRequest = new AdRequest.Builder().build();
                adManager.adMobInterstitial.loadAd(adMobRequest);
            }
        }
    }

}
