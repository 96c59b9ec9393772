/*
 * Draws a three-ball pulsing loading indicator. start builds three repeating scale animators once
 * and keeps each animator's update listener in the listeners map. Each listener writes one ball's
 * scale, and draw paints the circles at those scales inside the copied bounds. stop ends the
 * animators and strips their listeners, and a later start reattaches them from the map. Both draw
 * and start cast this to BallPulseIndicator, so they only work on that subclass.
 */
package app.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.indicator.anim.BallPulseIndicator;
import app.indicator.anim.IndicatorUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class IndicatorDrawable extends Drawable implements Animatable {
    public static final Rect DEFAULT_BOUNDS = new Rect();
    public Paint paint;
    public boolean started;
    public ArrayList<ValueAnimator> animators;
    /**
     * Keeps each animator's update listener so start can reattach it after stop removes it.
     */
    public HashMap<ValueAnimator,ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();
    public int alpha = 255;
    public Rect bounds = DEFAULT_BOUNDS;
    public IndicatorDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    // Draws three circles side by side, each scaled by its own animator.
    @Override
    public void draw(Canvas canvas) {
        Paint paint = this.paint;
        BallPulseIndicator ballPulseIndicator = (BallPulseIndicator) this;

        // Three diameters plus two 4px gaps must fit the shorter side: a 100x80 box gives radius
        // (80 - 8) / 6 = 12.
        float radius = (Math.min(ballPulseIndicator.bounds.width(), ballPulseIndicator.bounds.height()) - 8.0F) / 6;
        // The left ball's centre is one diameter plus one gap left of the middle, so width 100 and
        // radius 12 give x = 50 - 28 = 22.
        float x = ballPulseIndicator.bounds.width() / 2 -
                (radius * 2 + 4.0F);
        float y = ballPulseIndicator.bounds.height() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            // Each ball moves one diameter plus a gap to the right, so with x = 22 and radius 12
            // the centres are 22, 50 and 78.
            float translateX = x + radius * 2 * i + 4.0F * i;
            canvas.translate(translateX, y);
            canvas.scale(ballPulseIndicator.scales[i], ballPulseIndicator.scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public boolean isRunning() {
        if (this.animators == null) {
            return false;
        }
        // Returns on the first pass, so only the first animator's state is reported.
        for (ValueAnimator animator : this.animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Do nothing
    }

    @Override
    public void start() {
        // The animators are created once; each ball pulses with its own start delay.
        if (!this.started) {
            BallPulseIndicator indicator = (BallPulseIndicator) this;
            ArrayList<ValueAnimator> animators = new ArrayList<>();
            int[] DELAYS = new int[]{120, 240, 360};
            for (int i = 0; i < 3; i++) {
                final int index = i;
                // Each ball scales from full size down to 30% and back over 750 ms, repeating
                // without end.
                ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
                scaleAnim.setDuration(750);
                scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
                // Delays of 120, 240 and 360 ms stagger the balls so the pulse runs from left to
                // right.
                scaleAnim.setStartDelay(DELAYS[i]);
                IndicatorUpdateListener indicatorUpdateListener = new IndicatorUpdateListener(indicator, index);
                // The listener is only stored here; the loop below attaches it just before its
                // animator starts.
                indicator.listeners.put(scaleAnim, indicatorUpdateListener);
                animators.add(scaleAnim);
            }
            this.animators = animators;
            this.started = true;
        }
        if (this.animators == null)  return;
        Iterator<ValueAnimator> iterator = this.animators.iterator();
        // Only the first animator is checked; if it has already started, start returns so
        // listeners are not added a second time.
        if (iterator.hasNext() && iterator.next().isStarted()) {
            return;
        }
        int counter = 0;
        while (true) {
            if (counter >= this.animators.size()) {
                break;
            }
            ValueAnimator animator = animators.get(counter);
            ValueAnimator.AnimatorUpdateListener updateListener = this.listeners.get(animator);
            if (updateListener != null) {
                // Pairs with stop, which removes all update listeners; without this a restarted
                // animator would no longer change the scales.
                animator.addUpdateListener(updateListener);
            }
            animator.start();
            counter++;
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (this.animators != null) {
            for (ValueAnimator animator : this.animators) {
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
