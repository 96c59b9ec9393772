/*
 * Tests the emoji overlay pieces under Robolectric. The first test runs LocalAnimationRunnable on
 * a LocalVideoActivity. It checks that each emoji gets its own FrameLayout layer after the
 * holder's existing children, that the emoji starts on the screen's bottom edge, and that every
 * layer is gone once the looper clock passes the animation. The second test checks that
 * SpawnPointPicker puts points on the requested edge and that RANDOM reaches all four edges. It
 * then takes OverlayLayer.destroy through three states: no activity reference, no layer, and an
 * attached layer.
 */
package app.emoji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.callbacks.LocalAnimationRunnable;
import com.lanlevio.languages.translatorfree.LocalVideoActivity;
import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {

    @Test
    public void emojisSpawnOnTheBottomEdgeAndTheLayerGoesAfterTheLast() {
        // setup() runs the activity through create, start and resume, so animationHolder is laid
        // out; before counts its existing children so the test does not depend on the layout.
        LocalVideoActivity a = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        int before = a.animationHolder.getChildCount();
        // Runs synchronously with a count of 2, so exactly two new children are expected, one
        // layer per emoji.
        new LocalAnimationRunnable(a, 2, "e1.png").run();
        assertEquals(before + 2, a.animationHolder.getChildCount());
        int[] loc = new int[2];
        a.animationHolder.getLocationOnScreen(loc);
        int w = a.getResources().getDisplayMetrics().widthPixels;
        int h = a.getResources().getDisplayMetrics().heightPixels;
        // The first new layer sits at index before, so layers are appended after every child the
        // holder already had.
        FrameLayout layer = (FrameLayout) a.animationHolder.getChildAt(before);
        assertEquals(1, layer.getChildCount());
        float half = layer.getChildAt(0).getLayoutParams().height / 2f;
        // getY is relative to the holder, so the screen bottom h is shifted by the holder's screen
        // top loc[1] and by half the emoji height: with h 800, loc[1] 0 and height 100, the
        // expected y is 750, which puts the emoji's center on the bottom edge.
        assertEquals(h - loc[1] - half, layer.getChildAt(0).getY(), 0.01);
        // The emoji's horizontal center is converted to screen coordinates by adding the holder's
        // screen left loc[0].
        float x = layer.getChildAt(0).getX() + layer.getChildAt(0).getLayoutParams().width / 2f + loc[0];
        assertTrue(x >= 0 && x < w);
        // 2200 ms of main-looper time lets the animation end and its removal run, and the count
        // back to before shows that every added layer was removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals(before, a.animationHolder.getChildCount());
    }

    @Test
    public void edgeRulesAndDestroy() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        int w = a.getResources().getDisplayMetrics().widthPixels;
        int h = a.getResources().getDisplayMetrics().heightPixels;
        SpawnPointPicker picker = new SpawnPointPicker();
        // Points are [x, y]: TOP fixes y at 0 and lets x range over [0, w).
        int[] p = picker.pickSpawnPoint(a, EdgePosition.TOP);
        assertTrue(p[1] == 0 && p[0] >= 0 && p[0] < w);
        p = picker.pickSpawnPoint(a, EdgePosition.LEFT);
        assertTrue(p[0] == 0 && p[1] >= 0 && p[1] < h);
        p = picker.pickSpawnPoint(a, EdgePosition.RIGHT);
        // RIGHT and BOTTOM use w and h themselves, one past the last pixel index.
        assertTrue(p[0] == w && p[1] >= 0 && p[1] < h);
        p = picker.pickSpawnPoint(a, EdgePosition.BOTTOM);
        assertTrue(p[1] == h && p[0] >= 0 && p[0] < w);
        Set<String> edges = new HashSet<>();
        // The 200 RANDOM draws must hit every edge at least once, and a point on no edge would add
        // "?" and fail the set comparison; a corner such as (0, 0) is labelled T because the top
        // check runs first.
        for (int i = 0; i < 200; i++) {
            p = picker.pickSpawnPoint(a, EdgePosition.RANDOM);
            edges.add(p[1] == 0 ? "T" : p[0] == 0 ? "L" : p[0] == w ? "R" : p[1] == h ? "B" : "?");
        }
        assertEquals(Set.of("T", "L", "R", "B"), edges);

        OverlayLayer o = new OverlayLayer();
        // With no activity reference set, destroy throws instead of logging.
        assertThrows(OverlayLayer.OverlayLayerException.class, o::destroy);
        // With a reference present but no layer, destroy logs under the tag "OverlayLayer" and
        // returns rather than throwing.
        o.activityRef = new WeakReference<>(null);
        o.destroy();
        assertEquals("Could not destroy the layer as the layer was never created.",
                ShadowLog.getLogsForTag("OverlayLayer").get(0).msg);
        ViewGroup content = a.findViewById(android.R.id.content);
        o.layer = new FrameLayout(a);
        content.addView(o.layer);
        // With the layer attached to the content view, destroy removes it from there and clears
        // the field; content is empty afterwards because the layer was its only child.
        o.activityRef = new WeakReference<>(a);
        o.destroy();
        assertNull(o.layer);
        assertEquals(0, content.getChildCount());
        // A second destroy after the layer is cleared must not throw; it takes the logging path
        // again.
        o.destroy();
    }
}
