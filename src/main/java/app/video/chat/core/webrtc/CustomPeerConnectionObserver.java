/*
 * A base PeerConnection.Observer whose callbacks each only write a debug line naming the method
 * and its arguments, under the tag given at construction. Array arguments go through
 * Arrays.toString, so the log shows their elements instead of an identity hash. None of the
 * methods changes any state. A subclass overrides just the callbacks it acts on and has to call
 * super if it still wants the log line.
 */
package app.video.chat.core.webrtc;

import android.util.Log;

import java.util.Arrays;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

/**
 * Logs every peer connection event under logTag; the call screen overrides the events it acts on
 * (candidates, connection state, the remote stream).
 */
public class CustomPeerConnectionObserver implements PeerConnection.Observer {
    /**
     * Not final, so the tag can be changed later; each callback reads it at the moment it logs.
     */
    public String logTag;

    public CustomPeerConnectionObserver(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.d(logTag, "onSignalingChange() called with: signalingState = [" + signalingState + "]");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(logTag, "onIceConnectionChange() called with: iceConnectionState = [" + iceConnectionState + "]");
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        Log.d(logTag, "onIceConnectionReceivingChange() called with: b = [" + b + "]");
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.d(logTag, "onIceGatheringChange() called with: iceGatheringState = [" + iceGatheringState + "]");
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        // Only logs the candidate's string form; passing it to the peer is left to an override.
        Log.d(logTag, "onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        // Arrays.toString prints "null" for a null array, so this does not throw on one.
        Log.d(logTag, "onIceCandidatesRemoved() called with: iceCandidates = [" + Arrays.toString(iceCandidates) + "]");
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // The stream is only logged; attaching its tracks to a renderer is left to an override.
        Log.d(logTag, "onAddStream() called with: mediaStream = [" + mediaStream + "]");
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        Log.d(logTag, "onRemoveStream() called with: mediaStream = [" + mediaStream + "]");
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Log.d(logTag, "onDataChannel() called with: dataChannel = [" + dataChannel + "]");
    }

    @Override
    public void onRenegotiationNeeded() {
        // Without an override, a renegotiation request produces no new offer.
        Log.d(logTag, "onRenegotiationNeeded() called");
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        Log.d(logTag, "onAddTrack() called with: rtpReceiver = [" + rtpReceiver + "], mediaStreams = ["
                + Arrays.toString(mediaStreams) + "]");
    }
}
