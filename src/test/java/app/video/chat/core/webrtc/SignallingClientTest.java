/*
 * Calls SignallingClient's socket handlers directly, with no socket, and records each callback
 * through a dynamic proxy. This shows the mapping from events to SignalingInterface methods,
 * delivery on the main looper in order, and that close silences every later event.
 */
package app.video.chat.core.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SignallingClient turns socket events into SignalingInterface calls, on the main thread, until closed. */
@RunWith(RobolectricTestRunner.class)
public class SignallingClientTest {

    @Test
    public void eachEventReachesItsCallbackUntilClosed() throws Exception {
        List<String> calls = new ArrayList<>();
        SignallingClient client = new SignallingClient();
        // The proxy records the method name plus its first argument, if any, and returns null in
        // either branch of the ternary.
        client.callback = (SignallingClient.SignalingInterface) Proxy.newProxyInstance(
                SignallingClient.class.getClassLoader(), new Class<?>[] {SignallingClient.SignalingInterface.class},
                (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : " " + args[0])) ? null : null);

        // The plain string maps to maybeStartCall and each JSON type to its own callback; "other"
        // produces no call, which is why nine inputs give eight recorded calls.
        client.onMessage("got user media");
        for (String type : new String[] {"offer", "answer", "candidate", "camera", "emoji", "other"}) {
            client.onMessage(new JSONObject().put("type", type));
        }
        // A string that holds JSON is parsed and dispatched by its type, here as an answer.
        client.onMessage("{\"type\":\"answer\"}");
        client.onOffer(new JSONObject().put("sdp", "x"));
        // Nothing runs until the main looper idles, and then the calls arrive in the order the
        // events came.
        assertTrue(calls.isEmpty()); // delivered on the main thread, in order
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("maybeStartCall", "onOfferReceived {\"type\":\"offer\"}",
                "onAnswerReceived {\"type\":\"answer\"}", "onRemoteIceCandidate {\"type\":\"candidate\"}",
                "onCameraFlagReceived {\"type\":\"camera\"}", "onEmojiReceived {\"type\":\"emoji\"}",
                "onAnswerReceived {\"type\":\"answer\"}", "onOfferReceived {\"sdp\":\"x\"}"), calls);

        calls.clear();
        // created sets isInitiator and grants user media; join sets isChannelReady and reports the
        // peer; bye hangs up.
        client.onCreated("room");
        client.onJoin("room");
        client.onBye("room");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.isInitiator && client.isChannelReady);
        assertEquals(Arrays.asList("onUserMediaGranted", "onPeerJoined", "hangUp"), calls);

        calls.clear();
        // After close, events produce no callbacks and all three flags read false.
        client.close();
        client.onBye("room");
        client.onMessage("got user media");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
        assertFalse(client.isInitiator || client.isChannelReady || client.isStarted);
    }
}
