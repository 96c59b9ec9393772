// Stand-in for the WebRTC default video encoder factory (no media here): keeps its settings.
package org.webrtc;

public class DefaultVideoEncoderFactory {
    public final EglBase.Context eglContext;
    public final boolean enableIntelVp8Encoder, enableH264HighProfile;

    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
        this.eglContext = eglContext;
        this.enableIntelVp8Encoder = enableIntelVp8Encoder;
        this.enableH264HighProfile = enableH264HighProfile;
    }
}
