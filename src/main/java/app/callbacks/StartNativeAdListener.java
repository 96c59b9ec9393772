/*
 * Listens to StartActivity's Audience Network native ad. On load it renders the activity's native
 * ad into native_ad_container using the fixed 300 height template; errors, clicks, impressions and
 * media downloads are only logged.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlevio.languages.translatorfree.R;
import com.lanlevio.languages.translatorfree.StartActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class StartNativeAdListener implements NativeAdListener
{
    public final StartActivity activity;

    public StartNativeAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(this.activity.tag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The container must be a LinearLayout, or the cast fails.
        LinearLayout adContainer = (LinearLayout) this.activity.findViewById(R.id.native_ad_container);
        // Renders the ad held by the activity, not the ad passed to this callback.
        View adView = NativeAdView.render(this.activity, this.activity.nativeAd, NativeAdView.Type.HEIGHT_300);
        // Each load adds one more view, so a second load adds a second ad view next to the first.
        adContainer.addView(adView);

        Log.d(this.activity.tag, "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(this.activity.tag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(this.activity.tag, "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(this.activity.tag, "Native ad finished downloading all assets.");
    }
}
