// Stand-in for the WebRTC Camera1 capturer (no media here): records start/stop/switch and hands
// one frame of the requested size to its observer when capture starts or the camera switches.
package org.webrtc;

import android.content.Context;

import java.util.Arrays;

public class Camera1Capturer implements CameraVideoCapturer {
    private final Camera1Enumerator enumerator;
    public final CameraEventsHandler eventsHandler;
    public volatile String cameraName;
    public SurfaceTextureHelper surfaceTextureHelper;
    public Context applicationContext;
    public CapturerObserver capturerObserver;
    public volatile boolean capturing;
    public int width, height, framerate;
    public int startCount, stopCount, switchCount;
    public boolean disposed;

    Camera1Capturer(Camera1Enumerator enumerator, String cameraName, CameraEventsHandler eventsHandler) {
        this.enumerator = enumerator;
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.applicationContext = applicationContext;
        this.capturerObserver = capturerObserver;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (capturerObserver == null) {
            throw new IllegalStateException("CameraCapturer must be initialized before calling startCapture.");
        }
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        capturing = true;
        startCount++;
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        // Start is reported at once and exactly one frame follows, all on the caller's thread; the
        // real capturer opens the camera on its own thread and streams frames until stopped.
        capturerObserver.onCapturerStarted(true);
        deliverFrame();
        if (eventsHandler != null) {
            eventsHandler.onFirstFrameAvailable();
        }
    }

    @Override
    public synchronized void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        stopCount++;
        capturerObserver.onCapturerStopped();
        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    /** Moves to the next camera in the enumerator's list, as the real capturer does. */
    @Override
    public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        if (!capturing) {
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchError("switchCamera: camera is not running.");
            }
            return;
        }
        // The switch happens synchronously and the handler runs before this returns, where the
        // real capturer switches on its camera thread.
        int index = Arrays.asList(names).indexOf(cameraName);
        cameraName = names[(index + 1) % names.length];
        switchCount++;
        deliverFrame();
        if (switchEventsHandler != null) {
            switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
        }
    }

    public boolean isFrontFacing() {
        return enumerator.isFrontFacing(cameraName);
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void dispose() {
        stopCapture();
        disposed = true;
    }

    private void deliverFrame() {
        capturerObserver.onFrameCaptured(new VideoFrame(width, height, 0, System.nanoTime()));
    }
}
