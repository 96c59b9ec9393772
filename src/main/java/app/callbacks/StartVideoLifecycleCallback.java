/*
 * Video lifecycle callback for a Mobile Ads video on StartActivity; it overrides only the video
 * end event, which just calls the base implementation.
 */
package app.callbacks;

import com.lanlevio.languages.translatorfree.StartActivity;
import com.google.android.gms.ads.VideoController;

public class StartVideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks
{
    public final StartActivity activity;

    public StartVideoLifecycleCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
