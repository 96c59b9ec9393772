/*
 * Runs a real LiveVideoCallActivity against the BackendServer started by Backend.start, with a
 * plain socket.io client joined as the other phone. call() prepares permissions, two cameras, a
 * fresh user and the emoji list from assets. It then waits until the app has created its room,
 * joins the peer and waits for the audio manager that a connection creates. The tests check the
 * control buttons, emoji sending and receiving, audio routing including Bluetooth and its
 * restoration at hang-up, and the hour:minute:second timer format. Messages the app sends to the
 * peer collect in got, and until advances the looper clock and real time together.
 */
package com.lanlevio.languages.translatorfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.*;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.video.chat.core.webrtc.AppRTCAudioManager;
import app.video.chat.core.webrtc.AudioFocusListener;
import com.lanlevio.languages.translatorfree.retromodel.RegisterModel;
import io.socket.client.IO;
import io.socket.client.Socket;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.webrtc.Camera1Capturer;

/** Call controls, emojis, audio routing and the call timer's split, on a running call whose peer is a plain socket.io client. */
@RunWith(RobolectricTestRunner.class)
public class CallControlsTest {
    Application app = RuntimeEnvironment.getApplication();
    AudioManager am = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
    ActivityController<LiveVideoCallActivity> ctl;
    LiveVideoCallActivity a;
    Socket peer;
    /**
     * Socket.io delivers on its own threads while the test reads on the main thread, hence a
     * copy-on-write list.
     */
    List<JSONObject> got = new CopyOnWriteArrayList<>();

    void call() throws Exception {
        // With the Choreographer paused, animations and frames advance only as until moves the
        // looper clock.
        ShadowChoreographer.setPaused(true); // frames only as the test moves the clock
        Backend.start();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.BLUETOOTH");
        Camera.CameraInfo front = new Camera.CameraInfo();
        // Camera 0 is front-facing and camera 1 keeps the default facing, which is back, so the
        // switch test has somewhere to go.
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        Constant.currentUser = new RegisterModel();
        Constant.currentUser.id = "c" + System.nanoTime();
        // The emoji list comes from the assets folder "emojis", and the emoji test expects the
        // first panel item to send entry 0.
        Constant.emojiList = new ArrayList<>(Arrays.asList(app.getAssets().list("emojis")));
        ctl = Robolectric.buildActivity(LiveVideoCallActivity.class).setup();
        a = ctl.get();
        // isInitiator means the app created the room and is waiting in it, so the peer joins
        // second.
        assertTrue(until(() -> a.signallingClient.isInitiator));
        IO.Options o = new IO.Options();
        o.forceNew = true;
        peer = IO.socket(Constant.getSocketUrl(), o);
        // Only JSON messages are recorded; plain strings such as "got user media" are skipped.
        peer.on("message", m -> { if (m[0] instanceof JSONObject) got.add((JSONObject) m[0]); });
        peer.connect();
        peer.emit("create or join", a.signallingClient.roomName);
        // audioManager appears only once the peer has joined and the call counts as connected.
        assertTrue(until(() -> a.audioManager != null));
    }

    /** Runs the main looper in 20 ms steps of its clock: one frame a step; image loads wait on it. */
    static boolean until(java.util.function.BooleanSupplier c) throws Exception {
        // At most 300 steps, each 20 ms of looper clock plus 20 ms of real sleep for socket
        // threads, about 6 s; the condition is checked once more after the loop.
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return c.getAsBoolean();
    }

    JSONObject sent(String type) throws Exception {
        // Waits until a message of the type has arrived, then returns the first one of that type.
        assertTrue(until(() -> got.stream().anyMatch(m -> type.equals(m.optString("type")))));
        return got.stream().filter(m -> type.equals(m.optString("type"))).findFirst().get();
    }

    @After
    public void end() {
        // The peer is closed before the activity is destroyed.
        if (peer != null) peer.close();
        if (ctl != null) ctl.pause().stop().destroy();
    }

    @Test
    public void controls() throws Exception {
        call();
        a.micButton.performClick();
        // The mic button toggles the local audio track and swaps the icon between the off and on
        // drawables.
        assertFalse(a.localAudioTrack.enabled());
        assertEquals(R.drawable.ic_mic_off_icon, shadowOf(a.micButton.getDrawable()).getCreatedFromResId());
        a.micButton.performClick();
        assertTrue(a.localAudioTrack.enabled());
        assertEquals(R.drawable.ic_mic_on_icon, shadowOf(a.micButton.getDrawable()).getCreatedFromResId());

        Camera1Capturer cam = (Camera1Capturer) a.videoCapturer;
        // Switching to the back camera turns local mirroring off and sends a camera message with
        // cameraFlag false; the peer's own false flag turns off mirroring of the remote view.
        a.cameraSwitchButton.performClick();
        assertFalse(a.localRenderer.mirror);
        assertFalse(cam.isFrontFacing());
        assertFalse(sent("camera").getBoolean("cameraFlag"));
        peer.emit("message", new JSONObject().put("type", "camera").put("cameraFlag", false));
        assertTrue(until(() -> !a.remoteRenderer.mirror));

        // Tapping the remote view hides both control bars, and tapping the local view shows them
        // again.
        a.remoteRenderer.performClick();
        assertEquals(View.GONE, a.topContainer.getVisibility());
        assertEquals(View.GONE, a.bottomContainer.getVisibility());
        a.localRenderer.performClick();
        assertEquals(View.VISIBLE, a.topContainer.getVisibility());
        assertEquals(View.VISIBLE, a.bottomContainer.getVisibility());

        // The like button toggles the emoji panel open and closed.
        a.likeButton.performClick();
        assertEquals(View.VISIBLE, a.emojiRecycler.getVisibility());
        a.likeButton.performClick();
        assertEquals(View.GONE, a.emojiRecycler.getVisibility());
    }

    @Test
    public void emojis() throws Exception {
        call();
        // A counter of 3 makes one tap launch three fliers and send emoji_count 3.
        Constant.setCounter(a, 3);
        ViewGroup holder = a.findViewById(R.id.animation_holder);
        a.likeButton.performClick();
        // the stand-in lists a reversed manager's items last to first: the last child is item 0
        ViewGroup item = (ViewGroup) a.emojiRecycler.getChildAt(a.emojiRecycler.getChildCount() - 1);
        item.getChildAt(0).performClick();
        assertEquals(View.GONE, a.emojiRecycler.getVisibility());
        // Picking an emoji closes the panel and adds one layer per counted emoji.
        assertEquals(3, holder.getChildCount());
        View flier = ((ViewGroup) holder.getChildAt(0)).getChildAt(0);
        float y = flier.getY();
        // The chosen image loads asynchronously, so the test waits for it while the clock
        // advances.
        assertTrue(until(() -> a.emojiImage.getDrawable() != null));
        JSONObject m = sent("emoji");
        // The message to the peer carries item 0's name, the count and the current room id.
        assertEquals(Constant.emojiList.get(0), m.getString("emoji_name"));
        assertEquals(3, m.getInt("emoji_count"));
        assertEquals(a.signallingClient.roomName, m.getString("room_id"));

        // The flier first moves up from its start, then every layer is removed and the chosen
        // image is cleared.
        assertTrue(until(() -> flier.getY() < y));
        assertTrue(until(() -> holder.getChildCount() == 0));
        assertNull(a.emojiImage.getDrawable());

        // An emoji message received from the peer adds as many layers as its emoji_count, here 2.
        peer.emit("message", new JSONObject().put("type", "emoji").put("emoji_name", "e2.png").put("emoji_count", 2));
        assertTrue(until(() -> holder.getChildCount() == 2));

        // with the shared list emptied, a tap on a cell still shown only hides the panel
        Constant.emojiList = new ArrayList<>();
        a.likeButton.performClick();
        // item is the cell kept from the first panel; tapping it now only hides the panel.
        item.getChildAt(0).performClick();
        assertEquals(View.GONE, a.emojiRecycler.getVisibility());
    }

    @Test
    public void audioRouting() throws Exception {
        // State before the call: speakerphone on, mic muted, speaker setting off, telephony
        // present and Bluetooth SCO available off-call.
        am.setSpeakerphoneOn(true);
        am.setMicrophoneMute(true);
        Constant.setSpeakerOn(app, false);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.telephony", true);
        shadowOf(am).setIsBluetoothScoAvailableOffCall(true);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        // A Bluetooth headset with one connected device is installed as the adapter's headset
        // proxy.
        shadowOf(headset).addConnectedDevice(bt.getRemoteDevice("00:11:22:33:44:55"));
        shadowOf(bt).setProfileProxy(BluetoothProfile.HEADSET, headset);
        call();
        AppRTCAudioManager m = a.audioManager;
        // During the call the mode is MODE_IN_COMMUNICATION, audio focus is held through an
        // AudioFocusListener, the mic is unmuted and the earpiece is chosen before any Bluetooth
        // audio is connected.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
        assertTrue(shadowOf(am).getLastAudioFocusRequest().listener instanceof AudioFocusListener);
        assertFalse(am.isMicrophoneMute());
        assertEquals(AppRTCAudioManager.AudioDevice.EARPIECE, m.selectedAudioDevice);
        assertFalse(am.isSpeakerphoneOn());

        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // Plugging a wired headset switches the choice to WIRED_HEADSET once the broadcast is
        // handled.
        assertTrue(until(() -> m.selectedAudioDevice == AppRTCAudioManager.AudioDevice.WIRED_HEADSET));

        // a device connects the headset profile after start; the shadow did it inside getProfileProxy
        m.bluetoothManager.bluetoothServiceListener.onServiceConnected(BluetoothProfile.HEADSET, headset);
        // The service connection turns SCO on, and the audio-connected broadcast then moves the
        // choice to BLUETOOTH, ahead of the plugged wired headset.
        assertTrue(am.isBluetoothScoOn());
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_CONNECTED));
        assertTrue(until(() -> m.selectedAudioDevice == AppRTCAudioManager.AudioDevice.BLUETOOTH));

        a.disconnectButton.performClick();
        // Hang-up stops SCO, returns to normal mode, restores the speakerphone and mute values
        // from before the call, and abandons focus with the same listener type.
        assertFalse(am.isBluetoothScoOn());
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());
        assertTrue(am.isSpeakerphoneOn());
        assertTrue(am.isMicrophoneMute());
        assertTrue(shadowOf(am).getLastAbandonedAudioFocusListener() instanceof AudioFocusListener);
    }

    @Test
    public void callTimerSplitsHoursMinutesSeconds() throws Exception {
        call();
        // Each value is set one second below the expected text, so the next tick shows it: 3724+1
        // = 3725 = 3600+120+5 gives 01:02:05, and 359999+1 = 360000 gives 100 hours, which shows
        // that hours are not capped at two digits.
        String[] shown = {"01:00:00", "01:02:05", "100:00:00"};
        long[] before = {3599, 3724, 359999};
        for (int i = 0; i < 3; i++) {
            a.elapsedSeconds = before[i];
            String s = shown[i];
            assertTrue(until(() -> s.equals(a.callDurationText.getText().toString())));
        }
    }
}
