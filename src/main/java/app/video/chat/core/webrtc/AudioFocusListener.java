/*
 * Turns an AudioManager focus-change code into its constant's name and logs it under
 * AppRTCAudioManager's tag. It changes no routing or playback, and the manager it is given is
 * stored but never read here.
 */
package app.video.chat.core.webrtc;

import android.media.AudioManager;
import android.util.Log;

/**
 * Audio focus listener of the call's audio manager: it only logs the focus changes.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AppRTCAudioManager manager;

    public AudioFocusListener(AppRTCAudioManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        String name;
        switch (focusChange) {
            // In AudioManager the gain codes are positive and the loss codes negative, so the
            // cases cover both directions.
            case AudioManager.AUDIOFOCUS_GAIN:
                name = "AUDIOFOCUS_GAIN";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                name = "AUDIOFOCUS_GAIN_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                name = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                break;
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                name = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                name = "AUDIOFOCUS_LOSS";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                name = "AUDIOFOCUS_LOSS_TRANSIENT";
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                name = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                break;
            // Any code outside the seven known constants is logged as AUDIOFOCUS_INVALID instead
            // of as its number.
            default:
                name = "AUDIOFOCUS_INVALID";
                break;
        }
        Log.d(AppRTCAudioManager.TAG, "onAudioFocusChange: " + name);
    }
}
