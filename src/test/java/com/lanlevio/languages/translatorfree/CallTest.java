/*
 * Runs the call screen against the BackendServer that Backend.start launches, using HTTP helpers
 * and socket.io peers from BackendServerTest. setUp starts the server, adds a front camera, grants
 * both permissions, empties the static ICE server list and registers a fresh user. The tests cover
 * registration from the explore screen, the status reply starting capture or asking for
 * permissions, and the waiting countdown ending in a hang-up or the next video. They also cover
 * the signalling exchange with a peer, reporting and banning, the delayed status re-check, and
 * hang-up by button, by peer, by back and after an ad. Every activity started and every peer
 * joined is kept in a list so tearDown releases them even after a failure.
 */
package com.lanlevio.languages.translatorfree;

import static backend.BackendServerTest.drain;
import static backend.BackendServerTest.peer;
import static backend.BackendServerTest.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import app.callbacks.CallAdListener;
import backend.BackendServer;
import com.lanlevio.languages.translatorfree.retromodel.RegisterModel;
import io.socket.client.Socket;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.AudioSource;
import org.webrtc.Camera1Capturer;
import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;

/** The call screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    /**
     * The permission request must match this array in this order, and the result {0, -1} therefore
     * denies RECORD_AUDIO.
     */
    static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * The toast text shown whenever a call ends by countdown, by a peer's bye or from the ban
     * dialog.
     */
    static final String HUNG_UP = "caller disconnect your call";
    final List<ActivityController<LiveVideoCallActivity>> started = new ArrayList<>();
    final List<Socket> peers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        // iceServers is static, so it is reset for each test; the status reply then fills it with
        // one STUN entry.
        LiveVideoCallActivity.iceServers = new ArrayList<>();
        Constant.currentUser = user();
    }

    @After
    public void tearDown() {
        for (ActivityController<LiveVideoCallActivity> c : started) {
            c.pause().stop().destroy();
        }
        peers.forEach(Socket::disconnect);
    }

    /**
     * Registers a new device id on the server and returns a model carrying the id the server
     * assigned.
     */
    static RegisterModel user() throws Exception {
        RegisterModel m = new RegisterModel();
        m.id = post("register", "device_id=d" + System.nanoTime()).getString("id");
        return m;
    }

    LiveVideoCallActivity start() {
        ActivityController<LiveVideoCallActivity> c = Robolectric.buildActivity(LiveVideoCallActivity.class).setup();
        started.add(c);
        return c.get();
    }

    /** Starts the call screen and runs it until the status reply has set the room. */
    LiveVideoCallActivity call() throws Exception {
        LiveVideoCallActivity a = start();
        // roomName stays empty until the status reply arrives, so waiting for it means the reply
        // has been handled.
        assertTrue(Backend.await(() -> !a.signallingClient.roomName.isEmpty()));
        return a;
    }

    Socket join(LiveVideoCallActivity a, List<String> got, String... events) throws Exception {
        assertTrue(Backend.await(() -> a.signallingClient.isInitiator)); // "created": the app waits in the room
        Socket s = peer(a.signallingClient.roomName, got, events);
        peers.add(s);
        return s;
    }

    @Test
    public void exploreRegistersTheDevice() throws Exception {
        // With no current user, the explore screen registers the device; registering the same
        // device id again returns the id it got.
        Constant.currentUser = null;
        Robolectric.buildActivity(VideoCall_Activity.class).setup();
        assertTrue(Backend.await(() -> Constant.currentUser != null));
        assertEquals(post("register", "device_id=" + Constant.getDeviceId()).getString("id"), Constant.currentUser.getId());
    }

    @Test
    public void statusReplyStartsTheCallOrAsksForPermissions() throws Exception {
        LiveVideoCallActivity a = call();
        // The status reply supplies exactly one ICE server, the local STUN address, and starts
        // capture with frames reaching the local renderer.
        assertEquals(1, LiveVideoCallActivity.iceServers.size());
        assertEquals("stun:127.0.0.1:3478", LiveVideoCallActivity.iceServers.get(0).uri);
        assertTrue(((Camera1Capturer) a.videoCapturer).capturing);
        assertTrue(a.localRenderer.frameCount > 0);
        List<String> got = new CopyOnWriteArrayList<>();
        join(a, got, "created", "join");
        assertTrue(Backend.await(() -> got.contains("join " + a.signallingClient.roomName)));

        // With RECORD_AUDIO denied, a new screen asks for both permissions with request code 1,
        // opens no socket, and finishes when one of them is refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        LiveVideoCallActivity b = call();
        ShadowActivity.PermissionsRequest asked = shadowOf(b).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(PERMS, asked.requestedPermissions);
        assertNull(b.signallingClient.socket);
        b.onRequestPermissionsResult(1, PERMS, new int[] {0, -1});
        assertTrue(b.isFinishing());
    }

    @Test
    public void countdownAtZeroHangsUpOrPlaysTheNextVideo() throws Exception {
        try {
            // With a video count of 0, the countdown reaching zero hangs up with the toast and
            // starts no other activity.
            Backend.server.setVideoCount(0);
            LiveVideoCallActivity a = call();
            assertEquals(View.VISIBLE, a.waitingLayout.getVisibility());
            a.waitingTimeSeconds = 0;
            assertTrue(Backend.await(a::isFinishing));
            assertEquals(HUNG_UP, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());

            Backend.server.setVideoCount(3);
            SharedPreferences counter = a.getSharedPreferences("video_c", 0);
            // With 3 videos, stored 2 gives next 2%3+1 = 3 and stored 3 gives 3%3+1 = 1, so the
            // counter wraps; the link's "/1.mp4" becomes "/next.mp4" and the new count is saved.
            for (int stored : new int[] {2, 3}) {
                counter.edit().putInt("count", stored).commit();
                LiveVideoCallActivity b = call();
                b.waitingTimeSeconds = 0;
                assertTrue(Backend.await(b::isFinishing));
                int next = stored % 3 + 1;
                Intent video = shadowOf(b).getNextStartedActivity();
                assertEquals(LocalVideoActivity.class.getName(), video.getComponent().getClassName());
                assertEquals(Backend.server.getVideoLink().replace("/1.mp4", "/" + next + ".mp4"), video.getStringExtra("video_link"));
                assertEquals(next, counter.getInt("count", 0));
            }
        } finally {
            // The default of one video is restored even when an assertion fails.
            Backend.server.setVideoCount(1);
        }
    }

    @Test
    public void twoPeersMeetThroughTheSignallingServer() throws Exception {
        LiveVideoCallActivity a = call();
        String room = a.signallingClient.roomName;
        List<String> got = new CopyOnWriteArrayList<>();
        // The peer records "message" events and events named after the room, which is where the
        // offer comes.
        Socket peer = join(a, got, "message", room);
        // On the peer's join the app sends "got user media" and hides the waiting layout.
        assertTrue(Backend.await(() -> got.contains("message got user media")));
        assertEquals(View.GONE, a.waitingLayout.getVisibility());
        peer.emit("message", "got user media");
        // The peer's own "got user media" makes the app send its offer on the room-named event and
        // its ICE candidates as "message".
        assertTrue(Backend.await(() -> got.stream().anyMatch(s -> s.startsWith(room + " {\"type\":\"offer\""))));
        assertTrue(got.stream().anyMatch(s -> s.startsWith("message {\"type\":\"candidate\"")));

        // An answer and a candidate carrying nikename and user_id connect the call: the timer
        // reaches 00:00:02, the name shows with its first letter in capitals, one remote candidate
        // is kept and remote frames arrive.
        peer.emit("message", new JSONObject().put("type", "answer").put("sdp", "v=0\r\nm=video 9 RTP 96\r\na=msid:s v\r\n"));
        peer.emit("message", new JSONObject().put("type", "candidate").put("label", 0).put("id", "0")
                .put("candidate", "candidate:9 1 udp 1 127.0.0.1 9 typ host").put("nikename", "bob").put("user_id", "9"));
        assertTrue(Backend.await(() -> "00:00:02".equals(a.callDurationText.getText().toString())));
        assertEquals("bob", a.opponentNameText.getText().toString());
        assertEquals("B", a.nameFirstLetterText.getText().toString());
        assertEquals(1, a.peerConnection.remoteCandidates.size());
        assertTrue(a.remoteRenderer.frameCount > 0);
    }

    @Test
    public void reportBlocksThePartnerWhoIsThenBanned() throws Exception {
        // drain first so that the partner's status call pairs into this screen's room.
        drain();
        LiveVideoCallActivity a = call();
        RegisterModel partner = user();
        // The partner's status reply names the same room, which makes the partner this user's last
        // partner.
        assertEquals(a.signallingClient.roomName, post("status", "user_id=" + partner.id).getString("room_id"));
        a.findViewById(R.id.imgBannerUser).performClick();
        ShadowAlertDialog reasons = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The report dialog offers four reasons; each click gives two toasts, so four clicks give
        // eight.
        assertEquals(4, reasons.getItems().length);
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 4; i++) {
            reasons.clickOnItem(i); // each hangs up (a toast) and, on the block reply, says so (a toast)
        }
        assertTrue(Backend.await(() -> ShadowToast.shownToastCount() == toasts + 8));
        assertEquals("Blocked user Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // As the blocked partner, a new screen shows a "Banned" dialog with the server's message
        // while keeping the video link for the countdown; its OK button hangs up.
        Constant.currentUser = partner;
        LiveVideoCallActivity b = start();
        assertTrue(Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Banned".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
        AlertDialog banned = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(BackendServer.BLOCK_MESSAGE, shadowOf(banned).getMessage().toString());
        assertEquals(Backend.server.getVideoLink(), Constant.videoLink); // kept for the countdown behind the dialog
        banned.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Backend.await(b::isFinishing));
        assertEquals(HUNG_UP, ShadowToast.getTextOfLatestToast());

        // a reply with no message asks again a second later, and no more once the call has ended
        Backend.server.setBlockMessage(null);
        try {
            LiveVideoCallActivity c = start();
            assertTrue(Backend.await(() -> Constant.isBlocked && "user_block".equals(Constant.blockMessage)));
            // 900 ms of clock brings no new request, and 100 ms more (1000 in all) brings exactly
            // one; the sleeps give the HTTP reply time to arrive.
            int asked = Backend.server.getStatusRequests();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            assertEquals(asked, Backend.server.getStatusRequests());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(Backend.await(() -> Backend.server.getStatusRequests() == asked + 1));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle(); // its reply arms the next check
            // After hang-up, two further seconds of clock bring no further request, so the pending
            // check is cancelled.
            c.findViewById(R.id.imgDisconnectCall).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(300);
            assertEquals(asked + 1, Backend.server.getStatusRequests());
        } finally {
            // The block message is restored even when an assertion fails.
            Backend.server.setBlockMessage(BackendServer.BLOCK_MESSAGE);
        }

        // a peer that named itself in its candidates is the one blocked
        Constant.currentUser = user();
        LiveVideoCallActivity d = call();
        String named = user().id;
        join(d, new ArrayList<>()).emit("message", new JSONObject().put("type", "candidate").put("label", 0).put("id", "0")
                .put("candidate", "candidate:9 1 udp 1 127.0.0.1 9 typ host").put("nikename", "eve").put("user_id", named));
        assertTrue(Backend.await(() -> named.equals(Constant.opponentUserId)));
        d.findViewById(R.id.imgBannerUser).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(Backend.await(() -> Backend.server.isBlocked(named)));
    }

    @Test
    public void hangUpByButtonByPeerByBackAndAfterAnAd() throws Exception {
        LiveVideoCallActivity a = call();
        List<String> got = new CopyOnWriteArrayList<>();
        Socket peer = join(a, got, "join");
        assertTrue(Backend.await(() -> a.signallingClient.isChannelReady));
        // A bye from the peer on the room ends the call with the hang-up toast.
        peer.emit("bye", a.signallingClient.roomName);
        assertTrue(Backend.await(a::isFinishing));
        assertEquals(HUNG_UP, ShadowToast.getTextOfLatestToast());

        LiveVideoCallActivity b = call();
        int toasts = ShadowToast.shownToastCount();
        // The WebRTC objects are captured before the click so that their release can be checked
        // after it.
        Camera1Capturer camera = (Camera1Capturer) b.videoCapturer;
        SurfaceTextureHelper helper = b.surfaceTextureHelper;
        VideoSource video = b.videoSource;
        AudioSource audio = b.audioSource;
        PeerConnectionFactory factory = b.peerConnectionFactory;
        EglBase egl = b.eglBase;
        // The disconnect button finishes the screen and closes signalling without a toast, and
        // disposes or releases every captured object.
        b.findViewById(R.id.imgDisconnectCall).performClick();
        assertTrue(b.isFinishing() && b.signallingClient.closed);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(camera.disposed && helper.disposed && video.disposed && audio.disposed && factory.disposed && egl.released);

        LiveVideoCallActivity c = call();
        // Pressing back, or closing an ad through CallAdListener, also finishes the call screen.
        c.onBackPressed();
        assertTrue(c.isFinishing());
        LiveVideoCallActivity d = call();
        new CallAdListener(d).onAdClosed();
        assertTrue(d.isFinishing());
    }
}
