// Stand-in for the WebRTC default video decoder factory (no media here): keeps its context.
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public final EglBase.Context eglContext;

    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }
}
