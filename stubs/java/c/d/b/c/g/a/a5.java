// Stand-in for the Google Mobile Ads SDK's native ad implementation (obfuscated name as in the code):
// plain asset fields; the SDK never makes one here, since ads never fill.
package c.d.b.c.g.a;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class a5 extends UnifiedNativeAd {

    /** An ad image: `b` is its drawable. */
    public static class Image {
        public Drawable b;

        public Image(Drawable drawable) {
            this.b = drawable;
        }
    }

    public String headline;
    public String body;
    public String callToAction;
    public String price;
    public String store;
    public Double starRating;
    public String advertiser;
    /** The icon, or null when the ad has none. */
    public Image c_4;
    public final VideoController videoController = new VideoController();
    public boolean destroyed;

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getStore() {
        return store;
    }

    @Override
    public Double getStarRating() {
        return starRating;
    }

    @Override
    public String getAdvertiser() {
        return advertiser;
    }

    @Override
    public VideoController getVideoController() {
        return videoController;
    }

    @Override
    public void destroy() {
        destroyed = true;
        c_4 = null;
    }
}
