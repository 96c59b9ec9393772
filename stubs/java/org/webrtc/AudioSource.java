// Stand-in for the WebRTC AudioSource (no media here): keeps the constraints it was made with.
package org.webrtc;

public class AudioSource {
    public final MediaConstraints constraints;
    public boolean disposed;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public void dispose() {
        disposed = true;
    }
}
