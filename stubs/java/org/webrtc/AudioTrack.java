// Stand-in for the WebRTC AudioTrack (no media here): a track over an AudioSource.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    public final AudioSource source;

    AudioTrack(String id, AudioSource source) {
        super(id);
        this.source = source;
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }
}
