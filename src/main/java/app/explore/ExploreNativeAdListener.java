/*
 * Receives events for the first native ad on the explore screen. On load it renders nativeAd1 with
 * the 300-height template into the fragment's native_ad_container. All other events only log under
 * the fragment's logTag.
 */
package app.explore;

import android.util.Log;
import android.widget.LinearLayout;

import com.lanlevio.languages.translatorfree.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class ExploreNativeAdListener implements NativeAdListener {
    /**
     * Read for rootView, context and nativeAd1, which onCreateView sets before starting the load.
     */
    public final ExploreFragment fragment;
    public ExploreNativeAdListener(ExploreFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(fragment.logTag, "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On failure nothing is added, so the container stays as laid out.
        Log.e(fragment.logTag, "Native ad failed to load: " + adError.getErrorMessage());

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = fragment.rootView.findViewById(R.id.native_ad_container);
        // Each load adds one more view; the container is not cleared first.
        nativeAdContainer.addView(NativeAdView.render(fragment.context, fragment.nativeAd1, NativeAdView.Type.HEIGHT_300));

        Log.d(fragment.logTag, "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(fragment.logTag, "Native ad clicked!");

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(fragment.logTag, "Native ad impression logged!");

    }
}
