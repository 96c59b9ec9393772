// Stand-in for the WebRTC EGL wrapper (no media here): a plain context handle shared by the
// renderers, the codec factories and the capture helper.
package org.webrtc;

public class EglBase {
    /** The shared context handed to renderers and factories. */
    public static class Context {
    }

    public final Context context = new Context();
    public boolean released;

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
        released = true;
    }
}
