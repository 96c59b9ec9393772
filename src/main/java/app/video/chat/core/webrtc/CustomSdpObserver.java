/*
 * A base SdpObserver whose four callbacks only log the result or error text under the tag passed
 * in; a subclass overrides the ones it needs, for example to apply or send a description.
 */
package app.video.chat.core.webrtc;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Logs every session-description result under its tag; the call screen overrides what it acts on.
 */
public class CustomSdpObserver implements SdpObserver {
    public String tag;

    public CustomSdpObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(tag, "onCreateSuccess() called with: sessionDescription = [" + sessionDescription + "]");
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess() called");
    }

    @Override
    public void onCreateFailure(String s) {
        // Failures are logged at debug level like successes, so nothing here reports them as
        // errors.
        Log.d(tag, "onCreateFailure() called with: s = [" + s + "]");
    }

    @Override
    public void onSetFailure(String s) {
        Log.d(tag, "onSetFailure() called with: s = [" + s + "]");
    }
}
