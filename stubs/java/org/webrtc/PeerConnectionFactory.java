// Stand-in for the WebRTC PeerConnectionFactory (no media here): makes sources, tracks, streams
// and peer connections, and keeps the settings it was built with.
package org.webrtc;

import android.content.Context;

import org.webrtc.audio.AudioDeviceModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PeerConnectionFactory {
    public static class InitializationOptions {
        public final Context applicationContext;
        public final String fieldTrials;
        public final boolean enableInternalTracer;

        InitializationOptions(Builder b) {
            applicationContext = b.applicationContext;
            fieldTrials = b.fieldTrials;
            enableInternalTracer = b.enableInternalTracer;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;
            private String fieldTrials = "";
            private boolean enableInternalTracer;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            public Builder setEnableInternalTracer(boolean enable) {
                enableInternalTracer = enable;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(this);
            }
        }
    }

    /** Factory options; none are used without media. */
    public static class Options {
    }

    public static class Builder {
        private Options options;
        private AudioDeviceModule audioDeviceModule;
        private DefaultVideoEncoderFactory videoEncoderFactory;
        private DefaultVideoDecoderFactory videoDecoderFactory;

        Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            videoEncoderFactory = factory;
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            videoDecoderFactory = factory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (initializationOptions == null) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(this);
        }
    }

    /** Set by initialize; the factory cannot be built before it. */
    public static volatile InitializationOptions initializationOptions;
    public static volatile boolean tracingCapture;

    public final Options options;
    public final AudioDeviceModule audioDeviceModule;
    public final DefaultVideoEncoderFactory videoEncoderFactory;
    public final DefaultVideoDecoderFactory videoDecoderFactory;
    /**
     * Kept only by this stub so every connection it made can be inspected; the real factory
     * exposes no such list.
     */
    public final List<PeerConnection> peerConnections = new CopyOnWriteArrayList<>();
    public boolean disposed;

    private PeerConnectionFactory(Builder b) {
        options = b.options;
        audioDeviceModule = b.audioDeviceModule;
        videoEncoderFactory = b.videoEncoderFactory;
        videoDecoderFactory = b.videoDecoderFactory;
    }

    public static void initialize(InitializationOptions options) {
        // Only stores the options: no native library loads, and field trials and the tracer flag
        // change nothing.
        initializationOptions = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static void stopInternalTracingCapture() {
        tracingCapture = false;
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        // Never returns null and checks neither configuration nor observer; the real factory
        // returns null when the native connection can't be made.
        PeerConnection peerConnection = new PeerConnection(configuration, observer);
        peerConnections.add(peerConnection);
        return peerConnection;
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id, source);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id, source);
    }

    public void dispose() {
        // Only sets the flag; nothing is freed and the factory still makes connections afterwards.
        disposed = true;
    }
}
