package app.emoji;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Flies copies of one emoji image across a view group, from points on startEdge to points on
 * endEdge. Each copy is removed when it lands, and the overlay goes after the last one.
 */
public class AnimationBuilder {
    /**
     * How long one flight takes, in ms.
     */
    private static final long FLIGHT_DURATION = 2000L;

    public int amount = 1;
    /**
     * Emoji width as a fraction of the display width.
     */
    public float sizeFactor = 0.2F;
    public EdgePosition startEdge = EdgePosition.BOTTOM;
    public EdgePosition endEdge = EdgePosition.TOP;
    /**
     * File name of the emoji under assets/emojis.
     */
    public String text;
    /**
     * Gets every flight's animator events; may be null.
     */
    public Animator.AnimatorListener listener;

    /**
     * Does nothing when amount is zero or less or the image cannot be read. A null group means
     * the activity's content view.
     */
    public void start(Activity activity, ViewGroup group) {
        if (amount <= 0) {
            return;
        }
        Bitmap bitmap = loadBitmap(activity);
        if (bitmap == null) {
            return;
        }
        if (group == null) {
            group = activity.findViewById(android.R.id.content);
        }

        final OverlayLayer overlay = new OverlayLayer();
        overlay.activityRef = new WeakReference<>(activity);
        overlay.groupRef = new WeakReference<>(group);
        overlay.bitmap = bitmap;
        overlay.layer = new FrameLayout(activity);
        group.addView(overlay.layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Spawn points are display coordinates; the group's place on screen turns them into
        // coordinates inside the layer.
        group.getLocationOnScreen(overlay.location);

        SpawnPointPicker picker = new SpawnPointPicker();
        final int[] remaining = new int[]{amount};
        for (int i = 0; i < amount; i++) {
            final ImageView view = new ImageView(activity);
            view.setImageBitmap(bitmap);
            overlay.layer.addView(view, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));

            // The image's centre travels from the start point to the end point.
            int[] from = picker.pickSpawnPoint(activity, startEdge);
            int[] to = picker.pickSpawnPoint(activity, endEdge);
            float halfWidth = bitmap.getWidth() / 2F;
            float halfHeight = bitmap.getHeight() / 2F;
            float fromX = from[0] - overlay.location[0] - halfWidth;
            float fromY = from[1] - overlay.location[1] - halfHeight;
            float toX = to[0] - overlay.location[0] - halfWidth;
            float toY = to[1] - overlay.location[1] - halfHeight;
            view.setX(fromX);
            view.setY(fromY);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.X, fromX, toX),
                    PropertyValuesHolder.ofFloat(View.Y, fromY, toY));
            animator.setDuration(FLIGHT_DURATION);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A cancelled flight ends here too, so every view is removed exactly once.
                    if (overlay.layer != null) {
                        overlay.layer.removeView(view);
                    }
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                    remaining[0]--;
                    if (remaining[0] == 0) {
                        overlay.destroy();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationCancel(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationRepeat(animation);
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * The emoji image scaled to sizeFactor times the display width, keeping its aspect ratio.
     */
    private Bitmap loadBitmap(Activity activity) {
        Bitmap source;
        try (InputStream in = activity.getAssets().open("emojis/" + text)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e(AnimationBuilder.class.getSimpleName(), "Could not read emoji " + text, e);
            return null;
        }
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            Log.e(AnimationBuilder.class.getSimpleName(), "Could not decode emoji " + text);
            return null;
        }
        int width = Math.max(1, Math.round(sizeFactor * activity.getResources().getDisplayMetrics().widthPixels));
        int height = Math.max(1, Math.round((float) width * source.getHeight() / source.getWidth()));
        return Bitmap.createScaledBitmap(source, width, height, true);
    }
}
