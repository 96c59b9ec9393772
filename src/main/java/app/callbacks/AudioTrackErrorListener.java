/*
 * Receives playback-side failures from the WebRTC Java audio device module for the live call:
 * init, start (with an error code) and runtime errors. Each override has an empty body, so
 * playback errors leave the call untouched.
 */
package app.callbacks;

import com.lanlevio.languages.translatorfree.LiveVideoCallActivity;

import org.webrtc.audio.JavaAudioDeviceModule;

public class AudioTrackErrorListener implements JavaAudioDeviceModule.AudioTrackErrorCallback
{
    /**
     * Call screen passed in at construction; the handlers below never read it.
     */
    public final LiveVideoCallActivity activity;

    public AudioTrackErrorListener(LiveVideoCallActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onWebRtcAudioTrackInitError(String errorMessage) {}

    @Override
    public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {}

    @Override
    public void onWebRtcAudioTrackError(String errorMessage) {}
}
