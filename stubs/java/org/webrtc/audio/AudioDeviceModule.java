// Stand-in for the WebRTC AudioDeviceModule interface.
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
