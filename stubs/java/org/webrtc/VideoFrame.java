// Stand-in for a WebRTC video frame (no media here): only its size, rotation and time.
package org.webrtc;

/**
 * Bare sizes, not the library's pixel buffer; no retain or release.
 */
public class VideoFrame {
    public final int width, height, rotation;
    public final long timestampNs;

    public VideoFrame(int width, int height, int rotation, long timestampNs) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public int getRotatedWidth() {
        return rotation % 180 == 0 ? width : height;
    }

    public int getRotatedHeight() {
        return rotation % 180 == 0 ? height : width;
    }

    @Override
    public String toString() {
        return "VideoFrame[" + width + "x" + height + ", rotation " + rotation + "]";
    }
}
