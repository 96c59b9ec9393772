// Stand-in for the WebRTC VideoSink interface: receives the frames of a video track.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
