// Stand-in for the WebRTC DataChannel: only named in the observer callbacks; none is ever opened.
package org.webrtc;

public class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
