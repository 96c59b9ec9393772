/*
 * Drives AppRTCAudioManager inside a LiveVideoCallActivity that is running against the
 * BackendServer started by Backend.start. Headset state changes are sent as ACTION_HEADSET_PLUG
 * broadcasts, and the test reads the manager's selected device. The first test walks the device
 * choice through a USB device, unplugging, the speaker setting, a user choice and the loss of
 * telephony. The second test connects a socket.io peer, hangs up, and checks that the audio mode,
 * speakerphone, mic mute and headset receiver are back to their state before the call.
 */
package app.video.chat.core.webrtc;

import static app.video.chat.core.webrtc.AppRTCAudioManager.AudioDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.lanlevio.languages.translatorfree.Backend;
import com.lanlevio.languages.translatorfree.Constant;
import com.lanlevio.languages.translatorfree.LiveVideoCallActivity;
import com.lanlevio.languages.translatorfree.R;
import com.lanlevio.languages.translatorfree.retromodel.RegisterModel;
import backend.BackendServerTest;
import io.socket.client.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

/** The device choice once a call connects: user choice, wired/USB, speaker by setting, earpiece (Bluetooth first: CallControlsTest); hang-up restores. */
@RunWith(RobolectricTestRunner.class)
public class AudioRoutingTest {
    /**
     * The helper and both tests share these fields; m is set only once the call has connected, and
     * c is torn down in end.
     */
    Application app = RuntimeEnvironment.getApplication();
    AudioManager am = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
    AppRTCAudioManager m;
    ActivityController<LiveVideoCallActivity> c;

    @After
    public void end() {
        // c stays null when a test fails before building the activity, so teardown is skipped
        // then.
        if (c != null) c.pause().stop().destroy();
    }

    /**
     * Sends a plug broadcast (1 plugged, 0 unplugged), then idles the main looper so that the
     * receiver and the device update it starts have run before the choice is read; m must already
     * be set.
     */
    AppRTCAudioManager.AudioDevice plug(int state) {
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(Looper.getMainLooper()).idle();
        return m.selectedAudioDevice;
    }

    @Test
    public void deviceChoiceOrder() throws Exception {
        Backend.start();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // AudioManager reports a USB output device, so the manager picks WIRED_HEADSET before any
        // plug broadcast, which shows that USB counts as wired.
        shadowOf(am).setOutputDevices(List.of(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_USB_DEVICE).build()));
        Constant.setSpeakerOn(app, false);
        Constant.currentUser = new RegisterModel();
        // The nanoTime suffix keeps user ids distinct across tests that share the one server.
        Constant.currentUser.id = "r" + System.nanoTime();
        c = Robolectric.buildActivity(LiveVideoCallActivity.class).setup();
        // in its room, so that hang-up frees it on the server; then connected as the signalling would say
        assertTrue(Backend.await(() -> c.get().signallingClient.isInitiator));
        // Calling onPeerJoined directly marks the call connected, which creates the activity's
        // audioManager that m then reads.
        c.get().onPeerJoined();
        m = c.get().audioManager;
        assertEquals(WIRED_HEADSET, m.selectedAudioDevice);
        // With the speaker setting off, unplugging falls back to EARPIECE with speakerphone off;
        // with the setting on it falls back to SPEAKER_PHONE; plugging in again wins over the
        // setting and turns speakerphone off.
        assertEquals(EARPIECE, plug(0));
        assertFalse(am.isSpeakerphoneOn());
        Constant.setSpeakerOn(app, true);
        assertEquals(SPEAKER_PHONE, plug(0));
        assertTrue(am.isSpeakerphoneOn());
        assertEquals(WIRED_HEADSET, plug(1));
        assertFalse(am.isSpeakerphoneOn());

        // A user choice that is still available wins over the wired headset.
        m.userSelectedAudioDevice = SPEAKER_PHONE;
        assertEquals(SPEAKER_PHONE, plug(1));
        m.userSelectedAudioDevice = EARPIECE; // not available beside a wired headset: the choice lapses
        assertEquals(WIRED_HEADSET, plug(1));
        // The unavailable choice is reset to NONE rather than kept for later.
        assertEquals(NONE, m.userSelectedAudioDevice);

        Constant.setSpeakerOn(app, false);
        // Without telephony there is no earpiece, so with the setting off the fallback is the
        // speaker, and the device list holds only SPEAKER_PHONE.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        assertEquals(SPEAKER_PHONE, plug(0)); // no earpiece without telephony
        assertEquals(List.of(SPEAKER_PHONE), List.copyOf(m.audioDevices));
    }

    @Test
    public void callingSideHangUpRestoresTheSavedState() throws Exception {
        Backend.start();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // State before the call: normal mode, mic muted and the speaker setting on; hang-up must
        // restore the mode and the mute.
        am.setMode(AudioManager.MODE_NORMAL);
        am.setMicrophoneMute(true);
        Constant.setSpeakerOn(app, true);
        Constant.currentUser = new RegisterModel();
        Constant.currentUser.id = "s" + System.nanoTime();
        c = Robolectric.buildActivity(LiveVideoCallActivity.class).setup();
        LiveVideoCallActivity a = c.get();
        assertTrue(Backend.await(() -> a.signallingClient.isInitiator));
        List<String> got = new CopyOnWriteArrayList<>();
        String room = a.signallingClient.roomName;
        // The peer records events named after the room, which is the event this phone's offer
        // arrives on.
        Socket peer = BackendServerTest.peer(room, got, room);
        try {
            assertTrue(Backend.await(() -> a.audioManager != null)); // joined: connected once
            // The peer's "got user media" makes this phone, as initiator, send its offer.
            peer.emit("message", "got user media");
            assertTrue(Backend.await(() -> !got.isEmpty())); // this phone's offer
            // A minimal SDP answer with one video m-line and an msid is enough to give the
            // connection a remote stream.
            peer.emit("message", new JSONObject().put("type", "answer").put("sdp", "v=0\r\nm=video 9 RTP 96\r\na=msid:s v\r\n"));
            assertTrue(Backend.await(() -> a.peerConnection.remoteStream != null)); // connected again
            assertTrue(am.isSpeakerphoneOn());
            // Hang-up restores normal mode and the saved mute, turns the speakerphone off, and
            // unregisters the headset-plug receiver.
            a.findViewById(R.id.imgDisconnectCall).performClick();
            assertEquals(AudioManager.MODE_NORMAL, am.getMode());
            assertFalse(am.isSpeakerphoneOn());
            assertTrue(am.isMicrophoneMute());
            assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).isEmpty());
        } finally {
            // Disconnecting in finally keeps a failed assertion from leaving the peer in the room.
            peer.disconnect();
        }
    }
}
