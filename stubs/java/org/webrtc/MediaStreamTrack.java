// Stand-in for the WebRTC MediaStreamTrack: an id, a kind and an enabled flag.
package org.webrtc;

public abstract class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";

    public enum State { LIVE, ENDED }

    final String id;
    volatile boolean enabled = true;
    volatile State state = State.LIVE;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public abstract String kind();

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public State state() {
        return state;
    }

    /**
     * Only marks the track ENDED; no native track is freed, so later calls keep working.
     */
    public void dispose() {
        state = State.ENDED;
    }

    @Override
    public String toString() {
        return kind() + ":" + id;
    }
}
