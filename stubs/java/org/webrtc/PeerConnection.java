// Stand-in for the WebRTC PeerConnection (no media, no network): offers and answers list the added
// streams' tracks, a local description yields one host candidate, a remote description yields a
// remote stream with one video track and ICE CONNECTED. Callbacks arrive synchronously.
package org.webrtc;


import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        public final String uri;
        public final List<String> urls;
        public final String username, password;

        IceServer(List<String> urls, String username, String password) {
            this.uri = urls.get(0);
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "]";
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "", password = "";

            Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) {
                    throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                }
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final String CLOSED_ERROR = "PeerConnection is closed.";

    public final RTCConfiguration configuration;
    private final Observer observer;
    private final int number = COUNT.incrementAndGet();
    public final List<MediaStream> localStreams = new CopyOnWriteArrayList<>();
    public final List<IceCandidate> localCandidates = new CopyOnWriteArrayList<>();
    public final List<IceCandidate> remoteCandidates = new CopyOnWriteArrayList<>();
    public volatile MediaStream remoteStream;
    private volatile SessionDescription localDescription, remoteDescription;
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private volatile IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private boolean closed;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    public synchronized boolean addStream(MediaStream stream) {
        if (closed || stream == null || localStreams.contains(stream)) {
            return false;
        }
        localStreams.add(stream);
        observer.onRenegotiationNeeded();
        return true;
    }

    public synchronized void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (closed) {
            sdpObserver.onCreateFailure(CLOSED_ERROR);
            return;
        }
        // Constraints are ignored for offers and answers: the SDP lists only the local tracks, so
        // receive-only keys add no m-lines.
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, localSdp()));
    }

    public synchronized void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (closed) {
            sdpObserver.onCreateFailure(CLOSED_ERROR);
        } else if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
        } else {
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, localSdp()));
        }
    }

    /** Sets the local description; the first one starts gathering, which finds one host candidate. */
    public synchronized void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed || sdp == null) {
            sdpObserver.onSetFailure(closed ? CLOSED_ERROR : "SessionDescription is NULL.");
            return;
        }
        // Any description type is accepted in any signaling state and its SDP is not parsed; the
        // real connection rejects, for example, an answer while STABLE.
        localDescription = sdp;
        changeSignaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER
                : sdp.type == SessionDescription.Type.PRANSWER ? SignalingState.HAVE_LOCAL_PRANSWER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        if (iceGatheringState == IceGatheringState.NEW) {
            iceGatheringState = IceGatheringState.GATHERING;
            observer.onIceGatheringChange(iceGatheringState);
            String mid = firstMid(sdp.description);
            IceCandidate candidate = new IceCandidate(mid, 0, "candidate:" + number + " 1 udp 2122260223 127.0.0.1 "
                    + (50000 + number % 10000) + " typ host generation 0");
            localCandidates.add(candidate);
            observer.onIceCandidate(candidate);
            // Under GATHER_CONTINUALLY gathering stays GATHERING and no further candidate ever
            // comes.
            if (configuration.continualGatheringPolicy == ContinualGatheringPolicy.GATHER_ONCE) {
                iceGatheringState = IceGatheringState.COMPLETE;
                observer.onIceGatheringChange(iceGatheringState);
            }
        }
    }

    /** Sets the remote description; the first one brings the remote stream, then ICE connects. */
    public synchronized void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (closed || sdp == null) {
            sdpObserver.onSetFailure(closed ? CLOSED_ERROR : "SessionDescription is NULL.");
            return;
        }
        remoteDescription = sdp;
        changeSignaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER
                : sdp.type == SessionDescription.Type.PRANSWER ? SignalingState.HAVE_REMOTE_PRANSWER : SignalingState.STABLE);
        // The remote stream is built only once; later remote descriptions neither replace it nor
        // fire onRemoveStream.
        if (remoteStream == null) {
            MediaStream stream = remoteStreamFrom(sdp.description);
            remoteStream = stream;
            observer.onAddStream(stream);
            MediaStream[] streams = {stream};
            for (AudioTrack track : stream.audioTracks) {
                observer.onAddTrack(new RtpReceiver(track), streams);
            }
            for (VideoTrack track : stream.videoTracks) {
                observer.onAddTrack(new RtpReceiver(track), streams);
            }
        }
        sdpObserver.onSetSuccess();
        // ICE reaches CONNECTED with no candidates and no checks, only because a remote
        // description was set.
        if (iceConnectionState == IceConnectionState.NEW) {
            iceConnectionState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(iceConnectionState);
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(iceConnectionState);
        }
    }

    public synchronized boolean addIceCandidate(IceCandidate candidate) {
        if (closed || candidate == null) {
            return false;
        }
        // Any candidate is stored and true returned, even before a remote description, which the
        // real connection refuses.
        remoteCandidates.add(candidate);
        return true;
    }

    /** Moves every state to CLOSED; no callback follows (in particular no DISCONNECTED). */
    public synchronized void close() {
        closed = true;
        signalingState = SignalingState.CLOSED;
        iceConnectionState = IceConnectionState.CLOSED;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    private void changeSignaling(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    /** A small SDP: one m-line per local track, with its mid and "a=msid:<stream> <track>". */
    private String localSdp() {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(number).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        int mid = 0;
        for (MediaStream stream : localStreams) {
            sdp.append("a=msid-semantic: WMS ").append(stream.getId()).append("\r\n");
            for (AudioTrack track : stream.audioTracks) {
                mid = appendTrack(sdp, mid, stream, track);
            }
            for (VideoTrack track : stream.videoTracks) {
                mid = appendTrack(sdp, mid, stream, track);
            }
        }
        return sdp.toString();
    }

    private static int appendTrack(StringBuilder sdp, int mid, MediaStream stream, MediaStreamTrack track) {
        String kind = track.kind();
        sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append("audio".equals(kind) ? "111" : "96").append("\r\n")
                .append("a=mid:").append(mid).append("\r\n")
                .append("a=sendrecv\r\n")
                .append("a=msid:").append(stream.getId()).append(' ').append(track.id()).append("\r\n");
        return mid + 1;
    }

    private static String firstMid(String description) {
        if (description != null) {
            for (String line : description.split("\r?\n")) {
                if (line.startsWith("a=mid:")) {
                    return line.substring(6).trim();
                }
            }
        }
        return "0";
    }

    /** The remote stream named in the remote SDP, with its audio track if listed and always one video track. */
    private static MediaStream remoteStreamFrom(String description) {
        String kind = null, streamId = null, audioId = null, videoId = null;
        if (description != null) {
            for (String line : description.split("\r?\n")) {
                if (line.startsWith("m=")) {
                    kind = line.substring(2).split(" ")[0];
                } else if (line.startsWith("a=msid:")) {
                    String[] parts = line.substring(7).trim().split(" ");
                    if (parts.length < 2) {
                        continue;
                    }
                    // Only the first stream id and the first audio and video track ids are kept;
                    // further msid lines are ignored.
                    if (streamId == null) {
                        streamId = parts[0];
                    }
                    if ("audio".equals(kind) && audioId == null) {
                        audioId = parts[1];
                    } else if ("video".equals(kind) && videoId == null) {
                        videoId = parts[1];
                    }
                }
            }
        }
        MediaStream stream = new MediaStream(streamId != null ? streamId : "remote");
        if (audioId != null) {
            stream.addTrack(new AudioTrack(audioId, new AudioSource(new MediaConstraints())));
        }
        // The remote video is marked running with one 640x480 frame although nothing arrives over
        // a network.
        VideoSource source = new VideoSource(false);
        source.capturerRunning = true;
        source.lastFrame = new VideoFrame(640, 480, 0, System.nanoTime());
        stream.addTrack(new VideoTrack(videoId != null ? videoId : "remote-video", source));
        return stream;
    }
}
