/*
 * Tests BallPulseIndicator in two ways. A recording Canvas checks where the three balls land
 * within the bounds. A paused Choreographer, advanced 10 ms at a time, shows that the balls start
 * pulsing one after another, that stop freezes them and that a restart reuses the same animators.
 */
package app.indicator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import app.indicator.anim.BallPulseIndicator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class IndicatorDrawableTest {

    @Test
    public void drawsThreeBallsScaledAcrossTheBounds() {
        BallPulseIndicator d = new BallPulseIndicator();
        d.setBounds(0, 0, 100, 60);
        d.scales = new float[]{1f, 0.5f, 0.3f};
        List<float[]> balls = new ArrayList<>();
        // The anonymous Canvas keeps only the latest translate and scale and maps each circle's
        // center and radius through them, recording what would actually be drawn.
        d.draw(new Canvas() {
            float x, y, s;
            @Override public void translate(float dx, float dy) { x = dx; y = dy; }
            @Override public void scale(float sx, float sy) { s = sx; }
            @Override public void drawCircle(float cx, float cy, float r, Paint p) {
                balls.add(new float[]{x + cx * s, y + cy * s, r * s});
            }
        });
        // With bounds 100 by 60 and r = 52/6 ≈ 8.67, the expected centers are spaced 2r+4 ≈ 21.33
        // apart around the middle: x ≈ 28.67, 50 and 71.33, all at y 30, each with radius r times
        // that ball's scale.
        float r = 52f / 6;
        assertEquals(3, balls.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(50 - 2 * r - 4 + i * (2 * r + 4), balls.get(i)[0], 0.01);
            assertEquals(30, balls.get(i)[1], 0.01);
            assertEquals(r * d.scales[i], balls.get(i)[2], 0.01);
        }
    }

    @Test
    public void startPulsesInTurnStopFreezesAndRestartResumes() {
        // Frames follow the clock (by default one idle runs a whole animation).
        ShadowChoreographer.setPaused(true);
        BallPulseIndicator d = new BallPulseIndicator();
        d.start();
        // The reference is kept so that later assertSame calls can show that start reuses the
        // animator list instead of rebuilding it.
        List<?> animators = d.animators;
        assertEquals(3, animators.size());
        idle(100);
        // After 100 ms no ball has changed yet; by 200 ms ball 0 shrinks, by 320 ms ball 1 and by
        // 440 ms ball 2, which shows staggered start delays.
        assertArrayEquals(new float[]{1, 1, 1}, d.scales, 0);
        idle(100);
        assertTrue(d.scales[0] < 1);
        assertEquals(1, d.scales[1], 0);
        idle(120);
        assertTrue(d.scales[1] < 1);
        assertEquals(1, d.scales[2], 0);
        idle(120);
        assertTrue(d.scales[2] < 1);
        assertTrue(d.isRunning());
        // Calling start while already running leaves the same animators in place.
        d.start();
        assertSame(animators, d.animators);

        float[] frozen = d.scales.clone();
        // After stop, another 1000 ms of clock leaves every scale exactly as it was frozen.
        d.stop();
        idle(1000);
        assertFalse(d.isRunning());
        assertArrayEquals(frozen, d.scales, 0);

        d.start();
        assertSame(animators, d.animators);
        idle(500);
        assertTrue(d.isRunning());
        // A restart resumes within 500 ms, and ball 0 moves away from its frozen value.
        assertNotEquals(frozen[0], d.scales[0], 0);
    }

    /**
     * Advances the main looper in 10 ms steps so that, with the Choreographer paused, frames come
     * as the clock moves rather than all at once.
     */
    private static void idle(long ms) {
        for (int t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
