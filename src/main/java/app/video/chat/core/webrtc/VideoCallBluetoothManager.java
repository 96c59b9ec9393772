/*
 * Tracks one Bluetooth headset through the State machine and turns SCO audio on and off through
 * AudioManager. The profile listener and the broadcast receiver write headset and audio changes
 * into bluetoothState and scoConnectionAttempts, then ask apprtcAudioManager to re-evaluate its
 * devices. startScoAudio and a 4-second main-thread timeout drive the SCO_CONNECTING step. Every
 * entry point ignores events while the state is UNINITIALIZED, and no method here leaves that
 * state. Events therefore only take effect after bluetoothState is set through the public field.
 */
package app.video.chat.core.webrtc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Bluetooth headset part of the call's audio routing. The start (adapter, profile proxy, receiver)
 * is done by LiveVideoCallActivity.startAudioAndTimer through the public fields; this class follows
 * the headset's connection and audio state and starts or stops SCO audio for the audio manager.
 */
public class VideoCallBluetoothManager {
    private static final String TAG = "VideoCallBluetoothManager";
    // How long SCO may take to connect, and how many tries one headset gets.
    private static final int SCO_TIMEOUT_MS = 4000;
    /**
     * Example: two starts that both time out leave the count at 2, so a third startScoAudio
     * returns false until a headset connection or a successful SCO connection resets the count to
     * 0.
     */
    private static final int MAX_SCO_CONNECTION_ATTEMPTS = 2;

    public enum State {
        UNINITIALIZED, ERROR, HEADSET_UNAVAILABLE, HEADSET_AVAILABLE, SCO_DISCONNECTING, SCO_CONNECTING, SCO_CONNECTED
    }

    public final Context context;
    public final AppRTCAudioManager apprtcAudioManager;
    public final AudioManager audioManager;
    /**
     * Bound to the main looper, so the SCO timeout always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public State bluetoothState = State.UNINITIALIZED;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothHeadset bluetoothHeadset;
    public BluetoothDevice bluetoothDevice;
    /**
     * Counts startScoAudio calls since the last reset. It goes back to 0 on a headset connection
     * broadcast, on SCO audio connecting, and on a timeout check that finds audio connected.
     */
    public int scoConnectionAttempts;
    /**
     * A single runnable instance is needed because removeCallbacks matches by identity; a fresh
     * lambda at each call would never cancel the posted timeout.
     */
    private final Runnable bluetoothTimeoutRunnable = this::bluetoothTimeout;

    // Keeps the HEADSET profile proxy while the service is connected.
    public final BluetoothProfile.ServiceListener bluetoothServiceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Other profiles and the UNINITIALIZED state are ignored.
            if (profile != BluetoothProfile.HEADSET || bluetoothState == State.UNINITIALIZED) {
                return;
            }
            Log.d(TAG, "BluetoothServiceListener.onServiceConnected: BT state=" + bluetoothState);
            bluetoothHeadset = (BluetoothHeadset) proxy;
            // The device is read first so the audio manager sees the new HEADSET_AVAILABLE or
            // HEADSET_UNAVAILABLE state.
            updateDevice();
            apprtcAudioManager.updateAudioDeviceState();
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile != BluetoothProfile.HEADSET || bluetoothState == State.UNINITIALIZED) {
                return;
            }
            Log.d(TAG, "BluetoothServiceListener.onServiceDisconnected: BT state=" + bluetoothState);
            // SCO is stopped while the state still says connecting or connected.
            // HEADSET_UNAVAILABLE then overwrites the SCO_DISCONNECTING it leaves.
            stopScoAudio();
            bluetoothHeadset = null;
            bluetoothDevice = null;
            bluetoothState = State.HEADSET_UNAVAILABLE;
            apprtcAudioManager.updateAudioDeviceState();
        }
    };

    // Headset connection and SCO audio broadcasts.
    public final BroadcastReceiver bluetoothHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (bluetoothState == State.UNINITIALIZED) {
                return;
            }
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // A missing extra counts as disconnected.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                Log.d(TAG, "BluetoothHeadsetBroadcastReceiver.onReceive: a=ACTION_CONNECTION_STATE_CHANGED, s="
                        + stateToString(state) + ", BT state: " + bluetoothState);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    // A newly connected headset gets a fresh two attempts. The device itself is
                    // not read here.
                    scoConnectionAttempts = 0;
                    apprtcAudioManager.updateAudioDeviceState();
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    stopScoAudio();
                    apprtcAudioManager.updateAudioDeviceState();
                }
            } else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                Log.d(TAG, "BluetoothHeadsetBroadcastReceiver.onReceive: a=ACTION_AUDIO_STATE_CHANGED, s="
                        + stateToString(state) + ", BT state: " + bluetoothState);
                if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                    // Cancels a pending timeout in any state, since the audio link is up.
                    handler.removeCallbacks(bluetoothTimeoutRunnable);
                    // Only a pending start is promoted. Audio that comes up in another state
                    // leaves the state unchanged.
                    if (bluetoothState == State.SCO_CONNECTING) {
                        bluetoothState = State.SCO_CONNECTED;
                        scoConnectionAttempts = 0;
                        apprtcAudioManager.updateAudioDeviceState();
                    }
                } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED && !isInitialStickyBroadcast()) {
                    apprtcAudioManager.updateAudioDeviceState();
                }
            }
        }
    };

    public VideoCallBluetoothManager(Context context, AppRTCAudioManager apprtcAudioManager) {
        this.context = context;
        this.apprtcAudioManager = apprtcAudioManager;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Adapter and profile state names, for the log (the SCO audio states share OFF/ON's values). */
    public String stateToString(int state) {
        // Profile connection states 0 to 3 share the adapter's values too, and because the audio
        // states share OFF/ON's values, an audio-connected extra logs as ON.
        switch (state) {
            case BluetoothAdapter.STATE_DISCONNECTED:
                return "DISCONNECTED";
            case BluetoothAdapter.STATE_CONNECTING:
                return "CONNECTING";
            case BluetoothAdapter.STATE_CONNECTED:
                return "CONNECTED";
            case BluetoothAdapter.STATE_DISCONNECTING:
                return "DISCONNECTING";
            case BluetoothAdapter.STATE_OFF:
                return "OFF";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "TURNING_ON";
            case BluetoothAdapter.STATE_ON:
                return "ON";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "TURNING_OFF";
            default:
                return "INVALID";
        }
    }

    /** Reads the connected headset from the proxy: HEADSET_AVAILABLE with one, else HEADSET_UNAVAILABLE. */
    public void updateDevice() {
        if (bluetoothState == State.UNINITIALIZED || bluetoothHeadset == null) {
            return;
        }
        List<BluetoothDevice> devices;
        try {
            // Without permission, the previous device and state stay as they were.
            devices = bluetoothHeadset.getConnectedDevices();
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to list Bluetooth headsets");
            return;
        }
        if (devices == null || devices.isEmpty()) {
            bluetoothDevice = null;
            bluetoothState = State.HEADSET_UNAVAILABLE;
        } else {
            // With several headsets connected, the first listed one is used.
            bluetoothDevice = devices.get(0);
            bluetoothState = State.HEADSET_AVAILABLE;
        }
        Log.d(TAG, "updateDevice: BT state=" + bluetoothState + ", device=" + bluetoothDevice);
    }

    /** Starts SCO audio to the available headset; false when it cannot be tried now. */
    public boolean startScoAudio() {
        Log.d(TAG, "startSco: BT state=" + bluetoothState + ", attempts: " + scoConnectionAttempts);
        // Example: with attempts at 2 this returns false even when a headset is available.
        if (scoConnectionAttempts >= MAX_SCO_CONNECTION_ATTEMPTS) {
            Log.e(TAG, "BT SCO connection fails - no more attempts");
            return false;
        }
        if (bluetoothState != State.HEADSET_AVAILABLE) {
            Log.e(TAG, "BT SCO connection fails - no headset available");
            return false;
        }
        bluetoothState = State.SCO_CONNECTING;
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        scoConnectionAttempts++;
        // If AUDIO_CONNECTED arrives within 4000 ms, the receiver removes this timeout; otherwise
        // bluetoothTimeout decides.
        handler.postDelayed(bluetoothTimeoutRunnable, SCO_TIMEOUT_MS);
        return true;
    }

    /** Stops SCO audio if it is connecting or connected. */
    public void stopScoAudio() {
        // In any other state this does nothing, so repeated calls and the call from stop have no
        // effect.
        if (bluetoothState != State.SCO_CONNECTING && bluetoothState != State.SCO_CONNECTED) {
            return;
        }
        Log.d(TAG, "stopScoAudio: BT state=" + bluetoothState);
        handler.removeCallbacks(bluetoothTimeoutRunnable);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        // startScoAudio refuses from here until updateDevice reports HEADSET_AVAILABLE again.
        bluetoothState = State.SCO_DISCONNECTING;
    }

    // SCO did not report in time: check the headset once more, else give up this attempt.
    private void bluetoothTimeout() {
        // A timeout that fires after the state has moved on is ignored.
        if (bluetoothState != State.SCO_CONNECTING || bluetoothHeadset == null) {
            return;
        }
        boolean connected = false;
        try {
            List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
            if (!devices.isEmpty()) {
                bluetoothDevice = devices.get(0);
                // Asks the platform directly whether audio is up, in case the broadcast was
                // missed; the first connected device replaces bluetoothDevice.
                connected = bluetoothHeadset.isAudioConnected(bluetoothDevice);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "no permission to read the Bluetooth headset");
        }
        // A SecurityException leaves connected false, so the attempt counts as a failure.
        if (connected) {
            bluetoothState = State.SCO_CONNECTED;
            scoConnectionAttempts = 0;
        } else {
            Log.w(TAG, "BT failed to connect after timeout");
            // The failed attempt stays counted, bringing the headset closer to the two-try limit.
            stopScoAudio();
        }
        apprtcAudioManager.updateAudioDeviceState();
    }

    /** Stops SCO, unregisters the receiver and closes the profile proxy. */
    public void stop() {
        Log.d(TAG, "stop: BT state=" + bluetoothState);
        // Runs before the UNINITIALIZED check; in that state it is a no-op anyway.
        stopScoAudio();
        if (bluetoothState == State.UNINITIALIZED) {
            return;
        }
        try {
            context.unregisterReceiver(bluetoothHeadsetReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "headset receiver was not registered");
        }
        handler.removeCallbacks(bluetoothTimeoutRunnable);
        // The proxy can only be closed when both the adapter and the proxy are known.
        if (bluetoothHeadset != null && bluetoothAdapter != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
        }
        bluetoothHeadset = null;
        bluetoothAdapter = null;
        bluetoothDevice = null;
        // Back in UNINITIALIZED, late listener callbacks and broadcasts are ignored.
        bluetoothState = State.UNINITIALIZED;
        Log.d(TAG, "stop done: BT state=" + bluetoothState);
    }
}
