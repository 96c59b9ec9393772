// Stand-in for the WebRTC SurfaceViewRenderer (no media here): a SurfaceView that keeps its
// flags, records init/release and counts the frames it is given as a sink.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public boolean initialized, released;
    public EglBase.Context eglContext;
    public RendererCommon.RendererEvents rendererEvents;
    public boolean mirror;
    public RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    public boolean hardwareScaler;
    public volatile int frameCount;
    public volatile VideoFrame lastFrame;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the callbacks and resets counters; the library starts its EGL render thread
     * here, and nothing is drawn.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
        eglContext = sharedContext;
        rendererEvents = events;
        initialized = true;
        released = false;
        frameCount = 0;
        lastFrame = null;
    }

    public void release() {
        initialized = false;
        released = true;
        rendererEvents = null;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    /** Frames are dropped unless the renderer is initialised, as the real one does. */
    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (!initialized || frame == null) {
            return;
        }
        VideoFrame previous = lastFrame;
        lastFrame = frame;
        frameCount++;
        RendererCommon.RendererEvents events = rendererEvents;
        if (events != null) {
            if (previous == null) {
                events.onFirstFrameRendered();
            }
            // The library also reports a bare rotation change; here 0 to 180 raises no event.
            if (previous == null || previous.getRotatedWidth() != frame.getRotatedWidth()
                    || previous.getRotatedHeight() != frame.getRotatedHeight()) {
                events.onFrameResolutionChanged(frame.width, frame.height, frame.rotation);
            }
        }
    }
}
