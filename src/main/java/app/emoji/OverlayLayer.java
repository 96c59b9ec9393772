/*
 * Tracks a FrameLayout overlay placed over an activity's views. It holds the activity and parent
 * group through weak references, so this object does not keep them alive. destroy removes the
 * layer from whichever parent is still reachable.
 */
package app.emoji;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

@SuppressWarnings("WeakerAccess")
public class OverlayLayer {
    public WeakReference<Activity> activityRef;
    /**
     * Optional parent; when it is unset or collected, destroy falls back to the activity's content
     * view.
     */
    public WeakReference<ViewGroup> groupRef;
    public FrameLayout layer;
    /**
     * A two-element {x, y} pair starting at 0, 0.
     */
    public int[] location = new int[]{0, 0};
    public Bitmap bitmap;

    /**
     * Throws if no activity reference was ever set, but only logs if the activity has been
     * collected. Because layer is set to null after removal, a second call does nothing more.
     */
    public void destroy() {
        if (activityRef == null) {
            throw new OverlayLayerException("Could not create the layer as not activity reference was provided.");
        }

        Activity activity = activityRef.get();

        if (activity == null) {
            Log.e(OverlayLayer.class.getSimpleName(), "Could not destroy the layer as the layer was never created.");
        } else {
            ViewGroup group = groupRef != null && groupRef.get() != null ? groupRef.get() : activity.findViewById(android.R.id.content);
            if (layer != null) {
                group.removeView(layer);
                layer = null;
            }
        }
    }

    public static class OverlayLayerException extends RuntimeException {
        public OverlayLayerException(String message) {
            super(message);
        }
    }
}
