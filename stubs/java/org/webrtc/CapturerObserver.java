// Stand-in for the WebRTC CapturerObserver: a capturer reports its start, stop and frames here.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
