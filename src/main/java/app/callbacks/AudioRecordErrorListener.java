/*
 * Receives microphone-side failures reported by the WebRTC Java audio device module during a live
 * call: initialization, start (with an error code) and runtime errors. All three callback bodies
 * are empty, so no call state changes here.
 */
package app.callbacks;

import com.lanlevio.languages.translatorfree.LiveVideoCallActivity;

import org.webrtc.audio.JavaAudioDeviceModule;

public class AudioRecordErrorListener implements JavaAudioDeviceModule.AudioRecordErrorCallback
{
    /**
     * Reference to the call screen, fixed at construction; none of the callbacks below reads it.
     */
    public final LiveVideoCallActivity activity;

    public AudioRecordErrorListener(LiveVideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWebRtcAudioRecordInitError(String errorMessage) {}

    @Override
    public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {}

    @Override
    public void onWebRtcAudioRecordError(String errorMessage) {}
}
