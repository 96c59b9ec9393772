// Stand-in for the WebRTC VideoTrack (no media here): keeps its sinks and passes its source's
// frames to them while enabled; a new sink gets the source's latest frame at once.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack {
    public final VideoSource source;
    public final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id, VideoSource source) {
        super(id);
        this.source = source;
        if (source != null) {
            source.tracks.add(this);
        }
    }

    public void addSink(VideoSink sink) {
        if (sink == null) {
            throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        }
        if (sinks.contains(sink)) {
            return;
        }
        sinks.add(sink);
        VideoFrame frame = source != null ? source.lastFrame : null;
        if (frame != null && enabled && state == State.LIVE) {
            sink.onFrame(frame);
        }
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    void deliver(VideoFrame frame) {
        if (!enabled || state != State.LIVE) {
            return;
        }
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }

    @Override
    public String kind() {
        return VIDEO_TRACK_KIND;
    }
}
