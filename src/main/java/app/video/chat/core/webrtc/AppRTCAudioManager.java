/*
 * Tracks which audio outputs a call can use and switches between them. updateAudioDeviceState
 * rebuilds the device set from the wired-headset flag, the Bluetooth manager's state and the
 * telephony feature, picks one device by priority and sets the speakerphone to match. The
 * wired-headset receiver drives that method, and it does nothing unless amState is RUNNING. stop()
 * tears down the receiver and Bluetooth, then restores the saved speaker, mute and mode values,
 * releases audio focus and drops the events listener. Both public methods synchronize on the
 * instance.
 */
package app.video.chat.core.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.util.Log;

import com.lanlevio.languages.translatorfree.Constant;

import java.util.HashSet;
import java.util.Set;

/**
 * Audio routing for a call: speaker, earpiece, wired headset or Bluetooth headset. The start is
 * done by LiveVideoCallActivity.startAudioAndTimer, which sets the public fields below; this class
 * keeps the device choice up to date and restores the saved state in stop().
 */
public class AppRTCAudioManager {
    public static final String TAG = "AppRTCAudioManager";

    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public enum AudioManagerState { UNINITIALIZED, PREINITIALIZED, RUNNING }

    /** Told when the selected device or the set of available devices changes. */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    public final Context context;
    public final AudioManager audioManager;
    public AudioManagerEvents audioManagerEvents;
    public AudioManagerState amState = AudioManagerState.UNINITIALIZED;
    /**
     * stop() hands this to setMode as it is, so it must hold the mode saved before the call
     * started.
     */
    public int savedAudioMode = AudioManager.MODE_INVALID;
    public boolean savedIsSpeakerPhoneOn;
    public boolean savedIsMicrophoneMute;
    public boolean hasWiredHeadset;
    /**
     * NONE means automatic choice; an update resets it to NONE once that device leaves the
     * available set.
     */
    public AudioDevice userSelectedAudioDevice = AudioDevice.NONE;
    public AudioDevice selectedAudioDevice = AudioDevice.NONE;
    /**
     * Replaced with a fresh set on every update, and compared with the old one to detect a change.
     */
    public Set<AudioDevice> audioDevices = new HashSet<>();
    public AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    public final VideoCallBluetoothManager bluetoothManager;

    // HEADSET_PLUG: "state" is 1 when a wired headset is plugged in, 0 when it is pulled out.
    public final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", 0);
            Log.d(TAG, "WiredHeadsetReceiver.onReceive: state=" + state
                    + ", name=" + intent.getStringExtra("name") + ", sb=" + isInitialStickyBroadcast());
            hasWiredHeadset = state == 1;
            // HEADSET_PLUG is sticky, so registering the receiver replays the current state at
            // once; the logged isInitialStickyBroadcast tells that replay apart from a real plug
            // event.
            updateAudioDeviceState();
        }
    };

    /**
     * Only builds the helpers; amState stays UNINITIALIZED, so updates and stop() are no-ops until
     * the starting code sets RUNNING.
     */
    public AppRTCAudioManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        bluetoothManager = new VideoCallBluetoothManager(context, this);
    }

    /** Stops routing and puts back the mode, speakerphone and mute state saved at the start. */
    public synchronized void stop() {
        Log.d(TAG, "stop");
        // A stop before the start or a second stop returns here, because only a running manager
        // holds saved values worth restoring.
        if (amState != AudioManagerState.RUNNING) {
            Log.e(TAG, "Trying to stop AudioManager in incorrect state: " + amState);
            return;
        }
        // Set first, so updateAudioDeviceState calls made during the teardown below return at
        // once.
        amState = AudioManagerState.UNINITIALIZED;
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered; catching it lets the rest of the restore still run.
        try {
            context.unregisterReceiver(wiredHeadsetReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "wired headset receiver was not registered");
        }
        bluetoothManager.stop();
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        // AudioManager matches the focus release to the same listener object that requested focus,
        // so it is abandoned only when one was stored.
        if (audioFocusChangeListener != null) {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
            audioFocusChangeListener = null;
        }
        // After this no device-change events reach the caller.
        audioManagerEvents = null;
        Log.d(TAG, "AudioManager stopped");
    }

    /** Works out the available devices and the one to use, and applies it. */
    public synchronized void updateAudioDeviceState() {
        if (amState != AudioManagerState.RUNNING) {
            return;
        }
        // Kept in a local because updateDevice below can change the manager's state; the local is
        // re-read right after it.
        VideoCallBluetoothManager.State btState = bluetoothManager.bluetoothState;
        Log.d(TAG, "--- updateAudioDeviceState: wired headset=" + hasWiredHeadset + ", BT state=" + btState);
        // Refresh the connected Bluetooth headset; this may change the Bluetooth state.
        if (btState == VideoCallBluetoothManager.State.HEADSET_AVAILABLE
                || btState == VideoCallBluetoothManager.State.HEADSET_UNAVAILABLE
                || btState == VideoCallBluetoothManager.State.SCO_DISCONNECTING) {
            bluetoothManager.updateDevice();
            btState = bluetoothManager.bluetoothState;
        }

        // Speakerphone is always offered, while earpiece is offered only with no wired headset and
        // telephony present, so the wired headset and the earpiece never appear together.
        Set<AudioDevice> newAudioDevices = new HashSet<>();
        if (btState == VideoCallBluetoothManager.State.SCO_CONNECTED
                || btState == VideoCallBluetoothManager.State.SCO_CONNECTING
                || btState == VideoCallBluetoothManager.State.HEADSET_AVAILABLE) {
            newAudioDevices.add(AudioDevice.BLUETOOTH);
        }
        if (hasWiredHeadset) {
            newAudioDevices.add(AudioDevice.WIRED_HEADSET);
        } else if (hasEarpiece()) {
            newAudioDevices.add(AudioDevice.EARPIECE);
        }
        newAudioDevices.add(AudioDevice.SPEAKER_PHONE);
        // Uses set equality, and a change forces a notification below even when the selected
        // device stays the same.
        boolean setChanged = !audioDevices.equals(newAudioDevices);
        audioDevices = newAudioDevices;

        // A user choice that is gone no longer counts.
        if (userSelectedAudioDevice != AudioDevice.NONE && !audioDevices.contains(userSelectedAudioDevice)) {
            userSelectedAudioDevice = AudioDevice.NONE;
        }

        // Bluetooth audio (SCO) runs when a headset is there and nothing else was chosen.
        boolean wantBluetooth = userSelectedAudioDevice == AudioDevice.NONE
                || userSelectedAudioDevice == AudioDevice.BLUETOOTH;
        boolean scoActive = btState == VideoCallBluetoothManager.State.SCO_CONNECTED
                || btState == VideoCallBluetoothManager.State.SCO_CONNECTING;
        // SCO is stopped when the user picked another device. When a headset is free and wanted
        // but startScoAudio fails, Bluetooth is dropped from this round's set and the change is
        // reported.
        if (scoActive && !wantBluetooth) {
            bluetoothManager.stopScoAudio();
            bluetoothManager.updateDevice();
        } else if (btState == VideoCallBluetoothManager.State.HEADSET_AVAILABLE && wantBluetooth) {
            if (!bluetoothManager.startScoAudio()) {
                audioDevices.remove(AudioDevice.BLUETOOTH);
                setChanged = true;
            }
        }

        AudioDevice newDevice;
        // Read fresh from the manager, since the step above may have started or stopped SCO.
        boolean scoConnected = bluetoothManager.bluetoothState == VideoCallBluetoothManager.State.SCO_CONNECTED;
        // Priority: a still-available user choice (Bluetooth only once SCO is connected), then
        // connected SCO, wired headset, speaker when Constant.isSpeakerOn says so or there is no
        // earpiece, else earpiece. Example: no choice, SCO not yet connected, no wired headset,
        // speaker off, telephony present gives EARPIECE until a later update sees SCO_CONNECTED.
        if (userSelectedAudioDevice != AudioDevice.NONE
                && (userSelectedAudioDevice != AudioDevice.BLUETOOTH || scoConnected)) {
            newDevice = userSelectedAudioDevice;
        } else if (scoConnected) {
            newDevice = AudioDevice.BLUETOOTH;
        } else if (hasWiredHeadset) {
            newDevice = AudioDevice.WIRED_HEADSET;
        } else if (Constant.isSpeakerOn(context) || !audioDevices.contains(AudioDevice.EARPIECE)) {
            newDevice = AudioDevice.SPEAKER_PHONE;
        } else {
            newDevice = AudioDevice.EARPIECE;
        }

        if (newDevice != selectedAudioDevice || setChanged) {
            // The speakerphone flag is the only route switch applied here, and every choice other
            // than SPEAKER_PHONE turns it off.
            audioManager.setSpeakerphoneOn(newDevice == AudioDevice.SPEAKER_PHONE);
            selectedAudioDevice = newDevice;
            Log.d(TAG, "New device status: available=" + audioDevices + ", selected=" + selectedAudioDevice);
            if (audioManagerEvents != null) {
                audioManagerEvents.onAudioDeviceChanged(selectedAudioDevice, audioDevices);
            }
        }
        Log.d(TAG, "--- updateAudioDeviceState done");
    }

    // Only a device that can make phone calls has an earpiece.
    private boolean hasEarpiece() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
