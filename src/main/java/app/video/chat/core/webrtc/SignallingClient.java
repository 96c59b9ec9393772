package app.video.chat.core.webrtc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

import javax.net.ssl.TrustManager;

import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SessionDescription;

/**
 * Signalling over socket.io for one call. The call screen opens the socket, registers the event
 * handlers below and sets the callback; this class keeps the room state and turns socket events
 * into SignalingInterface calls. Events come in on the socket's thread and are handed to the
 * callback on the main thread, in the order they arrived.
 */
public class SignallingClient {
    public static final String TAG = "SignallingClient";

    public Socket socket;
    public String roomName = "";
    public boolean isInitiator = false;
    public boolean isStarted = false;
    public boolean isChannelReady = false;
    public SignalingInterface callback;
    public TrustManager[] trustManagers;

    /** Set by close(): events still queued for the main thread are dropped after it. */
    public boolean closed = false;

    public interface SignalingInterface {
        void onOfferReceived(JSONObject data);

        void onAnswerReceived(JSONObject data);

        void onRemoteIceCandidate(JSONObject data);

        void onCameraFlagReceived(JSONObject data);

        void onEmojiReceived(JSONObject data);

        void onUserMediaGranted();

        void onPeerJoined();

        void maybeStartCall();

        void hangUp();
    }

    /** Asks the server to put this socket in the room (created when empty, joined when one waits). */
    public void joinRoom(String room) {
        Log.d(TAG, "joinRoom() called with: room = [" + room + "]");
        socket.emit("create or join", room);
    }

    /** This socket made the room, so it will make the offer once a peer is there. */
    public void onCreated(Object... args) {
        Log.d(TAG, "created: " + Arrays.toString(args));
        onMain(() -> {
            isInitiator = true;
            callback.onUserMediaGranted();
        });
    }

    /** Both sides hear this when the second one enters the room. */
    public void onJoin(Object... args) {
        Log.d(TAG, "join: " + Arrays.toString(args));
        onMain(() -> {
            isChannelReady = true;
            callback.onPeerJoined();
        });
    }

    public static void onFull(Object... args) {
        Log.d(TAG, "full: the room is full " + Arrays.toString(args));
    }

    public static void onLog(Object... args) {
        Log.d(TAG, "log: " + Arrays.toString(args));
    }

    /** The room-named event: the peer's offer. */
    public void onOffer(Object... args) {
        Log.d(TAG, "offer: " + Arrays.toString(args));
        final JSONObject data = toJson(args);
        if (data != null) {
            onMain(() -> callback.onOfferReceived(data));
        }
    }

    /** A relayed "message": the text "got user media", or a JSON object told apart by its type. */
    public void onMessage(Object... args) {
        Log.d(TAG, "message: " + Arrays.toString(args));
        if (args == null || args.length == 0) {
            return;
        }
        if ("got user media".equals(args[0])) {
            onMain(() -> callback.maybeStartCall());
            return;
        }
        final JSONObject data = toJson(args);
        if (data == null) {
            return;
        }
        String type = data.optString("type");
        switch (type) {
            case "offer":
                onMain(() -> callback.onOfferReceived(data));
                break;
            case "answer":
                onMain(() -> callback.onAnswerReceived(data));
                break;
            case "candidate":
                onMain(() -> callback.onRemoteIceCandidate(data));
                break;
            case "camera":
                onMain(() -> callback.onCameraFlagReceived(data));
                break;
            case "emoji":
                onMain(() -> callback.onEmojiReceived(data));
                break;
            default:
                Log.d(TAG, "message of unknown type [" + type + "] ignored");
        }
    }

    /** The other side left: end the call here too (hangUp touches views, so on the main thread). */
    public void onBye(Object... args) {
        Log.d(TAG, "bye: " + Arrays.toString(args));
        onMain(() -> callback.hangUp());
    }

    /** Sends our offer or answer as {type, sdp}. */
    public void emitSessionDescription(SessionDescription sdp) {
        Log.d(TAG, "emitSessionDescription() called with: sdp = [" + sdp + "]");
        try {
            JSONObject message = new JSONObject();
            message.put("type", sdp.type.canonicalForm());
            message.put("sdp", sdp.description);
            if (socket != null) {
                socket.emit("message", message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void emitMessage(String message) {
        Log.d(TAG, "emitMessage() called with: message = [" + message + "]");
        if (socket != null) {
            socket.emit("message", message);
        }
    }

    /** Tells the peer we left, drops the connection and its handlers, and resets the call flags. */
    public void close() {
        Log.d(TAG, "close() called");
        if (socket != null && !closed) {
            socket.emit("bye", roomName);
            socket.disconnect();
            socket.off();
        }
        closed = true;
        isInitiator = false;
        isStarted = false;
        isChannelReady = false;
    }

    /** The first argument as a JSON object (socket.io gives objects, a relay may give their text). */
    private static JSONObject toJson(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        Object arg = args[0];
        if (arg instanceof JSONObject) {
            return (JSONObject) arg;
        }
        if (arg instanceof String) {
            try {
                return new JSONObject((String) arg);
            } catch (JSONException e) {
                Log.d(TAG, "not a JSON object: " + arg);
            }
        }
        return null;
    }

    /** Runs the step on the main thread, unless the call has been closed or has no callback. */
    private void onMain(final Runnable step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!closed && callback != null) {
                step.run();
            }
        });
    }
}
