/*
 * Handles Audience Network native ad callbacks for an ExploreFragment. On load it renders the
 * fragment's nativeAd2 as a 300-height template view and appends it to the container in the
 * fragment's rootView; every other callback only logs under logTag.
 */
package app.explore;

import android.util.Log;
import android.widget.LinearLayout;

import com.lanlevio.languages.translatorfree.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class NativeAdEventHandler implements NativeAdListener {

    public final ExploreFragment adManager;

    public NativeAdEventHandler(ExploreFragment adManager) {
        this.adManager = adManager;

    }


    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(adManager.logTag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = adManager.rootView.findViewById(R.id.native_ad_container1);

        // This renders nativeAd2 rather than the Ad argument, so the listener must be attached to
        // that same object. Because addView appends, each load callback adds one more view to the
        // container.
        nativeAdContainer.addView(NativeAdView.render(adManager.context, adManager.nativeAd2, NativeAdView.Type.HEIGHT_300));

        Log.d(adManager.logTag, "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(adManager.logTag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(adManager.logTag, "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(adManager.logTag, "Native ad finished downloading all assets.");
    }
}
