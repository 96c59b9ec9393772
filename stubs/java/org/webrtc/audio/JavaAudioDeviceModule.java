// Stand-in for the WebRTC Java audio device module (no audio here): keeps its settings and the
// error callbacks, which are never called since nothing records or plays.
package org.webrtc.audio;

import android.content.Context;

public class JavaAudioDeviceModule implements AudioDeviceModule {
    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    public static class Builder {
        private final Context context;
        /**
         * Both default to true here; the library defaults each to whether the device has that
         * built-in effect.
         */
        private boolean useHardwareAcousticEchoCanceler = true, useHardwareNoiseSuppressor = true;
        private AudioRecordErrorCallback audioRecordErrorCallback;
        private AudioTrackErrorCallback audioTrackErrorCallback;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            useHardwareAcousticEchoCanceler = use;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            useHardwareNoiseSuppressor = use;
            return this;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            audioRecordErrorCallback = callback;
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            audioTrackErrorCallback = callback;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }

    public final Context context;
    public final boolean useHardwareAcousticEchoCanceler, useHardwareNoiseSuppressor;
    public final AudioRecordErrorCallback audioRecordErrorCallback;
    public final AudioTrackErrorCallback audioTrackErrorCallback;
    public boolean released;

    private JavaAudioDeviceModule(Builder b) {
        context = b.context;
        useHardwareAcousticEchoCanceler = b.useHardwareAcousticEchoCanceler;
        useHardwareNoiseSuppressor = b.useHardwareNoiseSuppressor;
        audioRecordErrorCallback = b.audioRecordErrorCallback;
        audioTrackErrorCallback = b.audioTrackErrorCallback;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Only sets a flag; the library's release frees its native audio module.
     */
    @Override
    public void release() {
        released = true;
    }
}
